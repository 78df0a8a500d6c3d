/*
 * Checks the ad request URL that AdUrlBuilder builds: targeting from AdParametersBuilder, the last
 * known location under each awareness, carrier and screen facts, slot count, template, and the
 * udid and dnt values before and after an advertising id is fetched. setUpDevice gives every test
 * the same android id, carrier, granted permissions and one GPS fix.
 */
package com.dallero.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dallero.common.AdParametersBuilder;
import com.dallero.common.AndroidAdvertisingInfo;
import com.dallero.common.Constants;
import com.dallero.common.Gender;
import com.dallero.common.LocationAwareness;
import com.dallero.common.util.DeviceInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final AndroidAdvertisingInfo advertisingInfo = new AndroidAdvertisingInfo(context);
    /**
     * Builder and advertising info are shared within a test, so an advertising id fetched later
     * reaches the URL.
     */
    private final AdUrlBuilder builder = new AdUrlBuilder(advertisingInfo, "unit", new DeviceInfo(context));

    @Before
    public void setUpDevice() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperator("310260");
        shadowOf(telephony).setNetworkCountryIso("us");
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        // Fine location is granted so reading the last known location throws no SecurityException,
        // which would leave that provider skipped.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE);
        LocationManager locations = context.getSystemService(LocationManager.class);
        // Only enabled providers are consulted, so GPS is switched on before its fix is stored.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.42199);
        location.setLongitude(-122.08405);
        location.setAccuracy(12f);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void targetingAndDeviceFactsReachTheRequestUrl() {
        builder.setAdParameters(new AdParametersBuilder().keywords("puzzle games").age(30).gender(Gender.FEMALE)
                .locationAwareness(LocationAwareness.TRUNCATED).locationPrecision(2).build());
        builder.setTemplate("featured", "320x50");
        String request = builder.buildAdUrl(4);
        Uri url = Uri.parse(request);

        assertTrue(request.startsWith(Constants.HOST + Constants.AD_HANDLER + "?id=unit&"));
        assertTrue(request.contains("&q=puzzle%20games&"));
        assertEquals("30", url.getQueryParameter("age"));
        assertEquals("f", url.getQueryParameter("gender"));
        assertEquals("37.42", url.getQueryParameter("lat"));
        assertEquals("-122.08", url.getQueryParameter("lon"));
        // lla carries the fix's accuracy of 12 metres as a float string.
        assertEquals("12.0", url.getQueryParameter("lla"));
        assertEquals("featured", url.getQueryParameter("template_name"));
        assertEquals("320x50", url.getQueryParameter("dimensions"));
        assertEquals("true", url.getQueryParameter("fake"));
        assertEquals("4", url.getQueryParameter("slots_n"));
        // No advertising id has been fetched here, so udid takes the sha: form and dnt is left
        // out.
        assertEquals("sha:00d9e5f86ac75bf910ceb6216ee32c391a5c9014", url.getQueryParameter("udid"));
        assertNull(url.getQueryParameter("dnt"));
        assertEquals("p", url.getQueryParameter("o"));
        assertEquals(String.valueOf(context.getResources().getDisplayMetrics().widthPixels),
                url.getQueryParameter("sc_w"));
        // Network operator 310260 is split into its first three digits as mcc and the rest as mnc.
        assertEquals("310", url.getQueryParameter("mcc"));
        assertEquals("260", url.getQueryParameter("mnc"));
        assertEquals("us", url.getQueryParameter("iso"));
        assertEquals("Carrier", url.getQueryParameter("cn"));
        assertEquals("3", url.getQueryParameter("ct"));
        assertEquals(Constants.SDK_VERSION, url.getQueryParameter("nv"));
    }

    @Test
    public void locationAwarenessAndShortOperatorFollowTheirRules() {
        // A two-digit operator is sent whole as mcc and no mnc is sent.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperator("31");
        Uri url = Uri.parse(builder.buildAdUrl(0));
        // Default parameters do not truncate, so all five decimals of the fix are sent.
        assertEquals("37.42199", url.getQueryParameter("lat"));
        assertEquals("31", url.getQueryParameter("mcc"));
        assertNull(url.getQueryParameter("mnc"));
        // A count of 0 and no template leave out both slots_n and fake.
        assertNull(url.getQueryParameter("slots_n"));
        assertNull(url.getQueryParameter("fake"));

        builder.setAdParameters(new AdParametersBuilder().locationAwareness(LocationAwareness.DISABLED).build());
        // DISABLED yields no location, so lat is missing.
        assertNull(Uri.parse(builder.buildAdUrl(0)).getQueryParameter("lat"));
    }

    @Test
    public void advertisingIdIsFetchedCachedAndSent() {
        // limitAdTracking is stored before the fetch; the test expects the fetched info to report
        // limited tracking.
        context.getSharedPreferences("playServicesStandIn", 0).edit().putBoolean("limitAdTracking", true).commit();
        List<String> told = new ArrayList<>();
        advertisingInfo.fetchAdInfo(() -> told.add("done"));
        StandInTestBase.await(() -> !told.isEmpty());

        String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        assertEquals(id, advertisingInfo.getAdvertisingId());
        assertTrue(advertisingInfo.isLimitAdTrackingEnabled());
        Uri url = Uri.parse(builder.buildAdUrl(0));
        assertEquals("ifa:" + id, url.getQueryParameter("udid"));
        // Once fetched, udid becomes ifa: plus the id, and dnt is 1 because tracking is limited.
        assertEquals("1", url.getQueryParameter("dnt"));

        advertisingInfo.fetchAdInfo(() -> told.add("from the cache"));
        // The second fetch reports without any wait, so both callbacks have run by this check.
        assertEquals(2, told.size());
        assertFalse(id.isEmpty());
    }
}
