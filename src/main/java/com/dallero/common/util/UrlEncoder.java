/*
 * Wraps Uri.encode for percent-encoding; for example, "a b" becomes "a%20b".
 */
package com.dallero.common.util;

import android.net.Uri;

public class UrlEncoder {

    public String encode(final String text) {
        return Uri.encode(text);
    }

}
