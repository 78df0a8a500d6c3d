/*
 * Example activity that lays out a title, text and call-to-action button, requests one native ad
 * into them, and only after that ad loads asks the featured alert to load, showing the alert once
 * it arrives. Fields are package-visible so tests can read the views and the loaded response.
 */
package com.dallero.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallero.common.Constants;
import com.dallero.nativeads.DefaultFeaturedAlertListener;
import com.dallero.nativeads.InstalFeaturedAlert;
import com.dallero.nativeads.InstalNativeAd;
import com.dallero.nativeads.InstalNativeAdListener;
import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;

/**
 * The example app: shows one native ad in its own views, then today's featured app in an alert.
 * It is handed the ad server's address as the "host" extra.
 */
public class ExampleActivity extends Activity {
    public static final String EXTRA_HOST = "host";
    public static final String AD_UNIT_ID = "example-unit";

    LinearLayout adView;
    TextView title;
    TextView text;
    Button callToAction;
    NativeResponse ad;
    InstalNativeAd nativeAd;
    InstalFeaturedAlert featuredAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String host = getIntent().getStringExtra(EXTRA_HOST);
        // HOST and DISCOVERY_JSON are set before any ad object is built, since request URLs begin
        // with Constants.HOST.
        Constants.HOST = host;
        Constants.DISCOVERY_JSON = host + "/serve/json/";

        adView = new LinearLayout(this);
        adView.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        text = new TextView(this);
        callToAction = new Button(this);
        adView.addView(title);
        adView.addView(text);
        adView.addView(callToAction);
        setContentView(adView);

        // The alert and its listener are made here, but load is called only from the native ad's
        // onLoad, which fixes the order: native ad first, then alert.
        featuredAlert = new InstalFeaturedAlert(this, AD_UNIT_ID);
        featuredAlert.setListener(new DefaultFeaturedAlertListener() {
            @Override
            public void onFeaturedAlertLoaded(InstalFeaturedAlert featuredAlert) {
                featuredAlert.show();
            }
        });
        nativeAd = new InstalNativeAd(this, AD_UNIT_ID);
        nativeAd.makeRequest(new InstalNativeAdListener() {
            @Override
            public void onLoad(NativeResponse response) {
                ad = response;
                title.setText(response.getTitle());
                text.setText(response.getText());
                callToAction.setText(response.getCallToAction());
                // Registers the whole ad view with the call-to-action button; the activity test
                // expects one impression once this view has been in sight.
                response.registerView(adView, callToAction);
                featuredAlert.load();
            }

            @Override
            public void onFail(NativeErrorCode errorCode) {
                // On failure the error's readable message replaces the title.
                title.setText(errorCode.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        nativeAd.destroy();
        featuredAlert.destroy();
        super.onDestroy();
    }
}
