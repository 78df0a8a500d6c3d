package com.dallero.mopub.mobileads.util;

import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * Internal class used for abstracting WebView related utilities.
 */
public class WebViews {

    /**
     * Pauses any extra processing done in the WebView.
     */
    public static void onPause(WebView webView){
        // The method is looked up by reflection, and any failure, including a null webView, is
        // swallowed, so pausing does nothing rather than throwing.
        try {
            Method onPause = WebView.class.getDeclaredMethod("onPause");
            onPause.invoke(webView);
        } catch (Exception e) {
            // Ignored.
        }
    }

    /**
     * Resumes any extra processing done in the WebView.
     */
    public static void onResume(WebView webView){
        // Same reflective lookup as onPause; any exception is ignored and the WebView keeps
        // running.
        try {
            Method onResume = WebView.class.getDeclaredMethod("onResume");
            onResume.invoke(webView);
        } catch (Exception e) {
            // Ignored.
        }
    }
}
