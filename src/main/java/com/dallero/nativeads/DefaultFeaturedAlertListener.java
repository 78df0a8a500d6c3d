/*
 * Implements every FeaturedAlertListener callback with an empty body, so a subclass overrides only
 * the events it handles and silently ignores the rest.
 */
package com.dallero.nativeads;

public class DefaultFeaturedAlertListener implements FeaturedAlertListener {

    @Override
    public void onFeaturedAlertLoaded(InstalFeaturedAlert featuredAlert) {

    }

    @Override
    public void onFeaturedAlertFailed(InstalFeaturedAlert featuredAlert,
                                      NativeErrorCode errorCode) {

    }

    @Override
    public void onFeaturedAlertShown(InstalFeaturedAlert featuredAlert) {

    }

    @Override
    public void onFeaturedAlertClicked(InstalFeaturedAlert featuredAlert) {

    }

    @Override
    public void onFeaturedAlertDismissed(InstalFeaturedAlert featuredAlert) {

    }
}
