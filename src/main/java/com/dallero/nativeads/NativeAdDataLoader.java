/*
 * Background task that turns a request parameter into a NativeAdData. It runs the UrlDownloadTask
 * fetch synchronously on the same thread and parses the returned body. Fetch errors propagate
 * unchanged, while any JSON parsing failure becomes a NativeErrorException with INVALID_JSON.
 */
package com.dallero.nativeads;

import com.dallero.common.task.BackgroundTask;
import com.dallero.common.util.NativeErrorException;

import java.io.IOException;

import org.json.JSONException;

public class NativeAdDataLoader extends BackgroundTask<String,NativeAdData> {

    private UrlDownloadTask requester;

    public NativeAdDataLoader(UrlDownloadTask responseFetcher) {
        this.requester = responseFetcher;
    }

    @Override
    public NativeAdData doInBackground(final String param) throws NativeErrorException, IOException {
        String jsonResponse = requester.doInBackground(param);

        try {
            return new NativeAdData(jsonResponse);
        } catch (JSONException exception) {
            // The JSONException's message is not carried into the error code.
            throw new NativeErrorException(NativeErrorCode.INVALID_JSON);
        }

    }
}
