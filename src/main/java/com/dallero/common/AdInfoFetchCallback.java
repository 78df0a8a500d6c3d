package com.dallero.common;

import com.dallero.common.async.TaskCallback;

import java.lang.ref.WeakReference;

/**
 * Success and failure both just report completion; callers read results from the preference cache
 * rather than from this callback.
 */
final class AdInfoFetchCallback extends TaskCallback {
    final WeakReference<AdInfoListener> listenerRef;

    AdInfoFetchCallback(WeakReference<AdInfoListener> listenerRef) {
        super();
        this.listenerRef = listenerRef;
    }

    public void handleResult(Void tag, Void result) {
        notifyListener();
    }

    public void handleError(Void tag, Throwable error) {
        notifyListener();
    }

    private void notifyListener() {
        // The listener may have been collected while the task ran; then nothing is notified.
        AdInfoListener listener = this.listenerRef.get();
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
