/*
 * Builds five gradient drawables once, at class load: four linear, one for each edge direction,
 * and one radial. Each fades from partly transparent black to fully transparent. Also defines
 * PADDING, a shared size in pixels.
 */
package com.dallero.common.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class GradientBackgrounds {

    private static final int DARK_COLOR = Color.parseColor("#55000000");
    private static final int CLEAR_COLOR = Color.parseColor("#00000000");

    private static GradientDrawable bottomToTopGradient;
    private static GradientDrawable topToBottomGradient;
    private static GradientDrawable leftToRightGradient;
    private static GradientDrawable rightToLeftGradient;
    private static GradientDrawable radialGradient;
    /**
     * 25 dp converted to pixels with the system density, so density 3.0 gives 75. It must stay
     * declared above the static block, which reads it.
     */
    public static final int PADDING = (int) (25 * Resources.getSystem().getDisplayMetrics().density);

    static {
        int[] colors = {DARK_COLOR, CLEAR_COLOR};
        bottomToTopGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        topToBottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        leftToRightGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        rightToLeftGradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        radialGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        radialGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radial gradient's radius is PADDING pixels, so it matches the inset used by
        // PaddedLayout.
        radialGradient.setGradientRadius(PADDING);
    }

}
