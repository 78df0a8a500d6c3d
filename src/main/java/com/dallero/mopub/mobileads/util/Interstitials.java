/*
 * Adds a visible, transparent Button to the parent as a tap region that calls the given listener,
 * laid out with the caller's params, and returns true.
 */
package com.dallero.mopub.mobileads.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Internal class used for abstracting layout logic of interstitials.
 */
public class Interstitials {

    private Interstitials() {}

    public static boolean addCloseEventRegion(ViewGroup parent, ViewGroup.LayoutParams params, View.OnClickListener onClickListener) {
        // The Button needs the parent's context, so with no parent or context nothing is added and
        // false is returned.
        if (parent == null || parent.getContext() == null) {
            return false;
        }

        Button eventRegion = new Button(parent.getContext());
        eventRegion.setVisibility(View.VISIBLE);
        eventRegion.setBackgroundColor(Color.TRANSPARENT);
        eventRegion.setOnClickListener(onClickListener);

        parent.addView(eventRegion, params);
         
        return true;
    }
}
