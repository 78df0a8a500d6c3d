package com.dallero.mopub.common.util;

import com.dallero.nativeads.BitmapLoader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Strings {

    /**
     * The rest of the stream, read as UTF-8 text.
     */
    public static String fromStream(InputStream inputStream) throws IOException {
        // The bytes are decoded as UTF-8 whatever the platform's default charset.
        return new String(BitmapLoader.readStream(inputStream, -1), StandardCharsets.UTF_8);
    }
}
