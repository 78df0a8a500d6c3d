/*
 * Downloads an image over HTTP as a background task and decodes it into a Bitmap. doInBackground
 * opens a connection through the injected ConnectionHelper, lets UrlDownloadTask.checkResponseCode
 * judge the status, reads the body with readStream, limited by the declared content length, and
 * decodes the bytes. The connection is disconnected in finally whether decoding succeeds or an
 * exception escapes. readStream is static and holds no state, so other code can reuse it.
 */
package com.dallero.nativeads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dallero.common.task.BackgroundTask;
import com.dallero.common.util.ConnectionHelper;
import com.dallero.common.util.NativeErrorException;
import com.dallero.common.util.log.InstalLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class BitmapLoader extends BackgroundTask<String, Bitmap> {

    private ConnectionHelper connectionManager;

    public BitmapLoader(ConnectionHelper connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public Bitmap doInBackground(final String iconImageUrl) throws NativeErrorException, IOException {

        // A null or empty URL is logged and yields a null bitmap without opening any connection.
        if (iconImageUrl == null || iconImageUrl.length() == 0) {
            InstalLog.d("Download task tried to execute null or empty url");
            return null;
        }
        HttpURLConnection connection = connectionManager.openConnection(iconImageUrl);
        try {
            BufferedInputStream inStream =
                    new BufferedInputStream(connection.getInputStream());

            int statusCode = connection.getResponseCode();
            UrlDownloadTask.checkResponseCode(statusCode);

            int contentLength = connection.getContentLength();
            byte[] responseBody = readStream(inStream, contentLength);
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image,
            // so callers can get null here as well as from the empty-URL case.
            return BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);

        } finally {
            connection.disconnect();
        }
    }

    public static byte[] readStream(InputStream inputStream, int contentLength) throws IOException {
        if(inputStream == null) {
            // A null stream gives an empty array rather than an exception.
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // An unknown length (getContentLength reports -1) becomes Long.MAX_VALUE, so the loop runs
        // until end of stream. A known length of 20000 reads 8192, 8192 and then 3616 bytes, and
        // stops without waiting for end of stream.
        long remaining = contentLength >= 0 ? contentLength : Long.MAX_VALUE;
        while (remaining > 0) {
            // The min keeps each read from going past the declared length. The cast cannot
            // overflow because the value is at most 8192.
            int read = inputStream.read(chunk, 0, (int) Math.min(chunk.length, remaining));
            if (read == -1) {
                // End of stream before a declared length is reached means a truncated body and
                // throws. With an unknown length it is the normal way out of the loop.
                if (contentLength >= 0) {
                    throw new EOFException();
                }
                break;
            }
            out.write(chunk, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

}
