package com.dallero.nativeads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.dallero.common.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Runs each test against a fresh ad server stand-in on loopback, with the permissions an app's
 * manifest grants.
 */
public abstract class StandInTestBase {
    protected AdServer server;

    @Before
    public void startAdServer() throws IOException {
        server = new AdServer(Paths.get("stubs/adserver"), 0);
        Constants.HOST = server.address();
        Constants.DISCOVERY_JSON = server.address() + AdServer.DISCOVERY;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void stopAdServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as background results arrive. */
    public static void await(BooleanSupplier condition) {
        // This is a wall-clock bound of 10 seconds. Idling runs results posted to the main looper,
        // and the sleep lets background threads progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** How many requests the stand-in has had for the path of the given url. */
    protected int hits(String url) {
        try (InputStream in = new URL(server.address() + "/hits?path=" + new URL(url).getPath()).openStream()) {
            return Integer.parseInt(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
