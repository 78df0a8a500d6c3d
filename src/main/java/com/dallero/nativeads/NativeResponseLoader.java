package com.dallero.nativeads;

import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches a response string for the parameter and turns it into a q.
 */
public class NativeResponseLoader extends com.dallero.common.a.a<String,q> {

    private d requester;

    public NativeResponseLoader(d responseFetcher) {
        this.requester = responseFetcher;
    }

    @Override
    public q a(final String param) throws com.dallero.common.util.c, IOException {
        String jsonResponse = requester.a(param);

        try {
            return new q(jsonResponse);
        } catch (JSONException exception) {
            throw new com.dallero.common.util.c(NativeErrorCode.INVALID_JSON);
        }

    }
}
