/*
 * Maps each ad-request value to the short query key the ad server reads. UrlBuilder writes
 * getKey(), then '=', then the encoded value.
 */
package com.dallero.common;

public enum AdRequestParam {
	
    APP_VERSION("av")
    , EXTERNAL_STORAGE_PERMISSION("android_perms_ext_storage")
    ,DEVICE_MANUFACTURER("manufacturer") ,
	DEVICE_MODEL("model") ,
	DEVICE_PRODUCT("product") ,
	/**
	 * Sent as '1' only when limit ad tracking is on, and left out otherwise.
	 */
	LIMIT_AD_TRACKING_ENABLED("dnt") ,
    /**
     * Carries either 'ifa:' plus the advertising ID, or 'sha:' plus a SHA-1 of the Android ID, as
     * built by BaseAdRequest.
     */
    ADVERTISING_ID_OR_ANDROID_ID("udid") ,
    AD_UNIT_ID("id") ,
    SDK_VERSION("nv") ,
    OS_VERSION("osv") ,
    TIME_ZONE("z") ,
    AGE("age") ,
    GENDER("gender") ,
    KEYWORDS("q") ,
    LATITUDE("lat") ,
    LONGITUDE("lon") ,
    LOCATION_ACCURACY("lla") ,
    ORIENTATION("o"),
    DENSITY("sc_d"),
    SCREEN_WIDTH("sc_w") ,
    SCREEN_HEIGHT("sc_h") ,
    NETWORK_OPERATOR_MCC("mcc") ,
    NETWORK_OPERATOR_MNC("mnc") ,
    NETWORK_COUNTRY_ISO("iso") ,
    CARRIER_NAME("cn"),
    NETWORK_TYPE("ct"),
    TWITTER_INSTALLED("ts"),
    EXPANDABLE_WIDTH("exp_w"),
    EXPANDABLE_HEIGHT("exp_h"),
    /**
     * These three are sent together only when a template has been set on the request.
     */
    FAKE_TEMPLATE_NAME("template_name"),
    FAKE_DIMENSIONS("dimensions"),
    FAKE("fake"),
	SLOTS("slots_n")
	;
	
    private final String key;

    AdRequestParam(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
