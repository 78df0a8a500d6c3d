/*
 * Thin static wrappers over android.util.Log that write debug and warning messages, optionally
 * with a throwable's stack trace, all under Constants.LOGTAG.
 */
package com.dallero.common.util.log;

import android.util.Log;

import com.dallero.common.Constants;

/**
 * The SDK's log, written under Constants.LOGTAG.
 */
public class InstalLog {

    public static void d(String message) {
        Log.d(Constants.LOGTAG, message);
    }

    public static void w(String message) {
        Log.w(Constants.LOGTAG, message);
    }

    public static void w(String message, Throwable throwable) {
        Log.w(Constants.LOGTAG, message, throwable);
    }
}
