/*
 * Folds Android connectivity type codes into four categories and writes each one as its ordinal,
 * the form sent in ad requests.
 */
package com.dallero.common;

import android.net.ConnectivityManager;

/**
 * Network connection type of the device.
 * 
 */
public enum NetworkType {
    UNKNOWN, ETHERNET, WIFI, MOBILE;

    public static NetworkType fromConnectionType(int connectionType) {
        switch (connectionType) {
        case ConnectivityManager.TYPE_WIFI:
            return WIFI;
        case ConnectivityManager.TYPE_ETHERNET:
            return ETHERNET;
        // Every listed mobile subtype, such as TYPE_MOBILE_HIPRI, maps to MOBILE.
        case ConnectivityManager.TYPE_MOBILE:
        case ConnectivityManager.TYPE_MOBILE_DUN:
        case ConnectivityManager.TYPE_MOBILE_HIPRI:
        case ConnectivityManager.TYPE_MOBILE_MMS:
        case ConnectivityManager.TYPE_MOBILE_SUPL:
            return MOBILE;
        // Any other code falls through to UNKNOWN.
        default:
            return UNKNOWN;
        }
    }

    /**
     * Writes out the ordinal, so reordering the constants changes the codes sent: UNKNOWN 0,
     * ETHERNET 1, WIFI 2, MOBILE 3.
     */
    public String toString() {
        return Integer.toString(this.ordinal());
    }
}
