/*
 * Measures how much of a view is on screen and whether a span has passed on the uptime clock.
 */
package com.dallero.nativeads;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

class Viewability {

    static boolean hasElapsed(long start, int milliseconds)
    {
        // uptimeMillis does not advance in deep sleep, so time spent asleep does not count.
        return (SystemClock.uptimeMillis() - start) >= milliseconds;
    }

    static boolean isViewable(View view, int minimumPercentVisibleAllowed)
    {
        // A hidden or detached view is never viewable.
        if(view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
            final Rect rect = new Rect();
            // False means no part of the view is on screen.
            if(!view.getGlobalVisibleRect(rect)) {
                return false;
            } else {
                // Longs keep the products from overflowing. A 100x200 view showing 100x120 gives
                // 100 × 12,000 ≥ 50 × 20,000, so at 60% it is viewable.
                final long visibleArea = (long)rect.height() * rect.width();
                final long fullArea = (long)view.getHeight() * view.getWidth();
                // A zero-size view is never viewable.
                return fullArea > 0L && 100L * visibleArea >= minimumPercentVisibleAllowed * fullArea;
            }
        } else {
            return false;
        }
    }
}
