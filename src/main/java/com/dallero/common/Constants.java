/*
 * Holds the SDK's log tag, version string, server base URLs and request paths. The version goes
 * out as nv on every ad request.
 */
package com.dallero.common;

public class Constants {

    public static final String LOGTAG = "AdSdk";
    /**
     * HOST and the other non-final fields can be reassigned at runtime to send requests to another
     * server.
     */
    public static String HOST = "http://ads.adserver.example";
    public static String HOST_HTTPS = "https://ads.adserver.example";
    public static String DISCOVERY_JSON = "http://wall.ads.adserver.example/serve/json/";
    public static String DISCOVERY_WEB_VIEW = "http://wall.ads.adserver.example/serve/html/";
    public static final String SDK_VERSION = "1.0.18";

    // Advert setup values.
    public static String AD_HANDLER = "/servead/sdk/android/";
    public static String APPLICATIONS = "/api/v1/profiling/applications";

   
}
