/*
 * Once ad info has been fetched, starts the discovery app's native ad load with the listener
 * captured at construction, so loading waits for that fetch.
 */
package com.dallero.nativeads;

import com.dallero.common.AdInfoListener;

class DiscoveryAppInfoCallback implements AdInfoListener {
    final InstalNativeDiscoveryAppListener listener;
    final InstalNativeDiscoveryApp app;

    DiscoveryAppInfoCallback(InstalNativeDiscoveryApp app, InstalNativeDiscoveryAppListener listener) {
        this.app = app;
        this.listener = listener;
    }

    @Override
    public void onFetchAdInfoCompleted() {
        this.app.loadNativeAd(this.listener);
    }
}
