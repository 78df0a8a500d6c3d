/*
 * Reads the screen's pixel width and height once, from the context's display metrics, into final
 * fields.
 */
package com.dallero.mopub.mobileads.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's width and height in pixels.
 */
public class ScreenSize {
    public final int width;
    public final int height;

    /**
     * The values are a snapshot taken at construction; a later rotation or resize is not
     * reflected.
     */
    public ScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
