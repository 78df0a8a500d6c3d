/*
 * Enumerates the ways a native ad request can fail, each carrying a readable message that toString
 * returns in place of the constant's name; use name() where the constant itself is wanted.
 */
package com.dallero.nativeads;

public enum NativeErrorCode {
    INVALID_JSON("Unable to parse the ad response."), SERVER_ERROR("Unable to connect to adserver."),
    UNEXPECTED_RESPONSE_CODE("Adserver returned an unexpected response code."), CONNECTION_ERROR(
            "No network connection."), NO_FILL("No inventory."), UNSPECIFIED("Unspecified error.");

    private final String message;

    NativeErrorCode(String message) {
        this.message = message;
    }

    /**
     * The readable message, as AdErrorCode gives.
     */
    public String toString() {
        return this.message;
    }
}
