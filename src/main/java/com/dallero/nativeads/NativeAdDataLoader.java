package com.dallero.nativeads;

import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches the response and parses it into a single NativeAdData.
 */
public class NativeAdDataLoader extends com.dallero.common.a.a<String,NativeAdData> {

    private d requester;

    public NativeAdDataLoader(d responseFetcher) {
        this.requester = responseFetcher;
    }

    @Override
    public NativeAdData a(final String param) throws com.dallero.common.util.c, IOException {
        String jsonResponse = requester.a(param);

        try {
            return new NativeAdData(jsonResponse);
        } catch (JSONException exception) {
            throw new com.dallero.common.util.c(NativeErrorCode.INVALID_JSON);
        }

    }
}
