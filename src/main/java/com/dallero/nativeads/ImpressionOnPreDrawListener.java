/*
 * On each pre-draw pass of a weakly held view, registers the view and its NativeResponse with
 * ImpressionTracker as pending whenever the view passes the viewability check.
 */
package com.dallero.nativeads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

class ImpressionOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final WeakReference<View> viewReference;

    private final NativeResponse nativeResponse;

    public ImpressionOnPreDrawListener(WeakReference<View> viewReference, NativeResponse nativeResponse) {
        this.viewReference = viewReference;
        this.nativeResponse = nativeResponse;
    }

    @Override
    public boolean onPreDraw() {
        View view = viewReference.get();

        if (view == null) {
            // Returning true lets the draw go ahead; once the view has been collected, there is
            // nothing left to track.
            return true;
        }

        // Record the impression once the view passes the visibility check.
        if(Viewability.isViewable(view, 50)){
            ImpressionTracker.addPendingView(view, nativeResponse);
        }

        return true;
    }
}
