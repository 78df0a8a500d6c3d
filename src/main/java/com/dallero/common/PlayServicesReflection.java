/*
 * Calls the Google Play Services advertising-ID APIs through reflection, so the SDK builds and
 * runs without that library. The availability checks turn any failure into false.
 * getAdvertisingIdInfo lets reflection errors reach its caller, and the two accessors read values
 * from the returned info object, falling back to a default the caller gives.
 */
package com.dallero.common;

import android.content.Context;

import com.dallero.common.util.MethodInvoker;
import com.dallero.common.util.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;

public class PlayServicesReflection {
	static String getAdvertisingId(Object advertisingInfo, String def) {
		try {
			return (String) new MethodInvoker(
					advertisingInfo, "getId")
			.invoke();
		} catch (Exception e) {
			// Any failure, such as a missing method or a result that is not a String, gives def.
			return def;
		}
	}

	static boolean isLimitAdTrackingEnabled(
			Object advertisingInfo, boolean def) {
		try {
			Boolean result = (Boolean) new MethodInvoker(
					advertisingInfo, "isLimitAdTrackingEnabled")
			.invoke();

			// A null Boolean also falls back to def.
			return result != null ? result : def;
		} catch (Exception e) {
			return def;
		}
	}

	public static boolean isPlayServicesAvailable(Context context) {
		// Catches Throwable, not just Exception, so a missing class or a linkage error also
		// returns false.
		try {
			Object resultCode = new MethodInvoker(null,
					"isGooglePlayServicesAvailable")
			.onStaticClass(
					Class.forName("com.google.android.gms.common.GooglePlayServicesUtil"))
					.addParameter(Context.class, context).invoke();

			// Result code 0 means success; any other code, or null, is treated as unavailable.
			return (resultCode != null) && ((Integer) resultCode == 0);
		} catch (Throwable t) {
			return false;
		}
	}

	public static Object getAdvertisingIdInfo(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// Called from the background task in this package; the Play Services call it reaches
		// blocks and is not meant for the main thread.
		return new MethodInvoker(null,
				"getAdvertisingIdInfo")
		.onStaticClass(
				Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient"))
				.addParameter(Context.class, context).invoke();
	}

	public static boolean isAdvertisingIdClientAvailable() {
		// Only checks that the class is present, not that Play Services is installed or usable.
		return ReflectionUtils
				.classExists("com.google.android.gms.ads.identifier.AdvertisingIdClient");
	}
}
