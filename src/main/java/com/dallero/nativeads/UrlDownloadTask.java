/*
 * Downloads a URL's body as a string in a background task, opening the connection through the
 * given helper. Any status other than 200 is rejected with a native error code, and the connection
 * is disconnected afterwards. A null or empty URL gives a null result and a debug log instead of
 * an error.
 */
package com.dallero.nativeads;

import com.dallero.common.task.BackgroundTask;
import com.dallero.common.util.ConnectionHelper;
import com.dallero.common.util.NativeErrorException;
import com.dallero.common.util.log.InstalLog;
import com.dallero.mopub.common.util.Strings;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class UrlDownloadTask extends BackgroundTask<String, String> {

    private ConnectionHelper connectionFactory;

    public UrlDownloadTask(ConnectionHelper connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    /**
     * Any 5xx code gives SERVER_ERROR. Every other code except 200, such as 204 or 404, gives
     * UNEXPECTED_RESPONSE_CODE, so other 2xx codes fail too.
     */
    public static void checkResponseCode(int code) throws NativeErrorException
    {
        if(code >= 500 && code < 600) {
            throw new NativeErrorException(NativeErrorCode.SERVER_ERROR);
        }else if(code != HttpURLConnection.HTTP_OK) {
            throw new NativeErrorException(NativeErrorCode.UNEXPECTED_RESPONSE_CODE);
        }
    }

    @Override
    public String doInBackground(String url) throws NativeErrorException, IOException {
        if(url != null && url.length() != 0) {
            HttpURLConnection conn = this.connectionFactory.openConnection(url);

            String data;
            try {
                // The status is checked before the stream is opened, so no body is read for a
                // rejected code.
                checkResponseCode(conn.getResponseCode());
                BufferedInputStream responseStream = new BufferedInputStream(conn.getInputStream());
                data = Strings.fromStream(responseStream);
            } finally {
                // Runs whether reading succeeds or throws, releasing the connection on both paths.
                conn.disconnect();
            }

            return data;
        } else {
            InstalLog.d("Download task tried to execute null or empty url");
            // Callers get null here, not an exception.
            return null;
        }
    }
}
