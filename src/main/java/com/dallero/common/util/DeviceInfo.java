/*
 * Gathers device, network, screen and app facts from a Context. The telephony and connectivity
 * services are looked up once in the constructor and reused. Display values are read from the
 * context's resources on every call rather than stored. The remaining getters delegate to helpers,
 * and a new ScreenSize or UrlEncoder is created on each call.
 */
package com.dallero.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dallero.common.LocationAwareness;
import com.dallero.common.LocationFinder;
import com.dallero.mopub.common.util.IntentUtils;
import com.dallero.mopub.mobileads.util.Mraids;
import com.dallero.mopub.mobileads.util.ScreenSize;

public class DeviceInfo {

    private final TelephonyManager telephonyManager;
    private final ConnectivityManager connectivityManager;
    /**
     * Static, so the answer computed from the first instance's context is reused by every later
     * instance for the life of the process.
     */
    private static Boolean canHandleTwitterUrlCache;
    private Context context;

    public DeviceInfo(final Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public String getNetworkOperator() {
        String networkOperator = telephonyManager.getNetworkOperator();
        // On CDMA phones with a ready SIM, the SIM operator is used instead
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
                && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            networkOperator = telephonyManager.getSimOperator();
        }
        return networkOperator;
    }

    public String getCountryCode() {
        return telephonyManager.getNetworkCountryIso();
    }

    public String getCarrierName() {
        return telephonyManager.getNetworkOperatorName();
    }

    public int getConnectionType() {
        // Returned when ACCESS_NETWORK_STATE is not granted or no network is active; otherwise the
        // result is the active network's ConnectivityManager type.
        int connectionType = ConnectivityManager.TYPE_DUMMY;
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                connectionType = networkInfo.getType();
            }
        }
        return connectionType;
    }

    public String getOrientationCode() {
        // Single-letter code: "p" for portrait, "l" for landscape, and "u" for any other value,
        // such as undefined.
        String orientationCode = "u";
        final int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationCode = "p";
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationCode = "l";
        }
        return orientationCode;
    }

    public float getDensity() {
        // Scale from dp to pixels; for example, 2.0 means a 100 dp view spans 200 pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    public int getScreenWidth() {
        // Both width and height are in pixels, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public String getAppVersion() {
        try {
            final String packageName = context.getPackageName();
            // Flag 0 requests no extra package data. Any failure, including an unknown package
            // name, yields null rather than an exception.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean canHandleTwitterUrl() {
        if (canHandleTwitterUrlCache == null) {
            canHandleTwitterUrlCache = IntentUtils.canHandleTwitterUrl(context);
        }
        return canHandleTwitterUrlCache;
    }

    public Location getLocation(final int precision, LocationAwareness locationAwareness) {
        // precision and locationAwareness are passed to LocationFinder unchanged.
        return LocationFinder.findLocation(context, precision, locationAwareness);
    }

    public boolean isStorePictureSupported() {
        return Mraids.isStorePictureSupported(context);
    }

    public ScreenSize getScreenSize() {
        return new ScreenSize(context);
    }

    public UrlEncoder getUrlEncoder() {
        return new UrlEncoder();
    }

}
