/*
 * Looks up the Play Services advertising info off the main thread and stores it in shared
 * preferences, so later reads need no wait. The task returns nothing, and its end is signalled
 * through the task callback.
 */
package com.dallero.common;

import android.content.Context;

import com.dallero.common.task.BackgroundTask;
import com.dallero.common.util.log.InstalLog;

import java.lang.ref.WeakReference;

class AdInfoFetchTask extends BackgroundTask<Void, Void> {

	/**
	 * A weak reference, so a queued task does not stop the context from being collected.
	 */
	private WeakReference<Context> contextRef;

	public AdInfoFetchTask(Context context) {
		super();
		this.contextRef = new WeakReference<Context>(context);
	}

	@Override
	public Void doInBackground(Void param) {
		try {
			// The context may already have been garbage-collected.
			Context context = contextRef.get();
			if (context == null) {
				return null;
			}

			Object adInfo = PlayServicesReflection
					.getAdvertisingIdInfo(context);
			if (adInfo != null) {
				AdInfoPreferences.cacheAdInfo(context, adInfo);
			}
		} catch (Exception e) {
			InstalLog
			.d("Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()");
		}
		return null;
	}
}
