package com.dallero.common;

import com.dallero.common.task.TaskCallback;
import com.dallero.common.util.log.InstalLog;

/**
 * Failures are only logged; tracking hits are never retried here.
 */
final class TrackingCallback extends TaskCallback {
    public void onTrackingSuccess(String tag, String result) {
        // A null result counts as a failed hit even though no error was raised.
        if (result != null) {
            InstalLog.d("Successfully hit tracking endpoint: " + tag);
        } else {
            InstalLog.d("Failed to hit tracking endpoint: " + tag);
        }
    }

    public void onTrackingError(String tag, Throwable error) {
        InstalLog
                .d("Failed to hit tracking endpoint: " + tag + " "
                        + error.getMessage());
    }

    @Override
    public void onError(Object tag, Throwable error) {
        onTrackingError((String) tag, error);
    }

    @Override
    public void onResult(Object tag, Object result) {
        onTrackingSuccess((String) tag, (String) result);
    }

}
