/*
 * Tracks whether native ad views become visible enough to count an impression, moving each view
 * between two weak maps. One map holds pre-draw listeners for views not yet viewable; the other
 * holds pending impressions, polled every 250 ms by ImpressionPoller. trackWhenVisible posts a
 * VisibilityCheck that puts the view into one map, and each add method first removes the view from
 * the other map. Weak keys let views be collected without a stopTracking call. All state is static
 * and shared by every ad; the Handlers take the looper of the thread that initializes the class.
 */
package com.dallero.nativeads;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ImpressionTracker {
    private static final WeakHashMap<View, OnPreDrawListener> preDrawListeners =
            new WeakHashMap<>(10);
    static final WeakHashMap<View, PendingImpression> pendingViews = new WeakHashMap<>(10);
    private static final Handler postHandler = new Handler();
    private static final Handler pollHandler = new Handler();
    private static final ImpressionPoller pollRunnable = new ImpressionPoller();

    static void trackWhenVisible(View view, NativeResponse response) {
        // Views already in either map are skipped, so a repeat call does not restart tracking.
        if(view != null && response != null && !isTracked(view)) {
            WeakReference<View> weakView = new WeakReference<>(view);
            VisibilityCheck check = new VisibilityCheck(weakView, response);
            // Posted, so visibility is measured later on the handler's thread rather than inside
            // this call.
            postHandler.post(check);
        }
    }

    static boolean isTracked(View view) {
        return pendingViews.containsKey(view) || preDrawListeners.containsKey(view);
    }

    static void addPreDrawListener(View view, NativeResponse response) {
        // Leaving pending here discards the first-seen time, so the one-second count starts again
        // when the view is next viewable.
        removePendingView(view);
        WeakReference<View> weakView = new WeakReference<>(view);
        OnPreDrawListener preDrawListener = new ImpressionOnPreDrawListener(weakView, response);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // With a dead observer the view gets no listener and no map entry, so it ends up
        // untracked.
        if(viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
            preDrawListeners.put(view, preDrawListener);
        }

    }

    static void addPendingView(View view, NativeResponse response) {
        removePreDrawListener(view);
        pendingViews.put(view, new PendingImpression(response));
        schedulePoll();
    }

    static void schedulePoll() {
        // Posted runnables are messages with what 0, so an already queued poll blocks a second
        // one; several calls within 250 ms yield one poll.
        if(!pollHandler.hasMessages(0)) {
            pollHandler.postDelayed(pollRunnable, 250L);
        }

    }

    static void removePreDrawListener(View view) {
        OnPreDrawListener preDrawListener = preDrawListeners.remove(view);
        if(preDrawListener != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if(viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
        }

    }

    static void removePendingView(View view) {
        pendingViews.remove(view);
    }

    /**
     * Clears both kinds of tracking for the view.
     */
    public static void stopTracking(View view) {
        removePreDrawListener(view);
        removePendingView(view);
    }
}
