package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Play Services' advertising id client, for tests and the example only
 * (never in the library jar). Like the device setting it stands for, it keeps one random id per
 * device, made on first use, and the user's limit-ad-tracking choice, false until set, in its
 * own preferences file.
 */
public class AdvertisingIdClient {

    static final String PREFERENCES = "playServicesStandIn";
    static final String ID_KEY = "adid";
    static final String LIMIT_AD_TRACKING_KEY = "limitAdTracking";

    /**
     * Any thread works here; Play Services throws IllegalStateException on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(ID_KEY, id).commit();
        }
        return new Info(id, preferences.getBoolean(LIMIT_AD_TRACKING_KEY, false));
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
