package com.dallero.common;

import android.content.Context;

import com.dallero.common.util.MethodBuilder;
import com.dallero.common.util.Reflection;

import java.lang.reflect.InvocationTargetException;

public class PlayServicesReflection {
	/**
	 * Calls getId on the info object through reflection; any failure yields the given default.
	 */
	static String getAdvertisingId(Object advertisingInfo, String def) {
		try {
			return (String) new MethodBuilder(
					advertisingInfo, "getId")
			.execute();
		} catch (Exception e) {
			return def;
		}
	}

	static boolean isLimitAdTrackingEnabled(
			Object advertisingInfo, boolean def) {
		try {
			Boolean result = (Boolean) new MethodBuilder(
					advertisingInfo, "isLimitAdTrackingEnabled")
			.execute();

			// A null result falls back to the default.
			return result != null ? result : def;
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * Invoked through reflection so the SDK runs without Play Services linked; any Throwable,
	 * including a missing class, counts as unavailable.
	 */
	public static boolean isPlayServicesAvailable(Context context) {
		try {
			Object resultCode = new MethodBuilder(null,
					"isGooglePlayServicesAvailable")
			.setStatic(
					Class.forName("com.google.android.gms.common.GooglePlayServicesUtil"))
					.addParam(Context.class, context).execute();

			// Result code 0 is the Play Services success value; anything else means unavailable.
			return (resultCode != null) && ((Integer) resultCode == 0);
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * Reflection failures are thrown to the caller, which logs them and skips caching.
	 */
	public static Object getAdvertisingIdInfo(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		return new MethodBuilder(null,
				"getAdvertisingIdInfo")
		.setStatic(
				Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient"))
				.addParam(Context.class, context).execute();
	}

	public static boolean isAdvertisingIdClientAvailable() {
		return Reflection
				.classFound("com.google.android.gms.ads.identifier.AdvertisingIdClient");
	}
}
