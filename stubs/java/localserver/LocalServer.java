package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
 * Stand-in for the app's own servers (remote config, statistics, pay, bidding, share config,
 * announcement, house ads, VAST, feedback, the game's helpers): one JDK HttpServer on loopback, at
 * the port the app's settings name (asset urlGroup.json points every biz domain at
 * http://127.0.0.1:18080). Each area's service
 * is a class in this package with a static install(LocalServer) that adds its paths; start() installs
 * those listed in SERVICES that are present.
 */
public final class LocalServer {

    public static final int PORT = Integer.getInteger("localserver.port", 18080);

    /** The services start() installs, by class name; each has public static void install(LocalServer). */
    private static final String[] SERVICES = {
            "localserver.AnnouncementService",
            "localserver.ShareService",
            "localserver.RemoteConfigService",
            "localserver.AdsConfigService",
            "localserver.StatisticsService",
            "localserver.PayService",
            "localserver.VastService",
            "localserver.FeedbackService",
            "localserver.GameService",
            "localserver.HouseAdsService",
            "localserver.BidService",
    };

    private static LocalServer instance;

    private final HttpServer server;
    private final List<EncryptedPathHandler> encryptedPaths = new CopyOnWriteArrayList<>();

    /**
     * A service whose requests arrive with their path encrypted (the app's csrf-token scheme): given the
     * decrypted path and query, it answers true when it knew the path and replied, false (body unread) to
     * leave the request to the next one.
     */
    public interface EncryptedPathHandler {
        boolean handle(HttpExchange exchange, String path) throws IOException;
    }

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server once per JVM with every listed service; later calls return the same one. */
    public static synchronized LocalServer start() {
        if (instance != null) {
            return instance;
        }
        try {
            instance = new LocalServer();
        } catch (IOException e) {
            throw new IllegalStateException("local server: port " + PORT + " is taken", e);
        }
        for (String name : SERVICES) {
            try {
                Class.forName(name).getMethod("install", LocalServer.class).invoke(null, instance);
            } catch (ClassNotFoundException e) {
                // that area is not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("local server: " + name, e);
            }
        }
        instance.server.start();
        return instance;
    }

    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Encrypted paths can only be told apart below the root, after decryption: each service is asked in turn. */
    public void handleEncrypted(EncryptedPathHandler handler) {
        if (encryptedPaths.isEmpty()) {
            server.createContext("/", exchange -> {
                String path = decryptPath(exchange);
                for (EncryptedPathHandler h : encryptedPaths) {
                    if (path != null && h.handle(exchange, path)) {
                        return;
                    }
                }
                reply(exchange, 404, "text/plain", new byte[0]);
            });
        }
        encryptedPaths.add(handler);
    }

    /** The path the app encrypted: AES/ECB under the request's csrf-token key, url-safe Base64; null if it isn't one. */
    private static String decryptPath(HttpExchange exchange) {
        String key = exchange.getRequestHeaders().getFirst("csrf-token");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] path = cipher.doFinal(Base64.getUrlDecoder().decode(exchange.getRequestURI().getRawPath().substring(1)));
            return new String(path, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + PORT + path;
    }

    public static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** The key=value pairs of a query or form body, URL-decoded; pairs without a key are skipped. */
    public static Map<String, String> form(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void replyJson(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
