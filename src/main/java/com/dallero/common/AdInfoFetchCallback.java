/*
 * Turns the end of a background advertising-info fetch into one completion notice for an optional
 * listener, whether the fetch returned or threw.
 */
package com.dallero.common;

import com.dallero.common.task.TaskCallback;

final class AdInfoFetchCallback extends TaskCallback<Void, Void> {
    final AdInfoListener listener;

    AdInfoFetchCallback(AdInfoListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onResult(Void tag, Void result) {
        notifyListener();
    }

    @Override
    public void onError(Void tag, Throwable error) {
        // A failure is reported just like a success, so a waiting caller is released either way.
        notifyListener();
    }

    private void notifyListener() {
        // A refresh has no listener to notify.
        if (listener != null) {
            listener.onFetchAdInfoCompleted();
        }
    }
}
