/*
 * Implements AdvertisingInfo on Android. Reads come straight from the preferences cache or from
 * system settings, while fetchAdInfo and refresh fill the cache through a background task. A fetch
 * starts only when Play Services is available and nothing is cached yet; otherwise the listener is
 * told at once, on the caller's thread.
 */
package com.dallero.common;

import android.content.Context;
import android.provider.Settings;

import com.dallero.common.task.BackgroundTask;

public class AndroidAdvertisingInfo implements AdvertisingInfo {
    private Context context;

    public AndroidAdvertisingInfo(Context context) {
        this.context = context;
    }

    @Override
    public String getAdvertisingId() {
        return AdInfoPreferences.getCachedAdvertisingId(context);
    }

    /**
     * The Android ID is read from system settings on each call and is not cached.
     */
    @Override
    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return AdInfoPreferences.isLimitAdTrackingEnabled(context);
    }

    @Override
    public void fetchAdInfo(AdInfoListener listener) {
        if (PlayServicesReflection.isPlayServicesAvailable(context) &&
                ! AdInfoPreferences.hasCachedAdInfo(context)) {
            fetchAdInfoAsync(context, listener);
        } else {
            // listener is called directly here, so it must not be null; fetchAdInfoAsync allows
            // null.
            listener.onFetchAdInfoCompleted();
        }
    }

    @Override
    public void refresh() {
        // Fetches again even when values are cached, and notifies no one.
        fetchAdInfoAsync(context, null);
    }

    public static void fetchAdInfoAsync(Context context, AdInfoListener listener) {
        // Without the AdvertisingIdClient class no task runs, and the listener is still called
        // synchronously, so a waiting caller is not left pending.
        if (! PlayServicesReflection.isAdvertisingIdClientAvailable()) {
            if (listener != null) {
                listener.onFetchAdInfoCompleted();
            }
            return;
        }

        // Held until the fetch ends, since the listener is often the only reference to a pending
        // request.
        // The application context is passed so the task does not keep an activity alive.
        BackgroundTask.execute(new AdInfoFetchTask(context.getApplicationContext()), 
                null, new AdInfoFetchCallback(listener));
    }
}
