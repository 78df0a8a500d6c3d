/*
 * Opens HTTP connections with fixed timeouts and a shared user-agent string, and reports whether
 * the device is online. The constructor can read the user agent from a new WebView into a static
 * field. It then uses the app's permissions to decide whether isOnline returns a fixed answer or
 * asks the ConnectivityManager on each call.
 */
package com.dallero.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionHelper {

    /**
     * Static, so every instance sends the value captured by the most recent constructor run with
     * initUserAgent true; it is null until such a run happens.
     */
    private static String userAgent;

    private Boolean online;
    private ConnectivityManager connectivityManager;

    public ConnectionHelper(final Context context) {
        this(context, true);
    }

    public ConnectionHelper(final Context context, final boolean initUserAgent) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (initUserAgent) {
            // A throwaway WebView is built only to read the platform's default user-agent string.
            final WebView webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();
        }
        checkPermissions(context);
    }

    public HttpURLConnection openConnection(final String urlString) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
        // 15000 ms, that is 15 seconds each for connecting and for reading.
        connection.setReadTimeout(15000);
        connection.setConnectTimeout(15000);
        connection.setRequestProperty("User-Agent", userAgent);
        return connection;
    }

    /**
     * online stays null only when both permissions are granted and the service lookup succeeds;
     * then isOnline queries the ConnectivityManager on every call.
     */
    private void checkPermissions(final Context context) {
        // Without INTERNET the helper always reports offline. Without ACCESS_NETWORK_STATE it
        // cannot query the network, so it always reports online.
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
            online = false;
        } else if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED) {
            online = true;
        } else {
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                online = false;
            }
        }
    }

    public boolean isOnline() {
        if (online != null) return online;
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

}
