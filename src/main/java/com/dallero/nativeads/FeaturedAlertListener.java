/*
 * Events an InstalFeaturedAlert reports: its ad loaded or failed, and its dialog shown, clicked
 * through the action button, or dismissed.
 */
package com.dallero.nativeads;

public interface FeaturedAlertListener {
    void onFeaturedAlertLoaded(InstalFeaturedAlert featuredAlert);

    void onFeaturedAlertFailed(InstalFeaturedAlert featuredAlert,
                               NativeErrorCode errorCode);

    void onFeaturedAlertShown(InstalFeaturedAlert featuredAlert);

    void onFeaturedAlertClicked(InstalFeaturedAlert featuredAlert);

    void onFeaturedAlertDismissed(InstalFeaturedAlert featuredAlert);
}
