/*
 * Builds the ad request URL from the base request's host and ad handler path. The slots parameter
 * is added only for a positive count.
 */
package com.dallero.nativeads;

import com.dallero.common.AdRequestParam;
import com.dallero.common.AdvertisingInfo;
import com.dallero.common.BaseAdRequest;
import com.dallero.common.Constants;
import com.dallero.common.UrlBuilder;
import com.dallero.common.util.DeviceInfo;

class AdUrlBuilder extends BaseAdRequest {

    public AdUrlBuilder(AdvertisingInfo advertisingInfo, String adUnitId, DeviceInfo deviceInfo) {
        super(advertisingInfo, adUnitId, deviceInfo);
    }

    public String buildAdUrl(int count) {
        UrlBuilder builder = this.buildUrl(Constants.HOST, Constants.AD_HANDLER);
        // A count of 0 or below leaves out the slots parameter. A count of 3 adds it with the
        // value 3.
        if(count> 0) {
            builder.appendParam(AdRequestParam.SLOTS, count);
        }
        return builder.toString();
    }
}
