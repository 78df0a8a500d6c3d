package com.dallero.mopub.common.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Art shipped as images beside this class. Each is a plain placeholder: one solid shape with a
 * word on it.
 */
public class Drawables {

    /**
     * The dialog's close control: dark grey, and blue while pressed.
     */
    public static Drawable getCloseWithSelection(Context context) {
        StateListDrawable states = new StateListDrawable();
        // The pressed entry must come before the empty state set; StateListDrawable uses the first
        // match, and the empty set matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, load(context, "close_pressed.png"));
        states.addState(new int[]{}, load(context, "close_normal.png"));
        return states;
    }

    private static Drawable load(Context context, String name) {
        // Names resolve relative to this class's package.
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(Drawables.class.getResourceAsStream(name)));
    }
}
