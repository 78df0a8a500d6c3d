/*
 * Carries a listener and count to a thread's queue; run then calls
 * loadMultiResponseNativeAdInMainThread on the ad with them.
 */
package com.dallero.nativeads;

class LoadMultiAdRunnable implements Runnable {
    final InstalNativeAdListener listener;
    final int count;
    final InstalNativeAd ad;

    LoadMultiAdRunnable(InstalNativeAd ad, InstalNativeAdListener listener, int count) {
        this.ad = ad;
        this.listener = listener;
        this.count = count;
    }

    public void run() {
        this.ad.loadMultiResponseNativeAdInMainThread(this.listener, this.count);
    }
}
