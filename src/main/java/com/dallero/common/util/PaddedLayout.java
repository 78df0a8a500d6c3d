/*
 * RelativeLayout that insets its children by GradientBackgrounds.PADDING on all four sides.
 */
package com.dallero.common.util;

import android.content.Context;
import android.widget.RelativeLayout;

public class PaddedLayout extends RelativeLayout {

    public PaddedLayout(final Context context) {
        super(context);
        applyPadding();
    }

    private void applyPadding() {
        // ViewGroups skip their own drawing by default; clearing this flag lets this layout draw
        // itself.
        setWillNotDraw(false);
        setPadding(GradientBackgrounds.PADDING, GradientBackgrounds.PADDING, GradientBackgrounds.PADDING, GradientBackgrounds.PADDING);
    }

}
