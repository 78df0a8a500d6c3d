/*
 * Defers a multi-response load until ad info is fetched, then asks the ad for the stored count of
 * responses for the stored listener.
 */
package com.dallero.nativeads;

import com.dallero.common.AdInfoListener;

class LoadMultiAdCallback implements AdInfoListener {
    final InstalNativeAdListener listener;
    final int count;
    final InstalNativeAd ad;

    LoadMultiAdCallback(InstalNativeAd ad, InstalNativeAdListener listener, int count) {
        this.ad = ad;
        this.listener = listener;
        this.count = count;
    }



    @Override
    public void onFetchAdInfoCompleted() {
        this.ad.loadMultiResponseNativeAd(this.listener, this.count);
    }
}
