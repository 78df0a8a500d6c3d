package com.dallero.mopub.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * Whether an installed app opens twitter:// links.
     */
    public static boolean canHandleTwitterUrl(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://timeline"));
        // True when at least one activity matches; an empty list means nothing on the device
        // handles the link.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
