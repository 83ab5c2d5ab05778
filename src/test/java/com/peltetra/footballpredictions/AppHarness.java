package com.peltetra.footballpredictions;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests and RunApp: starts the app as a device would, and waits for the server's
 * answers. For the tests it also runs a prediction server on the address that the build gives in
 * footballpredictions.server, answering each path under /bap_api/ from ANSWERS.
 */
final class AppHarness {
    /** One match as the server sends it, with every field that the five screens read. */
    static final String MATCH = "{\"m_id\":1,\"m_time\":\"20:00\",\"m_country\":\"Spain\","
            + "\"m_home\":\"%s\",\"m_away\":\"%s\",\"m_1\":\"50\",\"m_x\":\"20\",\"m_2\":\"30\","
            + "\"m_tips\":\"1\",\"m_bts\":\"55\",\"m_ots\":\"45\",\"m_hc1\":\"40\",\"m_hcx\":\"25\","
            + "\"m_hc2\":\"35\",\"m_h1\":\"42\",\"m_hx\":\"33\",\"m_h2\":\"25\",\"m_15\":\"70\","
            + "\"m_25\":\"50\",\"m_35\":\"30\"}";
    /** Bodies by path under /bap_api/; any other path gets 404. */
    static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    /** The tests' server answers nothing until this is complete. */
    static volatile CompletableFuture<Void> hold = CompletableFuture.completedFuture(null);
    private static final AtomicInteger finished = new AtomicInteger();
    private static HttpServer server;
    private static RequestQueue countedQueue;

    private AppHarness() {
    }

    /** Starts the tests' server once, and clears its answers for the next test. */
    static synchronized void serve() throws Exception {
        ANSWERS.clear();
        if (server != null) {
            return;
        }
        URI uri = URI.create(ExtraMethods.SERVER_URL);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            hold.join();
            String body = ANSWERS.get(exchange.getRequestURI().getPath().substring(uri.getPath().length()));
            byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Starts MainActivity; from here on waitForRequests counts the app's finished requests. */
    static MainActivity startApp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        RequestQueue queue = VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        if (queue != countedQueue) {
            queue.addRequestFinishedListener(request -> finished.incrementAndGet());
            countedQueue = queue;
        }
        finished.set(0);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the app has finished this many requests since it started. */
    static void waitForRequests(int count) {
        if (!waitUntil(() -> finished.get() >= count)) {
            throw new AssertionError(finished.get() + " requests finished, not " + count);
        }
    }

    /** Runs the main looper until done, for ten seconds at most; tells whether it was done. */
    static boolean waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
