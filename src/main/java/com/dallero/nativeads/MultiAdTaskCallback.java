package com.dallero.nativeads;

import com.dallero.common.task.TaskCallback;
import com.dallero.common.util.NativeErrorException;

import java.util.Collections;

/**
 * Fills the ad's cache from a multi-ad payload, then serves the listeners that are waiting.
 */
class MultiAdTaskCallback extends TaskCallback<String, NativeAdPayload> {
    final int count;
    final InstalNativeAd ad;

    MultiAdTaskCallback(InstalNativeAd ad, int count) {
        this.ad = ad;
        this.count = count;
    }

    @Override
    public void onResult(String url, NativeAdPayload payload) {
        if(this.ad.destroyed) {
            return;
        }

        // A batch without ads fails the waiting listeners instead of asking again at once.
        if (payload.getContents().length == 0) {
            onError(url, new NativeErrorException(NativeErrorCode.NO_FILL));
            return;
        }

        // The cache is filled before waiting listeners run, so they can draw from it.
        Collections.addAll(this.ad.cachedData, payload.getContents());
        // Cleared before the listeners run, in both the result and the error paths, so a batch
        // they start stays marked as downloading.
        this.ad.downloadingMultiRequest = false;
        this.ad.executeWaitingListeners(this.count);
    }

    @Override
    public void onError(String url, Throwable error) {
        this.ad.downloadingMultiRequest = false;
        this.ad.executeWaitingListenersWithError(error);
    }
}
