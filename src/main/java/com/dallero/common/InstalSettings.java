package com.dallero.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides access to the shared preferences used by the SDK.
 */
public final class InstalSettings {

    /**
     * This method returns the SharedPreference instance used by the SDK.
     * 
     * @return SharedPreference instance
     */
    public static SharedPreferences getSettingsPreferences(Context context) {
        // All SDK values share this single private preferences file, so key names must stay
        // distinct.
        return context.getSharedPreferences("instalSettings",
                Context.MODE_PRIVATE);
    }
}
