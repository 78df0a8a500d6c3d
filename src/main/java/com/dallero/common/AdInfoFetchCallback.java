package com.dallero.common;

import com.dallero.common.task.TaskCallback;

/**
 * Success and failure both just report completion; callers read results from the preference cache
 * rather than from this callback.
 */
final class AdInfoFetchCallback extends TaskCallback {
    final AdInfoListener listener;

    AdInfoFetchCallback(AdInfoListener listener) {
        super();
        this.listener = listener;
    }

    public void handleResult(Void tag, Void result) {
        notifyListener();
    }

    public void handleError(Void tag, Throwable error) {
        notifyListener();
    }

    private void notifyListener() {
        // A refresh has no listener to notify.
        if (listener != null) {
            listener.onFetchAdInfoCompleted();
        }
    }

    @Override
    public void onError(Object tag, Throwable error) {
        handleError((Void) tag, error);
    }

    @Override
    public void onResult(Object tag, Object result) {
        handleResult((Void) tag, (Void) result);
    }

}
