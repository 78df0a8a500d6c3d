/*
 * Exercises how NativeResponse ties an ad to on-screen views, against the loopback ad server that
 * StandInTestBase starts for each test. A click on a registered view must open the ad's
 * destination and reach the app's listener, and the impression url must be hit exactly once while
 * the view stays shown. Unregistering must stop both. The static recordImpression and handleClick
 * helpers must work with no views at all. Time on the main looper only moves when a test idles it,
 * so each wait is explicit.
 */
package com.dallero.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeResponseTest extends StandInTestBase {
    private Activity activity;
    private LinearLayout adView;
    private Button button;
    /**
     * Collects every view the app-side click listener receives, so a test can check it fired once
     * and for which view.
     */
    private final List<View> clicks = new ArrayList<>();

    @Before
    public void showAdView() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adView = new LinearLayout(activity);
        button = new Button(activity);
        adView.addView(button);
        activity.setContentView(adView);
        // Runs pending main-thread work so the layout is attached and measured before any test
        // registers views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NativeAdData data(String name) {
        // Per-name paths keep each test's impression and click hits apart in the server's
        // counters.
        return new NativeAdDataBuilder().title(name).impressionTracker(server.address() + "/impression/" + name)
                .clickDestinationUrl(server.address() + "/store/" + name).createNativeAdData();
    }

    /**
     * Advances the looper's clock, which lets delayed visibility checks fire without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A click opens the destination and calls the app's listener; a second in sight sends one impression. */
    private void assertRegistered(String tracker, String destination) {
        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(destination, opened.getDataString());
        assertEquals(List.of(button), clicks);

        // The second idle after the hit arrives checks that staying in view longer does not send a
        // repeat impression.
        idleFor(1500);
        await(() -> hits(tracker) == 1);
        idleFor(1500);
        assertEquals(1, hits(tracker));
    }

    @Test
    public void registeredResponseOpensItsDestinationAndSendsItsImpressionOnce() {
        InstalNativeAdTest.Recorder recorder = new InstalNativeAdTest.Recorder();
        new InstalNativeAd(activity, "example-unit").makeRequest(recorder);
        await(() -> recorder.calls() > 0);
        NativeResponse ad = recorder.loaded.get(0);

        ad.registerView(adView, clicks::add, button);
        assertRegistered(ad.getImpressionTracker(), ad.getClickDestinationUrl());
    }

    @Test
    public void registeredAdDataOpensItsDestinationAndSendsItsImpressionOnce() {
        NativeAdData data = data("handed-over");
        NativeResponse.registerView(data, adView, clicks::add, button);
        assertRegistered(data.getImpressionTracker(), data.getClickDestinationUrl());
    }

    @Test
    public void unregisteredViewNeitherClicksNorCounts() throws InterruptedException {
        NativeAdData data = data("unregistered");
        NativeResponse.registerView(data, adView, clicks::add, button);
        // Lets registration settle first, so the test checks that unregistering undoes a finished
        // registration.
        shadowOf(Looper.getMainLooper()).idle();
        NativeResponse.unregisterView(adView, button);

        // performClick returns false, showing no click listener is left on the button.
        assertFalse(button.performClick());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(2000);
        // The real sleep gives any background request time to reach the server before the count is
        // read as zero.
        Thread.sleep(200);
        assertEquals(0, hits(data.getImpressionTracker()));
    }

    @Test
    public void appRecordsImpressionsAndClicksByHand() throws InterruptedException {
        NativeAdData data = data("by-hand");
        NativeResponse.recordImpression(activity, data);
        // A second call for the same data must not produce a second hit.
        NativeResponse.recordImpression(activity, data);
        await(() -> hits(data.getImpressionTracker()) == 1);
        Thread.sleep(200);
        assertEquals(1, hits(data.getImpressionTracker()));

        NativeResponse.handleClick(activity, data);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(data.getClickDestinationUrl(), opened.getDataString());
        // The destination is opened as a new task.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Data without a click destination starts nothing.
        NativeResponse.handleClick(activity, new NativeAdDataBuilder().createNativeAdData());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
