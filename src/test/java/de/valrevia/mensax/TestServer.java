/*
 * Gives Robolectric tests a local HTTP backend plus a loop to wait for asynchronous work. The
 * constructor clears the static instance_ field of CafeteriaManager_ and UrlProvider_ by
 * reflection, points the default Realm at this application's files folder, and then starts the
 * server. The handler runs on the server's threads while the test reads requests on its own
 * thread. stop() must run before another test binds the same port.
 */
package de.valrevia.mensax;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import de.valrevia.mensax.util.UrlProvider_;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Serves stubs/server on the port of server_url, records the paths asked for, and answers 500
 * for the paths in failing.
 */
final class TestServer {

    /**
     * Copy-on-write, because the handler thread adds paths while the test thread reads them.
     */
    final List<String> requests = new CopyOnWriteArrayList<String>();
    final Set<String> failing = new CopyOnWriteArraySet<String>();
    private final HttpServer server;

    /**
     * Starts the server for this test's application, with Realm set up and the shared managers
     * that an earlier test's application made dropped.
     */
    TestServer() throws Exception {
        for (Class<?> singleton : new Class<?>[] {CafeteriaManager_.class, UrlProvider_.class}) {
            Field instance = singleton.getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(app).build());
        URI url = URI.create(app.getString(R.string.server_url));
        // getPort() gives -1 when server_url names no port, and InetSocketAddress rejects that
        // value.
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            Path file = Paths.get("stubs/server", path);
            // A path in failing, or one with no regular file under stubs/server, gets no body and
            // so a 500; for example, /a/b.json is read from stubs/server/a/b.json.
            byte[] body = failing.contains(path) || !Files.isRegularFile(file) ? null : Files.readAllBytes(file);
            // A length of -1 means no body, and an empty file gives 0, which HttpServer sends as
            // chunked.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    /**
     * Runs the main looper until done holds, as background work posts back to it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs, on this thread, the tasks that background threads posted to the main looper;
            // the sleep lets those threads make progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
