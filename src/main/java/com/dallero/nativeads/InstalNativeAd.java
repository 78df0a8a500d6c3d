package com.dallero.nativeads;

import android.content.Context;

import com.dallero.common.AdParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every response it hands out, so destroy() can release them all; multi-ad results are
 * cached and handed out one per listener.
 */
public final class InstalNativeAd {
    com.dallero.common.util.a connectionManager;
    List<NativeResponse> responses = new ArrayList<NativeResponse>();
    List<NativeAdData> cachedData = new ArrayList<NativeAdData>();
    u viewHelper;
    com.dallero.common.a.h taskExecutor;
    private r nativeUrlGenerator;
    private com.dallero.common.d gpsHelper;
    boolean destroyed;
    private List<InstalNativeAdListener> waitingListeners = new ArrayList<InstalNativeAdListener>();
    boolean downloadingMultiRequest;

    public InstalNativeAd(Context context, String adUnitId) {
        this(new com.dallero.common.util.a(context), adUnitId, new com.dallero.common.f(context),
                new com.dallero.common.util.b(context), new com.dallero.common.a.h(), new u());

        // These checks run only after the other constructor has already used the context.
        if (context == null) {
            throw new IllegalArgumentException("Context may not be null.");
        }
        if (adUnitId == null) {
            throw new IllegalArgumentException("AdUnitId may not be null.");
        }
    }

    public InstalNativeAd(com.dallero.common.util.a connectionManager, String adUnitId, com.dallero.common.d gpsHelper,
                          com.dallero.common.util.b deviceInfoManager,
                          com.dallero.common.a.h taskExecutor, u viewHelper) {
        this.gpsHelper = gpsHelper;
        this.connectionManager = connectionManager;
        this.taskExecutor = taskExecutor;
        this.viewHelper = viewHelper;

        nativeUrlGenerator = new r(gpsHelper,
                adUnitId,
                deviceInfoManager);

        gpsHelper.d();
    }

    public void destroy() {
        for (NativeResponse response : responses) {
            response.destroy();
        }

        responses.clear();
        destroyed = true;
    }

    public void makeRequest(final InstalNativeAdListener adListener) {
        // After destroy(), requests are dropped without calling the listener.
        if (destroyed) {
            return;
        }

        if (!connectionManager.a()) {
            adListener.onFail(NativeErrorCode.CONNECTION_ERROR);
            return;
        }

        gpsHelper.a(new j(this, adListener));
    }

    public void makeMultiAdsRequest(final InstalNativeAdListener adListener) {
        // Defaults to 8 ads for each server request.
        makeMultiAdsRequest(adListener, 8);
    }

    public void makeMultiAdsRequest(final InstalNativeAdListener adListener, int adsCount) {
        if (destroyed) {
            return;
        }

        if (!connectionManager.a()) {
            adListener.onFail(NativeErrorCode.CONNECTION_ERROR);
            return;
        }

        gpsHelper.a(new k(this, adListener, adsCount));
    }

    final void loadNativeAd(final InstalNativeAdListener adListener) {
        if (destroyed) {
            return;
        }

        taskExecutor.a(new c(
                new d(connectionManager)),
                nativeUrlGenerator.a(-1),
                new l(this, adListener));
    }

    final void loadMultiResponseNativeAd(final InstalNativeAdListener adListener,
                                                       final int adsCount) {
        if (destroyed) {
            return;
        }

        taskExecutor.a(new m(this, adListener, adsCount));
    }

    final void loadMultiResponseNativeAdInMainThread(final InstalNativeAdListener adListener,
                                                               final int adsCount) {
        // While a batch is downloading, new listeners queue up and get served when it arrives.
        if (downloadingMultiRequest) {
            waitingListeners.add(adListener);
        } else if (!cachedData.isEmpty()) {
            cosumeCachedData(adListener);
        } else {
            waitingListeners.add(adListener);
            executeMultiResponseServerRequest(adsCount);
        }
    }

    private void executeMultiResponseServerRequest(int adsCount) {
        // Set before the request starts so that later calls wait for this batch instead of sending
        // another.
        downloadingMultiRequest = true;

        taskExecutor.a(new b(new d(
                connectionManager)),
                nativeUrlGenerator.a(adsCount),
                new n(this, adsCount));
    }

    final void executeWaitingListenersWithError(Throwable throwable) {
        // Every waiting listener gets the failure; the list is not cleared here.
        for (InstalNativeAdListener listener : waitingListeners) {
            if (throwable instanceof com.dallero.common.util.c) {
                listener.onFail(((com.dallero.common.util.c)throwable).a());
            } else {
                listener.onFail(NativeErrorCode.UNSPECIFIED);
            }
        }
    }

    final void executeWaitingListeners(int adsCount) {
        // Each waiting listener takes one cached ad in FIFO order; with 8 ads and 3 listeners, 5
        // stay cached.
        while (!cachedData.isEmpty() && !waitingListeners.isEmpty()) {
            cosumeCachedData(waitingListeners.remove(0));
        }

        // Listeners left over once the cache runs out trigger a new batch request.
        if (!waitingListeners.isEmpty()) {
            executeMultiResponseServerRequest(adsCount);
        }
    }

    private void cosumeCachedData(InstalNativeAdListener adListener) {
        // Takes the oldest cached ad, so each cached entry goes to exactly one listener.
        NativeResponse response = new NativeResponse(cachedData.remove(0), connectionManager, viewHelper, taskExecutor);
        responses.add(response);
        adListener.onLoad(response);
    }

    public void setAdParameters(AdParameters adParameters) {
        nativeUrlGenerator.a(adParameters);
    }

    public void setFakeRequest(String template, String dimensions) {
        nativeUrlGenerator.b(template, dimensions);
    }
}
