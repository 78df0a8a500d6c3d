/*
 * Receives the outcome of an ad download for the discovery app. On success it wraps every ad in
 * the payload as a NativeResponse that shares the app's connection manager, view helper and task
 * executor, then hands the whole list to the listener in one onLoad call. On failure it reports a
 * single error code.
 */
package com.dallero.nativeads;

import com.dallero.common.task.TaskCallback;
import com.dallero.common.util.NativeErrorException;

import java.util.ArrayList;
import java.util.List;

class DiscoveryAppTaskCallback extends TaskCallback<String, NativeAdPayload> {
    final InstalNativeDiscoveryAppListener listener;
    final InstalNativeDiscoveryApp app;

    DiscoveryAppTaskCallback(InstalNativeDiscoveryApp app, InstalNativeDiscoveryAppListener listener) {
        this.app = app;
        this.listener = listener;
    }

    @Override
    public void onResult(String url, NativeAdPayload payload) {
        // A result that arrives after the app is destroyed is dropped, so the listener gets no
        // onLoad.
        if(this.app.destroyed) {
            return;
        }

        NativeAdData[] payloads = payload.getContents();
        List<NativeResponse> responses = new ArrayList<>();

        for(NativeAdData data : payloads) {
            NativeResponse response = new NativeResponse(data, this.app.connectionManager, this.app.viewHelper, this.app.taskExecutor);
            responses.add(response);
        }

        this.listener.onLoad(responses);
    }

    @Override
    public void onError(String url, Throwable error) {
        // Errors that carry their own code pass it on; any other throwable becomes UNSPECIFIED.
        if(error instanceof NativeErrorException) {
            this.listener.onFail(((NativeErrorException)error).getErrorCode());
        } else {
            this.listener.onFail(NativeErrorCode.UNSPECIFIED);
        }
    }
}
