/*
 * Fetches a list of discovery apps. makeRequest checks connectivity and waits for advertising
 * info, then downloads the discovery URL on a background task, and DiscoveryAppTaskCallback
 * reports the outcome to an InstalNativeDiscoveryAppListener. This class keeps no responses
 * itself, so destroy() only blocks later requests, including one whose advertising info fetch is
 * still pending.
 */
package com.dallero.nativeads;

import android.content.Context;

import com.dallero.common.AdvertisingInfo;
import com.dallero.common.AndroidAdvertisingInfo;
import com.dallero.common.Constants;
import com.dallero.common.task.TaskExecutor;
import com.dallero.common.util.ConnectionHelper;
import com.dallero.common.util.DeviceInfo;
import com.dallero.discovery.DiscoveryUrlGenerator;

public final class InstalNativeDiscoveryApp {
    ConnectionHelper connectionManager;
    ViewBinder viewHelper;
    TaskExecutor taskExecutor;
    private AdvertisingInfo advertisingInfo;
    boolean destroyed;
    private DiscoveryUrlGenerator discoveryUrlGenerator;

    public InstalNativeDiscoveryApp(Context context, String adUnitId) {
        this(new ConnectionHelper(context),
                adUnitId,
                new AndroidAdvertisingInfo(context),
                new DeviceInfo(context),
                new TaskExecutor(),
                new ViewBinder());

        if (context == null) {
            throw new IllegalArgumentException("Context may not be null.");
        }
        if (adUnitId == null) {
            throw new IllegalArgumentException("AdUnitId may not be null.");
        }
    }

    public InstalNativeDiscoveryApp(ConnectionHelper connectionManager, String adUnitId, AdvertisingInfo advertisingInfo,
                             DeviceInfo deviceInfoManager,
                             TaskExecutor taskExecutor, ViewBinder viewHelper) {
        this.advertisingInfo = advertisingInfo;
        this.connectionManager = connectionManager;
        this.taskExecutor = taskExecutor;
        this.viewHelper = viewHelper;

        // Built once from the JSON constant and the ad unit id; each load generates the URL string
        // again.
        discoveryUrlGenerator = new DiscoveryUrlGenerator(advertisingInfo, deviceInfoManager, Constants.DISCOVERY_JSON, adUnitId);

        advertisingInfo.refresh();
    }

    /**
     * Responses already delivered stay with the listener; nothing here is released.
     */
    public void destroy() {
        destroyed = true;
    }

    public void makeRequest(final InstalNativeDiscoveryAppListener adListener) {
        if (destroyed) {
            return;
        }

        // When offline, the failure is delivered synchronously with CONNECTION_ERROR, before any
        // advertising info is fetched.
        if (!connectionManager.isOnline()) {
            adListener.onFail(NativeErrorCode.CONNECTION_ERROR);
            return;
        }

        advertisingInfo.fetchAdInfo(new DiscoveryAppInfoCallback(this, adListener));
    }

    final void loadNativeAd(final InstalNativeDiscoveryAppListener adListener) {
        // Checked again here because destroy() may run while the ad info fetch is still pending.
        if (destroyed) {
            return;
        }

        taskExecutor.execute(new NativeResponseLoader(
                new UrlDownloadTask(connectionManager)),
                discoveryUrlGenerator.generateUrlString(),
                new DiscoveryAppTaskCallback(this, adListener));
    }
}
