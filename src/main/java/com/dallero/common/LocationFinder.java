package com.dallero.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Finds the location sent with an ad request, as the given awareness allows.
 */
public class LocationFinder {

    /**
     * The newest last-known location of the enabled providers the app may read; null when
     * awareness is DISABLED or no provider knows one. TRUNCATED rounds latitude and longitude to
     * precision decimals.
     */
    public static Location findLocation(Context context, int precision, LocationAwareness awareness) {
        // DISABLED returns before the location service is looked up, so no provider is ever
        // queried.
        if (awareness == LocationAwareness.DISABLED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are listed; disabled ones are skipped even if they hold a last
        // fix.
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest time; on a tie the earlier provider stays.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    // The copy is what gets rounded below, not the object the manager returned.
                    newest = new Location(location);
                }
            } catch (SecurityException e) {
                // The app may not read this provider.
            }
        }
        if (newest != null && awareness == LocationAwareness.TRUNCATED) {
            newest.setLatitude(round(newest.getLatitude(), precision));
            newest.setLongitude(round(newest.getLongitude(), precision));
        }
        return newest;
    }

    private static double round(double value, int precision) {
        // HALF_UP at precision decimals: 37.42199 at 2 gives 37.42, -122.08405 at 2 gives -122.08.
        return BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP).doubleValue();
    }
}
