/*
 * Defers a single native ad load until ad info fetching completes, then calls loadNativeAd with
 * the listener given at construction.
 */
package com.dallero.nativeads;

import com.dallero.common.AdInfoListener;

class LoadSingleAdCallback implements AdInfoListener {
    final InstalNativeAdListener listener;
    final InstalNativeAd ad;

    LoadSingleAdCallback(InstalNativeAd ad, InstalNativeAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onFetchAdInfoCompleted() {
        this.ad.loadNativeAd(this.listener);
    }
}
