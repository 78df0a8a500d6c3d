/*
 * Drives InstalFeaturedAlert through load, show, dismissal by its close image, a second show and a
 * click on its positive button. It checks the dialog's content, the listener's events in order,
 * the opened store link and that the impression is sent once across both shows. The listener turns
 * each callback into a word in events, and collect flattens the dialog's view tree for searching.
 */
package com.dallero.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstalFeaturedAlertTest extends StandInTestBase {

    private final List<String> events = new ArrayList<>();

    private final FeaturedAlertListener listener = new FeaturedAlertListener() {
        @Override
        public void onFeaturedAlertLoaded(InstalFeaturedAlert featuredAlert) {
            events.add("loaded");
        }

        @Override
        public void onFeaturedAlertFailed(InstalFeaturedAlert featuredAlert, NativeErrorCode errorCode) {
            events.add("failed " + errorCode.name());
        }

        @Override
        public void onFeaturedAlertShown(InstalFeaturedAlert featuredAlert) {
            events.add("shown");
        }

        @Override
        public void onFeaturedAlertClicked(InstalFeaturedAlert featuredAlert) {
            events.add("clicked");
        }

        @Override
        public void onFeaturedAlertDismissed(InstalFeaturedAlert featuredAlert) {
            events.add("dismissed");
        }
    };

    /**
     * Depth-first: a view is added before its children, so the decor view comes first.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    @Test
    public void showsTheAdAndTellsTheListenerOfEachStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstalFeaturedAlert alert = new InstalFeaturedAlert(activity, "example-unit");
        alert.setListener(listener);
        alert.load();
        // Waits until load reports; the test expects that report to be loaded, with the icon
        // bitmap already set.
        await(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertNotNull(alert.iconBitmap);

        alert.show();
        // Idling the main looper lets pending main-thread work finish before the dialog is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = alert.dialog;
        assertTrue(dialog.isShowing());
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        ImageView close = null;
        for (View view : views) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof RatingBar) {
                // The rating bar shows the ad's rating of 4.5 exactly.
                assertEquals(4.5f, ((RatingBar) view).getRating(), 0f);
            } else if (view instanceof ImageView && view.hasOnClickListeners()) {
                close = (ImageView) view;
            }
        }
        assertTrue(texts.contains("Today's pick"));
        assertTrue(texts.contains("Puzzle Garden"));
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("shown", events.get(1));
        String tracker = alert.nativeResponse.getImpressionTracker();
        // The tracker is read once and reused at the end, to show that the second show sends no
        // further impression.
        await(() -> hits(tracker) == 1);

        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("dismissed", events.get(2));

        // A second show reuses the loaded ad without another load.
        alert.show();
        shadowOf(Looper.getMainLooper()).idle();
        alert.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the positive button is expected to start a view intent for the click
        // destination and report clicked, then dismissed.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(alert.nativeResponse.getClickDestinationUrl(), opened.getDataString());
        assertEquals(List.of("loaded", "shown", "dismissed", "shown", "clicked", "dismissed"), events);
        assertEquals(1, hits(tracker));
    }
}
