package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play Services, for tests and the example only (never in the library jar).
 * Play Services is an outside service; this stand-in only lets the SDK's reflective calls run.
 */
public class GooglePlayServicesUtil {

    /** Play Services' success code: the stand-in is always there. */
    public static final int SUCCESS = 0;

    /**
     * The context is ignored; the real check inspects the device's installed Play Services.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }
}
