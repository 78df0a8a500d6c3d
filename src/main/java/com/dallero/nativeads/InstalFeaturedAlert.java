/*
 * Loads one native ad through InstalNativeAd, downloads its icon on a background task, and shows
 * the result as an AlertDialog with a custom title bar, an icon-and-text body and a call-to-action
 * button. load() fills the shared nativeResponse and iconBitmap fields that show() and both view
 * builders read, so show() only does anything after a response has arrived. Each stage reports to
 * the optional listener: load success or failure, dialog shown (which also records an impression),
 * action click and dismiss. destroy() stops the request and releases any loaded response.
 */
package com.dallero.nativeads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dallero.common.AdParameters;
import com.dallero.common.task.BackgroundTask;
import com.dallero.common.task.TaskCallback;
import com.dallero.common.util.ConnectionHelper;
import com.dallero.mopub.common.util.Dips;
import com.dallero.mopub.common.util.Drawables;

public class InstalFeaturedAlert {
    final Context context;
    private final InstalNativeAd nativeAd;
    /**
     * Holds the most recently built dialog; every show() call replaces it.
     */
    AlertDialog dialog;
    /**
     * May be null; every callback site checks it first, so events are simply dropped when no
     * listener is set.
     */
    FeaturedAlertListener listener;
    NativeResponse nativeResponse;
    Bitmap iconBitmap;

    public InstalFeaturedAlert(Context context, String adUnitId) {
        this.context = context;

        nativeAd = new InstalNativeAd(context, adUnitId);
    }

    public void load() {
        // When offline, onFeaturedAlertFailed arrives synchronously with CONNECTION_ERROR; after
        // destroy(), makeRequest returns without calling the listener at all.
        nativeAd.makeRequest(new InstalNativeAdListener() {
            @Override
            public void onLoad(final NativeResponse nativeResponse) {
                // Stored before the icon download starts, so isReady() is already true while the
                // bitmap is still loading.
                InstalFeaturedAlert.this.nativeResponse = nativeResponse;

                BackgroundTask.execute(new BitmapLoader(new ConnectionHelper(context)),
                        nativeResponse.getIconImageUrl(),
                        new TaskCallback<String, Bitmap>() {
                    @Override
                    public void onResult(String key, Bitmap bitmap) {
                        // Any Throwable here, including one thrown by the listener's own
                        // onFeaturedAlertLoaded, is reported as onFeaturedAlertFailed with
                        // CONNECTION_ERROR.
                        try {
                            iconBitmap = bitmap;

                            if (listener != null) {
                                listener.onFeaturedAlertLoaded(InstalFeaturedAlert.this);
                            }
                        } catch (Throwable e) {
                            if (listener != null) {
                                listener.onFeaturedAlertFailed(InstalFeaturedAlert.this,
                                        NativeErrorCode.CONNECTION_ERROR);
                            }
                        }
                    }

                    // An icon download error is reported as CONNECTION_ERROR, yet nativeResponse
                    // stays set, so isReady() still returns true.
                    @Override
                    public void onError(String key, Throwable throwable) {
                        if (listener != null) {
                            listener.onFeaturedAlertFailed(InstalFeaturedAlert.this,
                                    NativeErrorCode.CONNECTION_ERROR);
                        }
                    }
                });
            }

            // The error code from InstalNativeAd is passed through unchanged, and nativeResponse
            // stays null.
            @Override
            public void onFail(NativeErrorCode code) {
                if (listener != null) {
                    listener.onFeaturedAlertFailed(InstalFeaturedAlert.this, code);
                }
            }
        });
    }

    /**
     * After nativeAd is destroyed, its makeRequest returns early, so later load() calls do
     * nothing; the response is destroyed only if one was loaded.
     */
    public void destroy() {
        nativeAd.destroy();

        if (isReady()) {
            nativeResponse.destroy();
        }
    }

    public void show() {
        // Does nothing until load() has received a response; calling it again creates and shows a
        // new dialog, and each close button closes its own dialog.
        if (isReady()) {
            // The close listener is built before the dialog exists, so it reads the dialog from
            // this one-slot array, which is filled before any click can happen.
            final AlertDialog[] shown = new AlertDialog[1];
            View title = createTitleTextView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shown[0].dismiss();
                }
            });

            dialog = shown[0] = new AlertDialog.Builder(context)
                    .setCustomTitle(title)
                    .setView(createBodyView())
                    .setPositiveButton(nativeResponse.getCallToAction(),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The click goes to the response first and only then to the
                                    // listener. Android dismisses an AlertDialog after its
                                    // positive button is pressed, so onFeaturedAlertDismissed
                                    // follows.
                                    nativeResponse.handleClick(context);

                                    if (listener != null) {
                                        listener.onFeaturedAlertClicked(InstalFeaturedAlert.this);
                                    }
                                }
                            }
                    ).create();
            // The impression is recorded when the dialog actually appears, not when it is built.
            dialog.setOnShowListener(new RecordImpressionOnShowListener(this));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onFeaturedAlertDismissed(InstalFeaturedAlert.this);
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Depends only on the response, not on the icon bitmap.
     */
    public boolean isReady() {
        return nativeResponse != null;
    }

    /**
     * Builds a horizontal row with 12dp padding: a 64dp icon, then the text, which gets width 0
     * and weight 1 so it takes all the remaining width. If the icon download has not finished,
     * iconBitmap is still null when it is set here.
     */
    private View createBodyView() {
        LinearLayout body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Dips.dipsToIntPixels(12.0f);
        body.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        icon.setImageBitmap(iconBitmap);
        icon.setPadding(0, 0, padding, 0);
        int size = Dips.dipsToIntPixels(64.0f);
        body.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView title = new TextView(context);
        title.setText(nativeResponse.getTitle());
        title.setTextSize(16.0f);
        // With no rating, the title sits alone in the row. Otherwise the title and a small
        // five-star RatingBar are stacked in a vertical column, and that column takes the weighted
        // slot.
        if (nativeResponse.getRating() == null) {
            body.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
        } else {
            LinearLayout wrap = new LinearLayout(context);
            wrap.setOrientation(LinearLayout.VERTICAL);
            RatingBar rating = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
            rating.setRating(nativeResponse.getRating());
            rating.setNumStars(5);
            wrap.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            wrap.addView(rating, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            body.addView(wrap, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f));
        }

        return body;
    }

    /**
     * Builds the title bar: the promo text is weighted to fill the row, followed by a close icon
     * that calls the given listener.
     */
    private View createTitleTextView(View.OnClickListener onCloseClickListener) {
        LinearLayout title = new LinearLayout(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Dips.dipsToIntPixels(16.0f);
        title.setPadding(padding, 0, 0, 0);

        TextView text = new TextView(context);
        text.setText(nativeResponse.getPromoText());
        text.setTextSize(20);
        title.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f));

        ImageView close = new ImageView(context);
        close.setImageDrawable(Drawables.getCloseWithSelection(context));
        close.setOnClickListener(onCloseClickListener);
        close.setPadding(padding, padding, padding, padding);
        // The 56dp square, with 16dp padding on each side, leaves 24dp for the close image itself.
        int size = Dips.dipsToIntPixels(56.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        title.addView(close, params);

        return title;
    }

    public FeaturedAlertListener getListener() {
        return listener;
    }

    public void setListener(FeaturedAlertListener listener) {
        this.listener = listener;
    }

    public void setAdParameters(AdParameters adParameters) {
        nativeAd.setAdParameters(adParameters);
    }

    public void setFakeRequest(String template, String dimensions) {
        nativeAd.setFakeRequest(template, dimensions);
    }

    /**
     * Reads the alert's current response and listener at the moment the dialog shows, so a
     * listener set after show() is called still receives onFeaturedAlertShown.
     */
    static class RecordImpressionOnShowListener implements DialogInterface.OnShowListener {
        final InstalFeaturedAlert featuredAlert;

        RecordImpressionOnShowListener(InstalFeaturedAlert featuredAlert) {
            this.featuredAlert = featuredAlert;
        }

        @Override
        public void onShow(DialogInterface dialog) {
            // nativeResponse cannot be null here, because show() builds the dialog only when
            // isReady() is true.
            featuredAlert.nativeResponse.recordImpression();

            if (featuredAlert.listener != null) {
                featuredAlert.listener.onFeaturedAlertShown(featuredAlert);
            }
        }
    }
}
