/*
 * Polls the pending views to decide which have earned an impression. A view that stays at least
 * half visible for one second after entering pending tracking gets its impression recorded and
 * leaves tracking. A view that fell below half is handed back to a pre-draw listener. The poll
 * reschedules itself while any view is still pending.
 */
package com.dallero.nativeads;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class ImpressionPoller implements Runnable {
    public void run() {
        // Iterates over a copy of the keys because stopTracking and addPreDrawListener remove map
        // entries during the loop.
        Iterator<View> weakViews = (new ArrayList<>(ImpressionTracker.pendingViews
                .keySet())).iterator();

        while(weakViews.hasNext()) {
            View view = weakViews.next();
            PendingImpression pendingImpression =
                    ImpressionTracker.pendingViews.get(view);
            if(pendingImpression != null && pendingImpression.response != null &&
                    !pendingImpression.response.isRecordedImpression() &&
                    !pendingImpression.response.isDestroyed()) {

                // Moving the view back to a pre-draw listener drops its pending entry and
                // first-seen time, so the one-second wait restarts later.
                if(!Viewability.isViewable(view, 50)) {
                    ImpressionTracker.addPreDrawListener(view, pendingImpression.response);
                } else {
                    // First seen at 10,000 ms and polled at 10,750 ms, the view has not waited
                    // long enough and stays pending for a later poll.
                    if(Viewability.hasElapsed(pendingImpression.firstSeenTime, 1000)) {
                        pendingImpression.response.recordImpression();
                        ImpressionTracker.stopTracking(view);
                    }
                }
            } else {
                // Entries whose response is missing, already recorded or destroyed are dropped.
                ImpressionTracker.stopTracking(view);
            }
        }

        if(!ImpressionTracker.pendingViews.isEmpty()) {
            ImpressionTracker.schedulePoll();
        }
    }
}
