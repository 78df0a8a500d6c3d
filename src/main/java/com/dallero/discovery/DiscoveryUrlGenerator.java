package com.dallero.discovery;

import com.dallero.common.AdvertisingInfo;
import com.dallero.common.BaseAdRequest;
import com.dallero.common.util.DeviceInfo;

/**
 * Builds the discovery list request: the host is the whole endpoint, so no path is added.
 */
public class DiscoveryUrlGenerator extends BaseAdRequest {
    private final String host;

    public DiscoveryUrlGenerator(AdvertisingInfo advertisingInfo, DeviceInfo deviceInfo, String host, String adUnitId) {
        // The base class takes the ad unit id before the device info, unlike this constructor.
        super(advertisingInfo, adUnitId, deviceInfo);
        this.host = host;
    }

    public String generateUrlString() {
        // An empty path leaves the host as the full endpoint.
        return buildUrl(host, "").toString();
    }
}
