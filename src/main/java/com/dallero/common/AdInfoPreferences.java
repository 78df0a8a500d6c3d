/*
 * Caches the advertising ID and the limit-ad-tracking flag in the SDK's shared preferences, so
 * request building can read them without waiting. cacheAdInfo writes both values from a Play
 * Services info object, and the readers fall back to null and false when nothing is stored.
 */
package com.dallero.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AdInfoPreferences {
    public static boolean hasCachedAdInfo(Context context) {
        SharedPreferences sharedPreferences = InstalSettings.getSettingsPreferences(context);
        // Both keys are needed, since cacheAdInfo writes them together.
        return sharedPreferences.contains(ADVERTISING_ID_KEY)
                && sharedPreferences.contains(IS_LIMIT_AD_TRACKING_ENABLED_KEY);
    }

    public static void cacheAdInfo(Context context, Object adInfo) {
        // If the ID can't be read it comes back null, and putString with null removes the key, so
        // hasCachedAdInfo stays false and a later fetch tries again.
        String adId = PlayServicesReflection.getAdvertisingId(adInfo, null);
        boolean isLat = PlayServicesReflection.isLimitAdTrackingEnabled(adInfo, false);

        SharedPreferences sharedPreferences = InstalSettings.getSettingsPreferences(context);
        // commit writes synchronously and returns only after the write. The caller in this package
        // runs it from the background fetch task.
        sharedPreferences.edit()
                .putString(ADVERTISING_ID_KEY, adId)
                .putBoolean(IS_LIMIT_AD_TRACKING_ENABLED_KEY, isLat)
                .commit();
    }

    public static boolean isLimitAdTrackingEnabled(Context context) {
        SharedPreferences sharedPreferences = InstalSettings.getSettingsPreferences(context);
        return sharedPreferences.getBoolean(IS_LIMIT_AD_TRACKING_ENABLED_KEY, false);
    }

    public static String getCachedAdvertisingId(Context context) {
        SharedPreferences sharedPreferences = InstalSettings.getSettingsPreferences(context);
        return sharedPreferences.getString(ADVERTISING_ID_KEY, null);
    }

    private static final String ADVERTISING_ID_KEY = "advertisingId";
    private static final String IS_LIMIT_AD_TRACKING_ENABLED_KEY = "isLimitAdTrackingEnabled";
}
