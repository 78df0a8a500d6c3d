/*
 * Runs once on the tracker's handler. If the weakly held view still exists, it goes to pending
 * polling when at least half visible, and to a pre-draw listener otherwise. A collected view is
 * dropped without tracking.
 */
package com.dallero.nativeads;

import android.view.View;

import java.lang.ref.WeakReference;

final class VisibilityCheck implements Runnable {
    final WeakReference<View> viewRef;
    final NativeResponse response;

    VisibilityCheck(WeakReference<View> viewRef, NativeResponse response) {
        this.viewRef = viewRef;
        this.response = response;
    }

    public void run() {
        View view = this.viewRef.get();
        if(view != null) {
            if(Viewability.isViewable(view, 50)) {
                ImpressionTracker.addPendingView(view, this.response);
            } else {
                ImpressionTracker.addPreDrawListener(view, this.response);
            }

        }
    }
}
