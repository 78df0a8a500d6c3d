/*
 * Fires a tracking URL in the background and only logs the outcome; nothing is returned to the
 * caller.
 */
package com.dallero.common;

import com.dallero.common.task.TaskExecutor;
import com.dallero.common.util.ConnectionHelper;
import com.dallero.nativeads.UrlDownloadTask;

public class TrackingHitter {
    public static void hitTrackingUrl(String url, ConnectionHelper connectionHelper, TaskExecutor taskExecutor) {
        // Null or empty URLs are ignored without scheduling a task.
        if (url == null || url.length() == 0) {
            return;
        }
        
        taskExecutor.execute(new UrlDownloadTask(connectionHelper), url, new TrackingCallback());
    }
}
