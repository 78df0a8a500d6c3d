package com.dallero.nativeads;

import android.content.Context;

import com.dallero.common.Constants;
import com.dallero.discovery.DiscoveryUrlGenerator;

/**
 * Loads a list of apps in one request; destroy() only blocks new requests and releases no
 * responses.
 */
public final class InstalNativeDiscoveryApp {
    com.dallero.common.util.a connectionManager;
    u viewHelper;
    com.dallero.common.a.h taskExecutor;
    private com.dallero.common.d gpsHelper;
    boolean destroyed;
    private DiscoveryUrlGenerator discoveryUrlGenerator;

    public InstalNativeDiscoveryApp(Context context, String adUnitId) {
        this(new com.dallero.common.util.a(context),
                adUnitId,
                new com.dallero.common.f(context),
                new com.dallero.common.util.b(context),
                new com.dallero.common.a.h(),
                new u());

        if (context == null) {
            throw new IllegalArgumentException("Context may not be null.");
        }
        if (adUnitId == null) {
            throw new IllegalArgumentException("AdUnitId may not be null.");
        }
    }

    public InstalNativeDiscoveryApp(com.dallero.common.util.a connectionManager, String adUnitId, com.dallero.common.d gpsHelper,
                             com.dallero.common.util.b deviceInfoManager,
                             com.dallero.common.a.h taskExecutor, u viewHelper) {
        this.gpsHelper = gpsHelper;
        this.connectionManager = connectionManager;
        this.taskExecutor = taskExecutor;
        this.viewHelper = viewHelper;

        discoveryUrlGenerator = new DiscoveryUrlGenerator(gpsHelper, deviceInfoManager, Constants.DISCOVERY_JSON, adUnitId);

        // Started in the constructor so that later requests do not have to wait for it.
        gpsHelper.d();
    }

    public void destroy() {
        destroyed = true;
    }

    public void makeRequest(final InstalNativeDiscoveryAppListener adListener) {
        if (destroyed) {
            return;
        }

        // Fails right away and on the calling thread when there is no connection.
        if (!connectionManager.a()) {
            adListener.onFail(NativeErrorCode.CONNECTION_ERROR);
            return;
        }

        gpsHelper.a(new o(this, adListener));
    }

    final void loadNativeAd(final InstalNativeDiscoveryAppListener adListener) {
        // Checked again here because destroy() may run while gpsHelper is still pending.
        if (destroyed) {
            return;
        }

        taskExecutor.a(new b(
                new d(connectionManager)),
                discoveryUrlGenerator.generateUrlString(),
                new p(this, adListener));
    }
}
