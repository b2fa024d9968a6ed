/*
 * Runs an HTTP server on a free loopback port with fixed routes. There are two post pages whose
 * Open Graph tags point at served media, a profile page, a video page with no media tag, and the
 * two media bodies. Another route holds its request for 40 seconds and then closes. Tests build
 * links with url and stop the server in teardown. until and downloadAfterOneSecond pump the
 * Robolectric main looper while work runs on other threads.
 */
package com.sr.videodownloaderforinstagram;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Post pages and their media, served on 127.0.0.1. */
final class Pages {
    /**
     * Fixed bodies, so saved files can be compared byte for byte; for example CLIP[3] is 3 * 7 =
     * 21.
     */
    static final byte[] CLIP = media(20000, 7);
    static final byte[] PICTURE = media(3000, 3);
    private final HttpServer server;

    Pages() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the slow route sleep without blocking other requests, and daemon
        // threads keep a sleeping handler from holding the JVM open.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
        page("/instagram/p/video/", "video", "og:video:secure_url", url("/media/clip.mp4"));
        page("/instagram/p/photo/", "photo", "og:image", url("/media/pic.jpg"));
        page("/instagram/profile/", "profile", "og:description", "");
        page("/instagram/p/none/", "video", "og:description", "");
        serve("/media/clip.mp4", CLIP);
        serve("/media/pic.jpg", PICTURE);
        // Sends no headers or body before closing, so the client can only end through its own
        // timeout or a failed read.
        server.createContext("/instagram/slow/", exchange -> {
            try {
                Thread.sleep(40000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        server.stop(0);
    }

    private void page(String path, String type, String property, String content) {
        serve(path, ("<html><head><meta property=\"og:type\" content=\"" + type + "\">"
                + "<meta property=\"og:title\" content=\"Post\">"
                + "<meta property=\"" + property + "\" content=\"" + content + "\"></head></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // The declared length equals the body length, so the response is sent with a fixed
            // length, not chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static byte[] media(int size, int step) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // The cast wraps modulo 256; for example i = 40 with step 7 gives 280, stored as 24.
            bytes[i] = (byte) (i * step);
        }
        return bytes;
    }

    /** Lets the one-second delay pass, then gives the media URL the started DownloadService got. */
    static String downloadAfterOneSecond(Activity activity) throws InterruptedException {
        // Advances the main looper's clock by one second so the delayed download task runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> shadowOf(activity).peekNextStartedService() != null);
        return shadowOf(activity).getNextStartedService().getStringExtra("url");
    }

    /** Runs the main looper, its clock going with real time, until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Caps the wait at 60 seconds of real time, after which the test fails.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The sleep lets background threads make progress, and idleFor moves the looper's
            // clock by the same 20 ms so that delayed main-thread tasks keep pace with real time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
