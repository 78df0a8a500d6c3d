/*
 * Pairs a response with the uptime in milliseconds at which its view entered pending tracking.
 */
package com.dallero.nativeads;

import android.os.SystemClock;

class PendingImpression {
    final NativeResponse response;
    long firstSeenTime;

    PendingImpression(NativeResponse response) {
        this.response = response;
        this.firstSeenTime = SystemClock.uptimeMillis();
    }
}
