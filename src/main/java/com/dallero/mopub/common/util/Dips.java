package com.dallero.mopub.common.util;

import android.content.res.Resources;

public class Dips {

    /**
     * Pixels for the given dips at the system display density, rounded.
     */
    public static int dipsToIntPixels(float dips) {
        // Adding 0.5 before truncating rounds positive results to nearest: 10 dips at density 2.75
        // make 28.
        return (int) (dips * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
