/*
 * Checks how NativeAdData is built, copied and read, under Robolectric so the real
 * android.os.Parcel is available. Builder values must come back unchanged after a Parcel write and
 * read. JSON input is held to per-key type and fallback rules, and a NativeAdPayload must hand its
 * one impression url to every ad it contains. A final test pins which HTTP statuses
 * UrlDownloadTask.checkResponseCode accepts and which error code each rejected status maps to.
 */
package com.dallero.nativeads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.dallero.common.util.NativeErrorException;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDataTest {
    /**
     * The two keys every standalone ad JSON must carry; dropping destinationurl alone makes the
     * constructor throw.
     */
    private static final String REQUIRED = "\"impressionurl\":\"http://host/i\",\"destinationurl\":\"http://host/d\"";

    /**
     * Writes the data, then rewinds to position 0 so CREATOR reads from the start rather than from
     * the end of what was just written.
     */
    private static NativeAdData roundTrip(NativeAdData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return NativeAdData.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void builtAdDataSurvivesAParcelRoundTrip() {
        NativeAdData data = roundTrip(new NativeAdDataBuilder().appId("app").iconImageUrl("icon").mainImageUrl("main")
                .clickDestinationUrl("click").callToAction("cta").title("title").promoText("promo").rating(3.5f)
                .text("text").category("category").impressionTracker("tracker").slotType("featured").downloads(42L)
                .featuredDescription("described").screenshots(new NativeScreenShot("shot", 10, 20))
                .createNativeAdData());

        assertEquals("app", data.getAppId());
        assertEquals("icon", data.getIconImageUrl());
        assertEquals("main", data.getMainImageUrl());
        assertEquals("click", data.getClickDestinationUrl());
        assertEquals("cta", data.getCallToAction());
        assertEquals("title", data.getTitle());
        assertEquals("promo", data.getPromoText());
        assertEquals(3.5f, data.getRating(), 0f);
        assertEquals("text", data.getText());
        assertEquals("category", data.getCategory());
        assertEquals("tracker", data.getImpressionTracker());
        assertEquals("featured", data.getSlotType());
        assertEquals(Long.valueOf(42), data.getDownloads());
        assertEquals("described", data.getFeaturedDescription());
        assertEquals("shot", data.getScreenshots()[0].getUrl());
        assertEquals(20, data.getScreenshots()[0].getHeight());

        // Optional numbers and arrays the builder never set come back null through the parcel,
        // unlike the JSON path below, where missing downloads become 0.
        NativeAdData empty = roundTrip(new NativeAdDataBuilder().createNativeAdData());
        assertNull(empty.getRating());
        assertNull(empty.getDownloads());
        assertNull(empty.getScreenshots());
    }

    @Test
    public void jsonIsReadByItsRules() throws JSONException {
        // Rating given as the string "4.1" still parses as a float, and title given as the number
        // 7 is dropped to null. The unknown key is ignored, and slot_type inside extra wins over
        // the top-level one, so "list" beats "top". Neither screenshot entry survives, leaving an
        // empty array.
        NativeAdData data = new NativeAdData("{" + REQUIRED + ",\"rating\":\"4.1\",\"title\":7,\"unknown\":1,"
                + "\"slot_type\":\"top\",\"extra\":{\"slot_type\":\"list\"},\"screenshots\":[{\"url\":\"a\"},{}]}");
        assertEquals(4.1f, data.getRating(), 0f);
        assertNull(data.getTitle());
        assertEquals("list", data.getSlotType());
        assertEquals(Long.valueOf(0), data.getDownloads());
        assertEquals("", data.getFeaturedDescription());
        assertArrayEquals(new NativeScreenShot[0], data.getScreenshots());

        // Rejected inputs, in order: destinationurl missing, impressionurl not a string, and text
        // that is not JSON at all.
        assertThrows(JSONException.class, () -> new NativeAdData("{\"impressionurl\":\"http://host/i\"}"));
        assertThrows(JSONException.class, () -> new NativeAdData("{\"impressionurl\":1,\"destinationurl\":\"d\"}"));
        assertThrows(JSONException.class, () -> new NativeAdData(""));
    }

    @Test
    public void payloadGivesEachAdTheSharedTracker() throws JSONException {
        // The impression url sits once at the top level; the second ad must still report it as its
        // own tracker.
        NativeAdPayload payload = new NativeAdPayload("{\"impressionurl\":\"http://host/i\",\"contents\":["
                + "{\"destinationurl\":\"a\"},{\"destinationurl\":\"b\"}]}");
        assertEquals(2, payload.getContents().length);
        assertEquals("http://host/i", payload.getContents()[1].getImpressionTracker());

        // An empty impression url is refused even with an empty contents list, and a missing
        // contents key is refused too.
        assertThrows(JSONException.class, () -> new NativeAdPayload("{\"impressionurl\":\"\",\"contents\":[]}"));
        assertThrows(JSONException.class, () -> new NativeAdPayload("{\"impressionurl\":\"http://host/i\"}"));
    }

    @Test
    public void onlyStatus200Passes() throws NativeErrorException {
        // Returns normally for 200. Other 2xx codes such as 204 are still unexpected, 599 counts
        // as a server error, and 600 falls back to unexpected.
        UrlDownloadTask.checkResponseCode(200);
        assertEquals(NativeErrorCode.UNEXPECTED_RESPONSE_CODE,
                assertThrows(NativeErrorException.class, () -> UrlDownloadTask.checkResponseCode(204)).getErrorCode());
        assertEquals(NativeErrorCode.SERVER_ERROR,
                assertThrows(NativeErrorException.class, () -> UrlDownloadTask.checkResponseCode(599)).getErrorCode());
        assertEquals(NativeErrorCode.UNEXPECTED_RESPONSE_CODE,
                assertThrows(NativeErrorException.class, () -> UrlDownloadTask.checkResponseCode(600)).getErrorCode());
    }
}
