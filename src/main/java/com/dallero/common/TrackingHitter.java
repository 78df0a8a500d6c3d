package com.dallero.common;

import com.dallero.common.task.TaskExecutor;
import com.dallero.common.util.ConnectionHelper;
import com.dallero.nativeads.UrlDownloadTask;

public class TrackingHitter {
    public static void hitTrackingUrl(String url, ConnectionHelper event, TaskExecutor requestQueue) {
        // Null or empty URLs are ignored, so callers need not check before calling.
        if (url == null || url.length() == 0) {
            return;
        }
        
        requestQueue.execute(new UrlDownloadTask(event), url, new TrackingCallback());
    }
}
