package com.dallero.mopub.mobileads.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class Mraids {

    /**
     * True when the app may write to external storage and that storage is mounted.
     */
    public static boolean isStorePictureSupported(Context context) {
        // Both conditions must hold; storage must be exactly MEDIA_MOUNTED, so read-only storage
        // counts as unsupported.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
