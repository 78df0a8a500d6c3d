/*
 * Checks small view helpers: PaddedLayout's equal padding, the invisible close region that
 * Interstitials adds to a parent, and the pause and resume calls WebViews forwards to a WebView,
 * including a null one.
 */
package com.dallero.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dallero.mopub.mobileads.util.Interstitials;
import com.dallero.mopub.mobileads.util.WebViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void paddedLayoutPads25DipsOnEverySide() {
        PaddedLayout layout = new PaddedLayout(context);
        // Expected padding is 25 dips times the display density, truncated; at density 1.0 that is
        // 25 pixels on each side.
        int padding = (int) (25 * context.getResources().getDisplayMetrics().density);
        assertEquals(padding, layout.getPaddingLeft());
        assertEquals(padding, layout.getPaddingTop());
        assertEquals(padding, layout.getPaddingRight());
        assertEquals(padding, layout.getPaddingBottom());
        // willNotDraw being false means the layout does its own drawing.
        assertFalse(layout.willNotDraw());
    }

    @Test
    public void closeEventRegionIsAnInvisibleButtonThatCloses() {
        List<View> closed = new ArrayList<>();
        FrameLayout parent = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(50, 50);
        // closed::add records whichever view the close listener is handed, so the list later shows
        // that the click passed the region itself.
        assertTrue(Interstitials.addCloseEventRegion(parent, params, closed::add));

        // The region is expected as the parent's first child.
        Button region = (Button) parent.getChildAt(0);
        assertEquals(params, region.getLayoutParams());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) region.getBackground()).getColor());
        region.performClick();
        assertEquals(List.of(region), closed);
        // A null parent yields false rather than an exception.
        assertFalse(Interstitials.addCloseEventRegion(null, params, closed::add));
    }

    @Test
    public void webViewsPauseAndResume() {
        WebView webView = new WebView(context);
        WebViews.onPause(webView);
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        assertFalse(shadowOf(webView).wasOnResumeCalled());
        WebViews.onResume(webView);
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        // Passing null must not throw; the test only needs the call to return.
        WebViews.onPause(null);
    }
}
