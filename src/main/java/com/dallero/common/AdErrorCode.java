/*
 * Lists the ways an ad request can fail, each with a fixed message for people to read.
 */
package com.dallero.common;

public enum AdErrorCode {
    NO_FILL("No inventory."), SERVER_ERROR("Unable to connect to adserver."), CANCELLED("Ad request was cancelled."), NETWORK_INVALID_STATE(
            "Ad request failed due to invalid internal state."), MRAID_LOAD_ERROR("Error loading MRAID ad."), UNSPECIFIED(
            "Unspecified error.");

    private final String message;

    AdErrorCode(String message) {
        this.message = message;
    }

    /**
     * Returns the message rather than the constant name, so logging and string joining show the
     * readable text.
     */
    public String toString() {
        return this.message;
    }
}
