package com.fensavik.app;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/** Test helper: the content server stand-in on the port the app's server_url names, and waiting for callbacks. */
public final class TestServer {
    private static ContentServer server;

    private TestServer() {
    }

    /** Starts the stand-in once for the whole run, on the port of the app's server_url setting. */
    public static synchronized ContentServer start() throws Exception {
        if (server == null) {
            try {
                server = ContentServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
            } catch (BindException alreadyRunning) {
                // an earlier test sandbox of this run holds it
            }
        }
        return server;
    }

    /** What the stand-in prints of the requests it answers while the action runs. */
    public static String requestsDuring(ServerOutOfReach.Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }

    /** Runs the main looper until the condition holds (async HTTP callbacks post to it). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        if (!done.getAsBoolean()) {
            throw new AssertionError("condition not reached in time");
        }
    }
}
