/*
 * Exercises InstalNativeAd and InstalNativeDiscoveryApp against the test ad server: the fields of
 * a served ad, the error code for each fault, silence after destroy, batch requests that spread
 * one server call across several listeners, and the discovery list. Recorder collects every
 * callback, and failureFor runs one request on a unit and returns the single failure it expects.
 */
package com.dallero.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class InstalNativeAdTest extends StandInTestBase {
    private final Application context = RuntimeEnvironment.getApplication();

    static class Recorder implements InstalNativeAdListener {
        final List<NativeResponse> loaded = new ArrayList<>();
        final List<NativeErrorCode> failed = new ArrayList<>();

        @Override
        public void onLoad(NativeResponse response) {
            loaded.add(response);
        }

        @Override
        public void onFail(NativeErrorCode errorCode) {
            failed.add(errorCode);
        }

        /**
         * The sum of both callbacks, used by await to see that a request has ended either way.
         */
        int calls() {
            return loaded.size() + failed.size();
        }
    }

    private NativeErrorCode failureFor(String adUnitId) {
        Recorder recorder = new Recorder();
        new InstalNativeAd(context, adUnitId).makeRequest(recorder);
        // Waits for any callback, then requires that no ad loaded.
        await(() -> recorder.calls() > 0);
        assertEquals(0, recorder.loaded.size());
        return recorder.failed.get(0);
    }

    @Test
    public void oneAdArrivesWithItsFieldsAsServed() {
        Recorder recorder = new Recorder();
        new InstalNativeAd(context, "example-unit").makeRequest(recorder);
        await(() -> recorder.calls() > 0);

        NativeResponse ad = recorder.loaded.get(0);
        assertEquals("Puzzle Garden", ad.getTitle());
        assertEquals("Grow a garden one puzzle at a time.", ad.getText());
        assertEquals("Install", ad.getCallToAction());
        assertEquals("Today's pick", ad.getPromoText());
        assertEquals(4.5f, ad.getRating(), 0f);
        assertEquals("com.example.puzzle", ad.getAppId());
        assertEquals("Puzzle", ad.getCategory());
        // The icon and the main image share one served url.
        assertEquals(server.address() + "/ad.png", ad.getIconImageUrl());
        assertEquals(server.address() + "/ad.png", ad.getMainImageUrl());
        assertEquals(server.address() + "/store/com.example.puzzle", ad.getClickDestinationUrl());
        assertTrue(ad.getImpressionTracker().startsWith(server.address() + "/impression/"));
        assertEquals(320, ad.getScreenshots()[0].getWidth());
        assertEquals("featured", ad.getAdData().getSlotType());
        // Downloads is a Long, so the expectation is boxed to compare equal.
        assertEquals(Long.valueOf(120000), ad.getAdData().getDownloads());
        assertEquals("Calm puzzles for every day.", ad.getAdData().getFeaturedDescription());
    }

    @Test
    public void eachFaultEndsInItsErrorCode() {
        // Without INTERNET the request fails as CONNECTION_ERROR; the permission is granted back
        // at once, since it would otherwise stay denied for the rest of the test.
        shadowOf(context).denyPermissions(Manifest.permission.INTERNET);
        assertEquals(NativeErrorCode.CONNECTION_ERROR, failureFor("example-unit"));
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET);

        // Each special unit is expected to give one code: unknown-unit UNEXPECTED_RESPONSE_CODE,
        // broken-unit SERVER_ERROR and no-destination-unit INVALID_JSON.
        assertEquals(NativeErrorCode.UNEXPECTED_RESPONSE_CODE, failureFor("unknown-unit"));
        assertEquals(NativeErrorCode.SERVER_ERROR, failureFor("broken-unit"));
        assertEquals(NativeErrorCode.INVALID_JSON, failureFor("no-destination-unit"));
    }

    @Test
    public void destroyedAdCallsNoListener() throws InterruptedException {
        Recorder recorder = new Recorder();
        InstalNativeAd ad = new InstalNativeAd(context, "example-unit");
        ad.makeRequest(recorder);
        // Destroy is called once the server has seen the request, so its answer may still be in
        // flight.
        await(() -> hits(server.address() + AdServer.AD_HANDLER) == 1);
        ad.destroy();
        // About half a second of sleeping and idling lets any late answer reach the main thread
        // before the count is checked.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A request made after destroy must not call the listener either.
        ad.makeRequest(recorder);
        assertEquals(0, recorder.calls());
    }

    @Test
    public void batchServesEachListenerItsOwnAdFromOneRequest() {
        InstalNativeAd ad = new InstalNativeAd(context, "example-unit");
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Both requests ask for 3 ads; the test expects one server call to serve them and keep the
        // third ad for later.
        ad.makeMultiAdsRequest(first, 3);
        ad.makeMultiAdsRequest(second, 3);
        await(() -> first.calls() + second.calls() == 2);

        Recorder third = new Recorder();
        // Served from the ad left over, so the handler is still hit only once.
        ad.makeMultiAdsRequest(third, 3);
        await(() -> third.calls() == 1);
        assertEquals(1, hits(server.address() + AdServer.AD_HANDLER));
        List<String> titles = Arrays.asList(first.loaded.get(0).getTitle(), second.loaded.get(0).getTitle(),
                third.loaded.get(0).getTitle());
        // Three distinct titles show that each listener got its own ad.
        assertEquals(3, titles.stream().distinct().count());
        // The test expects the first and third ads to share one impression tracker.
        assertEquals(first.loaded.get(0).getImpressionTracker(), third.loaded.get(0).getImpressionTracker());
    }

    @Test
    public void failedBatchFailsEachWaitingListenerOnce() {
        InstalNativeAd ad = new InstalNativeAd(context, "broken-unit");
        Recorder later = new Recorder();
        Recorder first = new Recorder() {
            @Override
            public void onFail(NativeErrorCode errorCode) {
                super.onFail(errorCode);
                // Requesting again from inside onFail starts a new batch; it must not cause first
                // or second to be told twice.
                ad.makeMultiAdsRequest(later, 2);
            }
        };
        Recorder second = new Recorder();
        ad.makeMultiAdsRequest(first, 2);
        ad.makeMultiAdsRequest(second, 2);
        await(() -> first.calls() == 1 && second.calls() == 1);
        // second waited on the same failed batch and gets the same SERVER_ERROR.
        assertEquals(NativeErrorCode.SERVER_ERROR, second.failed.get(0));

        await(() -> later.calls() == 1);
        // After the new batch ends, the first two listeners still have exactly one call each.
        assertEquals(1, first.calls());
        assertEquals(1, second.calls());
    }

    @Test
    public void emptyBatchFailsWithNoFillAfterOneRequest() {
        Recorder recorder = new Recorder();
        new InstalNativeAd(context, "empty-unit").makeMultiAdsRequest(recorder, 2);
        await(() -> recorder.calls() == 1);
        // An empty batch ends as NO_FILL after a single server call, with no retry.
        assertEquals(NativeErrorCode.NO_FILL, recorder.failed.get(0));
        assertEquals(1, hits(server.address() + AdServer.AD_HANDLER));
    }

    @Test
    public void discoveryListHasOneResponsePerApp() {
        List<List<NativeResponse>> lists = new ArrayList<>();
        new InstalNativeDiscoveryApp(context, "example-unit").makeRequest(new InstalNativeDiscoveryAppListener() {
            @Override
            public void onLoad(List<NativeResponse> responses) {
                lists.add(responses);
            }

            @Override
            public void onFail(NativeErrorCode errorCode) {
                // Any failure fails the test at once, carrying its error code.
                throw new AssertionError(errorCode);
            }
        });
        await(() -> !lists.isEmpty());

        List<NativeResponse> apps = lists.get(0);
        // The list has one response per app, in served order, each with its own app id.
        assertEquals(3, apps.size());
        assertEquals("Puzzle Garden", apps.get(0).getTitle());
        assertEquals("Quick Notes", apps.get(2).getTitle());
        assertNotEquals(apps.get(0).getAppId(), apps.get(1).getAppId());
    }
}
