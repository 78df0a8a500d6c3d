/*
 * Logs whether a tracking request succeeded.
 */
package com.dallero.common;

import com.dallero.common.task.TaskCallback;
import com.dallero.common.util.log.InstalLog;

final class TrackingCallback extends TaskCallback<String, String> {
    @Override
    public void onResult(String tag, String result) {
        // A null result is logged as a failure even though no exception was raised.
        if (result != null) {
            InstalLog.d("Successfully hit tracking endpoint: " + tag);
        } else {
            InstalLog.d("Failed to hit tracking endpoint: " + tag);
        }
    }

    @Override
    public void onError(String tag, Throwable error) {
        InstalLog
                .d("Failed to hit tracking endpoint: " + tag + " "
                        + error.getMessage());
    }
}
