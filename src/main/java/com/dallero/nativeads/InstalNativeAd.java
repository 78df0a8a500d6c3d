/*
 * Requests native ads one at a time or in batches, and keeps each NativeResponse it hands out so
 * that destroy() can release them. Both kinds of request first check connectivity and fetch
 * advertising info, then pass this instance to callback objects that drive the next step. A batch
 * is handled on the UI thread: downloaded ad data lands in cachedData, callers queue in
 * waitingListeners while a download runs, and each caller receives one cached item. A new batch is
 * fetched only when callers are left waiting and no download is running.
 */
package com.dallero.nativeads;

import android.content.Context;

import com.dallero.common.AdParameters;
import com.dallero.common.AdvertisingInfo;
import com.dallero.common.AndroidAdvertisingInfo;
import com.dallero.common.task.TaskExecutor;
import com.dallero.common.util.ConnectionHelper;
import com.dallero.common.util.DeviceInfo;
import com.dallero.common.util.NativeErrorException;

import java.util.ArrayList;
import java.util.List;

public final class InstalNativeAd {
    ConnectionHelper connectionManager;
    /**
     * Every response created by consumeCachedData is added here, so destroy() can release it.
     */
    List<NativeResponse> responses = new ArrayList<NativeResponse>();
    /**
     * Ad data from batch downloads not yet handed to a listener, consumed oldest first.
     */
    List<NativeAdData> cachedData = new ArrayList<NativeAdData>();
    ViewBinder viewHelper;
    TaskExecutor taskExecutor;
    private AdUrlBuilder nativeUrlGenerator;
    private AdvertisingInfo advertisingInfo;
    /**
     * Once set, makeRequest, makeMultiAdsRequest and both load methods return without calling any
     * listener.
     */
    boolean destroyed;
    /**
     * Replaced with a new list on error, so this reference must not be cached elsewhere.
     */
    private List<InstalNativeAdListener> waitingListeners = new ArrayList<InstalNativeAdListener>();
    /**
     * Set when a batch download starts; while it is true, new batch callers only queue.
     */
    boolean downloadingMultiRequest;

    public InstalNativeAd(Context context, String adUnitId) {
        this(new ConnectionHelper(context), adUnitId, new AndroidAdvertisingInfo(context),
                new DeviceInfo(context), new TaskExecutor(), new ViewBinder());

        if (context == null) {
            throw new IllegalArgumentException("Context may not be null.");
        }
        if (adUnitId == null) {
            throw new IllegalArgumentException("AdUnitId may not be null.");
        }
    }

    public InstalNativeAd(ConnectionHelper connectionManager, String adUnitId, AdvertisingInfo advertisingInfo,
                          DeviceInfo deviceInfoManager,
                          TaskExecutor taskExecutor, ViewBinder viewHelper) {
        this.advertisingInfo = advertisingInfo;
        this.connectionManager = connectionManager;
        this.taskExecutor = taskExecutor;
        this.viewHelper = viewHelper;

        nativeUrlGenerator = new AdUrlBuilder(advertisingInfo,
                adUnitId,
                deviceInfoManager);

        advertisingInfo.refresh();
    }

    /**
     * Only the handed-out responses are released; cachedData and waitingListeners are left as they
     * are.
     */
    public void destroy() {
        for (NativeResponse response : responses) {
            response.destroy();
        }

        responses.clear();
        destroyed = true;
    }

    public void makeRequest(final InstalNativeAdListener adListener) {
        if (destroyed) {
            return;
        }

        // When offline, the listener fails synchronously on the caller's thread, and no
        // advertising info is fetched.
        if (!connectionManager.isOnline()) {
            adListener.onFail(NativeErrorCode.CONNECTION_ERROR);
            return;
        }

        advertisingInfo.fetchAdInfo(new LoadSingleAdCallback(this, adListener));
    }

    public void makeMultiAdsRequest(final InstalNativeAdListener adListener) {
        // Without an explicit count, a batch asks for 8 ads.
        makeMultiAdsRequest(adListener, 8);
    }

    public void makeMultiAdsRequest(final InstalNativeAdListener adListener, int adsCount) {
        if (destroyed) {
            return;
        }

        if (!connectionManager.isOnline()) {
            adListener.onFail(NativeErrorCode.CONNECTION_ERROR);
            return;
        }

        advertisingInfo.fetchAdInfo(new LoadMultiAdCallback(this, adListener, adsCount));
    }

    /**
     * The URL is built with -1 here, where the batch path passes the ad count.
     */
    final void loadNativeAd(final InstalNativeAdListener adListener) {
        if (destroyed) {
            return;
        }

        taskExecutor.execute(new NativeAdDataLoader(
                new UrlDownloadTask(connectionManager)),
                nativeUrlGenerator.buildAdUrl(-1),
                new SingleAdTaskCallback(this, adListener));
    }

    final void loadMultiResponseNativeAd(final InstalNativeAdListener adListener,
                                                       final int adsCount) {
        if (destroyed) {
            return;
        }

        // Moves batch handling onto the UI thread, where the cache, the queue and the flag are
        // read and changed.
        taskExecutor.runOnUiThread(new LoadMultiAdRunnable(this, adListener, adsCount));
    }

    final void loadMultiResponseNativeAdInMainThread(final InstalNativeAdListener adListener,
                                                               final int adsCount) {
        // There are three cases: a download is running, so the caller waits; the cache has data,
        // so the caller is served at once; otherwise the caller queues and a download starts. For
        // example, with 2 items cached, three calls serve two callers immediately, and the third
        // triggers a request for adsCount ads.
        if (downloadingMultiRequest) {
            waitingListeners.add(adListener);
        } else if (!cachedData.isEmpty()) {
            consumeCachedData(adListener);
        } else {
            waitingListeners.add(adListener);
            executeMultiResponseServerRequest(adsCount);
        }
    }

    private void executeMultiResponseServerRequest(int adsCount) {
        // Set before dispatching, so calls that arrive before the result queue up instead of
        // starting a second download.
        downloadingMultiRequest = true;

        taskExecutor.execute(new NativeResponseLoader(new UrlDownloadTask(
                connectionManager)),
                nativeUrlGenerator.buildAdUrl(adsCount),
                new MultiAdTaskCallback(this, adsCount));
    }

    final void executeWaitingListenersWithError(Throwable throwable) {
        // Every waiting listener gets the failure once, and then stops waiting; one that asks
        // again from onFail waits for a new batch.
        List<InstalNativeAdListener> failedListeners = waitingListeners;
        waitingListeners = new ArrayList<InstalNativeAdListener>();
        for (InstalNativeAdListener listener : failedListeners) {
            if (throwable instanceof NativeErrorException) {
                listener.onFail(((NativeErrorException)throwable).getErrorCode());
            } else {
                listener.onFail(NativeErrorCode.UNSPECIFIED);
            }
        }
    }

    final void executeWaitingListeners(int adsCount) {
        // Pairs cached items with waiting callers in FIFO order. For example, 8 items and 3
        // waiting callers serve all three and leave 5 cached for later calls.
        while (!cachedData.isEmpty() && !waitingListeners.isEmpty()) {
            consumeCachedData(waitingListeners.remove(0));
        }

        // Listeners left over once the cache runs out trigger a new batch request, unless one of
        // them has already started it.
        if (!waitingListeners.isEmpty() && !downloadingMultiRequest) {
            executeMultiResponseServerRequest(adsCount);
        }
    }

    private void consumeCachedData(InstalNativeAdListener adListener) {
        // The response is recorded before onLoad runs, so destroy() still covers it even if the
        // listener throws.
        NativeResponse response = new NativeResponse(cachedData.remove(0), connectionManager, viewHelper, taskExecutor);
        responses.add(response);
        adListener.onLoad(response);
    }

    public void setAdParameters(AdParameters adParameters) {
        // The generator builds each URL at request time, so these settings apply to requests made
        // after this call.
        nativeUrlGenerator.setAdParameters(adParameters);
    }

    public void setFakeRequest(String template, String dimensions) {
        nativeUrlGenerator.setTemplate(template, dimensions);
    }
}
