/*
 * Attaches one NativeAdData to Android views, holding the helpers it needs: a ConnectionHelper and
 * TaskExecutor for tracking hits, and a ViewBinder for impression tracking and click listeners.
 * registerView starts impression tracking unless one is already recorded, and installs a click
 * listener that opens the ad's destination URL. recordImpression fires the impression URL through
 * TrackingHitter and marks the data as recorded. Because that flag lives on NativeAdData, every
 * wrapper around the same data shares it. destroy() turns the instance methods into no-ops, but
 * the static helpers take NativeAdData directly and never look at it.
 */
package com.dallero.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.dallero.common.TrackingHitter;
import com.dallero.common.task.TaskExecutor;
import com.dallero.common.util.ConnectionHelper;

import java.util.Arrays;

public final class NativeResponse {
    /**
     * Shared with callers through getAdData, so state set on it, such as the impression flag, is
     * visible to every holder.
     */
    private final NativeAdData mNativeAd;
    /**
     * Set only by destroy() and never cleared.
     */
    private boolean mIsDestroyed;
    private ConnectionHelper connectionManager;
    private ViewBinder viewHelper;
    private TaskExecutor taskExecutor;

    public NativeResponse(NativeAdData nativeAd, ConnectionHelper connectionManager, ViewBinder viewHelper,
                          TaskExecutor taskExecutor) {
        this.mNativeAd = nativeAd;
        this.connectionManager = connectionManager;
        this.viewHelper = viewHelper;
        this.taskExecutor = taskExecutor;

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Missing fields print as "null".
        sb.append(NativeResponseParameter.TITLE.getName()).append(":").append(getTitle()).append("\n");
        sb.append(NativeResponseParameter.TEXT.getName()).append(":").append(getText()).append("\n");
        sb.append(NativeResponseParameter.ICON_IMAGE.getName()).append(":").append(getIconImageUrl()).append("\n");
        sb.append(NativeResponseParameter.SCREENSHOTS.getName()).append(":").append(Arrays.toString(getScreenshots())).append("\n");
        sb.append(NativeResponseParameter.IMPRESSION_TRACKER.getName()).append(":").append(getImpressionTracker()).append("\n");
        sb.append(NativeResponseParameter.CLICK_DESTINATION.getName()).append(":").append(getClickDestinationUrl()).append("\n");
        sb.append(NativeResponseParameter.CALL_TO_ACTION.getName()).append(":").append(getCallToAction()).append("\n");
        sb.append("recordedImpression").append(":").append(isRecordedImpression()).append("\n");
        return sb.toString();
    }

    public NativeScreenShot[] getScreenshots() {
        return mNativeAd.getScreenshots();
    }

    public String getIconImageUrl() {
        return mNativeAd.getIconImageUrl();
    }

    public String getMainImageUrl() {
        return mNativeAd.getMainImageUrl();
    }

    public String getClickDestinationUrl() {
        return mNativeAd.getClickDestinationUrl();
    }

    public String getCallToAction() {
        return mNativeAd.getCallToAction();
    }

    public String getAppId() {
        return mNativeAd.getAppId();
    }

    public String getCategory() {
        return mNativeAd.getCategory();
    }

    public String getTitle() {
        return mNativeAd.getTitle();
    }

    public String getText() {
        return mNativeAd.getText();
    }

    public String getPromoText() {
        return mNativeAd.getPromoText();
    }

    public Float getRating() {
        return mNativeAd.getRating();
    }

    public String getImpressionTracker() {
        return mNativeAd.getImpressionTracker();
    }

    public NativeAdData getAdData() {
        return mNativeAd;
    }

    /**
     * Passing a null listener to setClickListeners removes the ad's click handling from the views.
     */
    public static void unregisterView(View orgView, View... clickableViews) {
        ImpressionTracker.stopTracking(orgView);
        ViewBinder.setClickListeners(orgView, clickableViews, null);

    }

    public static void registerView(NativeAdData nativeAdData, View orgView,
                                    View... clickableViews) {
        registerView(nativeAdData, orgView, null, clickableViews);

    }

    public static void registerView(NativeAdData nativeAdData, View orgView,
                                    final OnClickListener onClickListener,
                                    View... clickableViews) {
        // Builds a throwaway wrapper with fresh helpers from the view's context on each call. The
        // wrapper is not returned, so callers cannot destroy it, but impression state still lands
        // on nativeAdData.
        new NativeResponse(nativeAdData, new ConnectionHelper(orgView.getContext()), new ViewBinder(),
                new TaskExecutor()).registerView(orgView, onClickListener, clickableViews);
    }

    public void registerView(View orgView, View... clickableViews) {
        registerView(orgView, null, clickableViews);
    }

    public void registerView(View orgView, final OnClickListener onClickListener
            , View... clickableViews) {
        // A destroyed response neither tracks nor installs listeners.
        if(isDestroyed()) {
            return;
        }
        // Registering the same NativeAdData again after its impression was recorded adds click
        // handling only.
        if (!isRecordedImpression()) {
            this.viewHelper.trackImpression(orgView, this);
        }
        // The ad's own click handling runs before the caller's listener. handleClick checks the
        // destroyed flag at click time, so after destroy() a click still runs the caller's
        // listener but no longer opens the URL.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v.getContext());
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        };

        this.viewHelper.setClickListener(orgView, clickableViews, clickListener);
    }

    void recordImpression() {
        if(isDestroyed()) {
            return;
        }
        // Delegates to the static version so that both paths share one check of the recorded flag.
        recordImpression(mNativeAd, connectionManager, taskExecutor);
    }


    public static void recordImpression(Context context, NativeAdData nativeAd) {
        // For callers that hold only the data and a Context. It builds new helpers for the single
        // hit.
        recordImpression(nativeAd, new ConnectionHelper(context), new TaskExecutor());
    }

    private static void recordImpression(NativeAdData nativeAd, ConnectionHelper connectionManager,
                                                TaskExecutor taskExecutor) {
        // Reports at most once per NativeAdData. The flag is set once hitTrackingUrl returns, so
        // an exception from it leaves the impression unrecorded and a later call tries again.
        if(nativeAd.isRecordedImpression()) {
            return;
        }
        TrackingHitter.hitTrackingUrl(nativeAd.getImpressionTracker(), connectionManager, taskExecutor);
        nativeAd.setRecordedImpression(true);
    }

    void handleClick(Context context) {
        if(isDestroyed()) {
            return;
        }
        handleClick(context, mNativeAd);
    }

    public static void handleClick(Context context, NativeAdData nativeAd) {
        String clickDestinationUrl = nativeAd.getClickDestinationUrl();
        // A null URL makes the click a silent no-op.
        if (clickDestinationUrl == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(clickDestinationUrl));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given Context is not an
        // Activity, for example an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app can handle the URL, startActivity throws ActivityNotFoundException
        // to the click handler.
        context.startActivity(intent);
    }

    public void destroy() {
        // Only sets the flag. Views stay registered and listeners stay attached until
        // unregisterView is called.
        mIsDestroyed = true;
    }

    boolean isRecordedImpression() {
        return mNativeAd.isRecordedImpression();
    }

    boolean isDestroyed() {
        return mIsDestroyed;
    }

}
