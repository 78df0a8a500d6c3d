/*
 * Runs the example activity against the test ad server and checks that the native ad fills the
 * views, that the featured alert then appears, and that the ad's impression tracker is hit exactly
 * once.
 */
package com.dallero.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dallero.nativeads.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest extends StandInTestBase {

    @Test
    public void showsTheNativeAdThenTheFeaturedAlert() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                .putExtra(ExampleActivity.EXTRA_HOST, server.address());
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();

        // The dialog appears only after the native ad has loaded, so waiting for it also waits for
        // the ad.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Puzzle Garden", activity.title.getText().toString());
        assertEquals("Install", activity.callToAction.getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Play now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // The ad's view is in sight for over a second: its impression is sent once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> hits(activity.ad.getImpressionTracker()) == 1);
        // A further 1.5 seconds in sight must not send a second impression.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, hits(activity.ad.getImpressionTracker()));
    }
}
