/*
 * Base for ad requests: holds the ad unit, targeting parameters, identifiers and device
 * environment, and buildUrl turns them into a query URL on a given host and path. Parameters are
 * appended in a fixed order through UrlBuilder, which skips null or empty values, so missing data
 * just leaves a key out. The returned builder can still take more parameters, and setTemplate adds
 * fields that mark the request as fake.
 */
package com.dallero.common;

import android.location.Location;
import android.os.Build;

import com.dallero.common.util.DeviceInfo;
import com.dallero.mopub.common.util.DateAndTime;
import com.dallero.mopub.common.util.Utils;

import java.text.SimpleDateFormat;

public abstract class BaseAdRequest {
	protected AdvertisingInfo advertisingInfo;
	protected DeviceInfo environment;
	protected String adUnitId;
	/**
	 * Starts with builder defaults, so buildUrl has targeting values even if setAdParameters is
	 * never called.
	 */
	protected AdParameters adParameters = new AdParametersBuilder()
	.build();

	protected BaseAdRequest(AdvertisingInfo advertisingInfo,
			DeviceInfo environment) {
		this.advertisingInfo = advertisingInfo;
		this.environment = environment;
	}

	protected BaseAdRequest(AdvertisingInfo advertisingInfo, String adUnitId,
			DeviceInfo environment) {
		this.advertisingInfo = advertisingInfo;
		this.adUnitId = adUnitId;
		this.environment = environment;
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdParameters(AdParameters adParameters) {
		// Null resets to the defaults instead of being stored, which keeps adParameters non-null.
		if (adParameters == null) {
			this.adParameters = new AdParametersBuilder().build();
		} else {
			this.adParameters = adParameters;
		}
	}

	/**
	 * Constructs the ad request URL from the given host and path.
	 */
	protected UrlBuilder buildUrl(String host, String path) {

		UrlBuilder urlBuilder;
			
		// Every value appended below is escaped with the environment's encoder, or left raw if
		// that encoder is null.
		urlBuilder = new UrlBuilder(host, path, environment.getUrlEncoder());

		// Append required and available parameters to construct the final URL.
		urlBuilder.appendParam(AdRequestParam.AD_UNIT_ID, adUnitId);
		urlBuilder.appendParam(AdRequestParam.SDK_VERSION, Constants.SDK_VERSION);
		urlBuilder.appendParam(
				AdRequestParam.DEVICE_MANUFACTURER, Build.MANUFACTURER);
		urlBuilder.appendParam(
				AdRequestParam.DEVICE_MODEL, Build.MODEL);
		urlBuilder.appendParam(
				AdRequestParam.DEVICE_PRODUCT, Build.PRODUCT);
		urlBuilder.appendParam(AdRequestParam.OS_VERSION,
				Build.VERSION.SDK_INT);
		urlBuilder.appendParam(
				AdRequestParam.ADVERTISING_ID_OR_ANDROID_ID,
				getAdvertisingId());
		// dnt=1 is sent only when tracking is limited; leaving it out means not limited.
		if (advertisingInfo.isLimitAdTrackingEnabled())
			urlBuilder.appendParam(
					AdRequestParam.LIMIT_AD_TRACKING_ENABLED, "1");
		urlBuilder.appendParam(AdRequestParam.TIME_ZONE,
				getTimeZoneOffset());
		urlBuilder.appendParam(AdRequestParam.ORIENTATION, environment.getOrientationCode());
		urlBuilder.appendParam(AdRequestParam.DENSITY, environment.getDensity());
		urlBuilder.appendParam(AdRequestParam.SCREEN_WIDTH, environment.getScreenWidth());
		urlBuilder.appendParam(AdRequestParam.SCREEN_HEIGHT, environment.getScreenHeight());
		// The first three characters at most go out as mcc and the rest as mnc, so '310260' gives
		// mcc=310 and mnc=260.
		String operator = environment.getNetworkOperator();
		if (!isEmpty(operator)) {
			urlBuilder.appendParam(AdRequestParam.NETWORK_OPERATOR_MCC,
					operator.substring(0, operatorCodeLength(operator)));
			urlBuilder
			.appendParam(AdRequestParam.NETWORK_OPERATOR_MNC,  operator.substring(operatorCodeLength(operator)));
		}
		urlBuilder.appendParam(AdRequestParam.NETWORK_COUNTRY_ISO,
				environment.getCountryCode());
		urlBuilder.appendParam(AdRequestParam.CARRIER_NAME,
				environment.getCarrierName());
		// The connection type is sent as the NetworkType ordinal, so WIFI is sent as '2'.
		urlBuilder.appendParam(AdRequestParam.NETWORK_TYPE,
				NetworkType.fromConnectionType(environment.getConnectionType())
				.toString());

		urlBuilder.appendParam(AdRequestParam.APP_VERSION,
				environment.getAppVersion());

		if (environment.canHandleTwitterUrl())
			urlBuilder.appendParam(
					AdRequestParam.TWITTER_INSTALLED, "1");
		// Defaults used for the location lookup when there are no ad parameters.
		int precision = AdParameters.DEFAULT_LOCATION_PRECISION;
		LocationAwareness locationAwareness = LocationAwareness.NORMAL;
		// Append the ad parameters only if adParameters isn't null
		if (adParameters != null) {
			// Null or empty keywords are dropped by UrlBuilder, so no check is needed here.
			urlBuilder.appendParam(AdRequestParam.KEYWORDS,
					adParameters.getKeywords());
			if (adParameters.getAge() > 0)
				urlBuilder.appendParam(AdRequestParam.AGE,
						adParameters.getAge());
			if (adParameters.getGender() != null)
				urlBuilder.appendParam(AdRequestParam.GENDER,
					adParameters.getGender().getParamName());
			precision = adParameters.getLocationPrecision();
			locationAwareness = adParameters.getLocationAwareness();
		}

		// Append the device location, if one is available for the given
		// precision and awareness.
		Location location;
		// Precision and awareness go to the environment, which decides whether a location comes
		// back; null means no lat, lon or lla.
		if ((location = environment.getLocation(precision,
				locationAwareness)) != null) {
			urlBuilder.appendParam(AdRequestParam.LATITUDE,
					location.getLatitude());
			urlBuilder.appendParam(AdRequestParam.LONGITUDE,
					location.getLongitude());
			// Accuracy is a float and goes through the float overload.
			urlBuilder.appendParam(AdRequestParam.LOCATION_ACCURACY,
					location.getAccuracy());
		}

		// If a template has been set, append it and mark the request as fake.
		if (!isEmpty(templateName)) {
			urlBuilder.appendParam(AdRequestParam.FAKE_TEMPLATE_NAME, templateName);
			urlBuilder.appendParam(AdRequestParam.FAKE_DIMENSIONS, dimensions);
			urlBuilder.appendParam(AdRequestParam.FAKE, "true");
		}

		return urlBuilder;

	}

	private boolean isEmpty(String str) {
		return (str == null) || (str.length() == 0);
	}

	/**
	 * Caps the split point at the string length, so substring can't run past the end of short
	 * codes.
	 */
	private int operatorCodeLength(String str) {
		return Math.min(3, str.length());
	}

	/**
	 * Formats DateAndTime.now() in the zone from DateAndTime.localTimeZone() with pattern 'Z',
	 * giving an offset such as '-0800'.
	 */
	protected static String getTimeZoneOffset() {
		SimpleDateFormat sdf = new SimpleDateFormat("Z");
		sdf.setTimeZone(DateAndTime.localTimeZone());
		return sdf.format(DateAndTime.now());
	}

	/**
	 * Prefers the cached advertising ID, prefixed with 'ifa:'. Otherwise it sends 'sha:' plus the
	 * SHA-1 of the Android ID.
	 */
	private String getAdvertisingId() {
		String advertisingId = advertisingInfo.getAdvertisingId();
		if (advertisingId != null) {
			return "ifa:" + advertisingId;
		}

		String androidId = advertisingInfo.getAndroidId();
		// With no Android ID the value is just 'sha:', which is not empty, so udid is still
		// appended.
		String hashedId = androidId == null ? "" : Utils.sha1(androidId);
		return "sha:" + hashedId;
	}

	/**
	 * Null until setTemplate is called; buildUrl checks it to decide whether to mark the request
	 * fake.
	 */
	private String templateName;
	private String dimensions;

	/**
	 * Marks the request as fake, sending the given template name and
	 * dimensions with it.
	 * 
	 * @param templateName
	 *            - the name of the template
	 * @param dimensions
	 *            - the dimensions of the template
	 */
	public void setTemplate(String templateName, String dimensions) {
		this.templateName = templateName;
		this.dimensions = dimensions;
	}

}
