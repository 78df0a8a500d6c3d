package com.dallero.nativeads;

import com.dallero.common.task.TaskCallback;

import java.util.Collections;

/**
 * Fills the ad's cache from a multi-ad payload, then serves the listeners that are waiting.
 */
class MultiAdTaskCallback extends TaskCallback {
    final int count;
    final InstalNativeAd ad;

    MultiAdTaskCallback(InstalNativeAd ad, int count) {
        this.ad = ad;
        this.count = count;
    }

    public void handleResult(String data, NativeAdPayload payload) {
        if(this.ad.destroyed) {
            return;
        }

        // The cache is filled before waiting listeners run, so they can draw from it.
        Collections.addAll(this.ad.cachedData, payload.getContents());
        this.ad.executeWaitingListeners(this.count);
        // Cleared only after the listeners have run, in both the result and the error paths.
        this.ad.downloadingMultiRequest = false;
    }

    public void handleError(String data, Throwable error) {
        this.ad.executeWaitingListenersWithError(error);
        this.ad.downloadingMultiRequest = false;
    }

    @Override
    public void onError(Object key, Throwable error) {
        handleError((String) key, error);
    }

    @Override
    public void onResult(Object key, Object result) {
        handleResult((String) key, (NativeAdPayload) result);
    }
}
