package com.dallero.nativeads;

import android.view.View;

/**
 * Binds click listeners and impression tracking to native ad views.
 *
 */
public class ViewBinder {

    /**
     * Sets the click listener on the given views, or on the main view if none are given.
     *
     */
    public void setClickListener(View mainView, View[] viewList, View.OnClickListener clickListener) {
        setClickListeners(mainView, viewList, clickListener);
    }

    /**
     * A null or empty viewList falls back to mainView. Otherwise only the listed views get the
     * listener, and mainView is left unchanged.
     */
    public static void setClickListeners(View mainView, View[] viewList, View.OnClickListener clickListener) {
        if (viewList != null && viewList.length > 0) {
            for (View view : viewList) {
                view.setOnClickListener(clickListener);
            }
        } else {
            mainView.setOnClickListener(clickListener);
        }
    }

    /**
     * Starts impression tracking for the given native ad once its view becomes visible.
     *
     *  @param ad The native ad whose impression is tracked through the given view.
     */
    public void trackImpression(View view, NativeResponse ad) {
        // Does nothing for a null view, a null ad, or a view already tracked.
        ImpressionTracker.trackWhenVisible(view, ad);
    }
}
