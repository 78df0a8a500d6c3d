/*
 * Supplies device identifiers and the tracking opt-out for ad requests, and can fill them in
 * asynchronously.
 */
package com.dallero.common;

public interface AdvertisingInfo {
    public String getAdvertisingId();

    public String getAndroidId();
    
    public boolean isLimitAdTrackingEnabled();

    public void fetchAdInfo(AdInfoListener listener);
    
    public void refresh();
}
