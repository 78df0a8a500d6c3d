/*
 * Handles one downloaded ad. It wraps the ad in a NativeResponse that shares the ad's connection
 * manager, view helper and task executor, keeps it in the ad's responses list and passes it to the
 * listener. Failures report an error code.
 */
package com.dallero.nativeads;

import com.dallero.common.task.TaskCallback;
import com.dallero.common.util.NativeErrorException;

class SingleAdTaskCallback extends TaskCallback<String, NativeAdData> {
    final InstalNativeAdListener listener;
    final InstalNativeAd ad;

    SingleAdTaskCallback(InstalNativeAd ad, InstalNativeAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onResult(String url, NativeAdData data) {
        // A result arriving after destroy is neither stored nor delivered.
        if(this.ad.destroyed) {
            return;
        }

        NativeResponse response = new NativeResponse(data, this.ad.connectionManager, this.ad.viewHelper, this.ad.taskExecutor);
        this.ad.responses.add(response);
        this.listener.onLoad(response);
    }

    @Override
    public void onError(String url, Throwable error) {
        // Errors without their own code map to UNSPECIFIED.
        if(error instanceof NativeErrorException) {
            this.listener.onFail(((NativeErrorException)error).getErrorCode());
        } else {
            this.listener.onFail(NativeErrorCode.UNSPECIFIED);
        }
    }
}
