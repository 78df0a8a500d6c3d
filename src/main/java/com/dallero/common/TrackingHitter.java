package com.dallero.common;

import com.dallero.common.async.RequestQueue;
import com.dallero.common.util.TrackingEvent;
import com.dallero.nativeads.TrackingRequest;

public class TrackingHitter {
    public static void hitTrackingUrl(String url, TrackingEvent event, RequestQueue requestQueue) {
        // Null or empty URLs are ignored, so callers need not check before calling.
        if (url == null || url.length() == 0) {
            return;
        }
        
        requestQueue.add(new TrackingRequest(event), url, new TrackingCallback());
    }
}
