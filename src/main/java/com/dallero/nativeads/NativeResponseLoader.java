/*
 * Background task that turns a request parameter into a NativeAdPayload. The fetch through
 * UrlDownloadTask runs synchronously on this thread, and its IOException or NativeErrorException
 * propagates unchanged. A body the payload cannot parse surfaces only as INVALID_JSON, the same
 * failure shape as NativeAdDataLoader.
 */
package com.dallero.nativeads;

import com.dallero.common.task.BackgroundTask;
import com.dallero.common.util.NativeErrorException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches a response string for the parameter and turns it into a NativeAdPayload.
 */
public class NativeResponseLoader extends BackgroundTask<String,NativeAdPayload> {

    private UrlDownloadTask requester;

    public NativeResponseLoader(UrlDownloadTask responseFetcher) {
        this.requester = responseFetcher;
    }

    @Override
    public NativeAdPayload doInBackground(final String param) throws NativeErrorException, IOException {
        String jsonResponse = requester.doInBackground(param);

        try {
            return new NativeAdPayload(jsonResponse);
        } catch (JSONException exception) {
            // Only the error code is kept. The parser's message and cause are dropped.
            throw new NativeErrorException(NativeErrorCode.INVALID_JSON);
        }

    }
}
