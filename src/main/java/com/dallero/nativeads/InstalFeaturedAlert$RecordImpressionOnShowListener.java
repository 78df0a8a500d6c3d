package com.dallero.nativeads;

import android.content.DialogInterface;

/**
 * Records the impression, then notifies the listener, each time the dialog is shown.
 */
class InstalFeaturedAlert$RecordImpressionOnShowListener implements DialogInterface.OnShowListener {
    final InstalFeaturedAlert featuredAlert;

    InstalFeaturedAlert$RecordImpressionOnShowListener(InstalFeaturedAlert featuredAlert) {
        this.featuredAlert = featuredAlert;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Safe from null here only because show() builds the dialog when nativeResponse is already
        // set.
        featuredAlert.nativeResponse.recordImpression();

        if (featuredAlert.listener != null) {
            featuredAlert.listener.onFeaturedAlertShown(featuredAlert);
        }
    }
}
