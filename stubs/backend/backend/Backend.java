// Stand-in for the app's server (test side): a small HTTP server on com.sun.net.httpserver, bound to
// 127.0.0.1 on a free port, answering the app's /user/* and /admin/uploadImage calls from an
// in-memory Store, plus the payment gateway pages and uploaded files.
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code Backend.start()}: it binds once per JVM (class loader), points the app's
 * RestClient at itself through the system property "shineclean.baseUrl" and returns the running
 * instance. Tests read and seed data through {@link #store()}.
 */
public final class Backend {

    /** Same text as com.app.shineclean.server.RestClient.BASE_URL_PROPERTY. */
    public static final String BASE_URL_PROPERTY = "shineclean.baseUrl";

    /** One API call: reads the parsed request and the store, returns the JSON answer. */
    public interface Handler {
        JsonElement handle(Http.Req req);
    }

    private static Backend instance;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        store = new Store(url());
        AccountApi.register(this);
        CatalogApi.register(this);
        BookingApi.register(this);
        SupportApi.register(this);
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on first use (later calls return the same one) and sets the base URL property. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not bind 127.0.0.1", e);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, instance.url());
        return instance;
    }

    /** The running instance, or null before start(). */
    public static synchronized Backend get() {
        return instance;
    }

    /** Stops the server; a later start() binds a new one with fresh seed data. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance.executor.shutdownNow();
            instance = null;
            System.clearProperty(BASE_URL_PROPERTY);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Registers a handler for one path, e.g. "/user/getAddress". */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/payment/") || path.startsWith("/uploads/") || path.startsWith("/images/")) {
                Gateway.serve(ex, store);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                Http.sendJson(ex, 404, Http.errorBody(Http.ApiError.notFound("No such call: " + path)));
                return;
            }
            Http.Req req = Http.parse(ex);
            JsonElement answer;
            try {
                synchronized (store) {
                    answer = h.handle(req);
                }
            } catch (Http.ApiError e) {
                Http.sendJson(ex, e.status, Http.errorBody(e));
                return;
            }
            Http.sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.sendJson(ex, 500, Http.errorBody(new Http.ApiError(500, "Internal Server Error",
                    String.valueOf(e.getMessage()), null)));
        }
    }
}
