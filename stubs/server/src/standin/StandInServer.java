package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's HTTPS backend (every host in stubs/server/hosts): an HttpsServer on
 * 127.0.0.1:443 that answers the app's POSTs from the data in stubs/server/seed.json.
 * Every request to .../api/mapp5.php carries a form field "data" holding JSON with api_name,
 * app_key and inst_key; one handler dispatches on api_name (table API), or on the path for the
 * few requests without one (table PATHS). GET /files/name serves stored files.
 *
 * System properties: standin.keystore (PKCS12, default target/stub-server.p12), standin.storepass
 * (default changeit), standin.seed (default stubs/server/seed.json), standin.files (seed files,
 * default stubs/server/files), standin.port (default 443).
 */
public final class StandInServer {

    /** Actions by api_name. Later areas add theirs here with one register call each. */
    private static final Map<String, Action> API = new LinkedHashMap<>();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static volatile CountDownLatch held = new CountDownLatch(0);
    /** Actions by request path, for the requests that carry no api_name. */
    private static final Map<String, Action> PATHS = new LinkedHashMap<>();

    static {
        StartActions.register(API, PATHS);
        NoticeActions.register(API, PATHS);
        LoungeActions.register(API, PATHS);
        PeopleActions.register(API, PATHS);
        FeeActions.register(API, PATHS);
        TransportActions.register(API, PATHS);
        TimetableActions.register(API, PATHS);
        ContentActions.register(API, PATHS);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static HttpsServer server;
    private static Data data;

    private StandInServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        new CountDownLatch(1).await();
    }

    /** Starts the server once per JVM (class loader); later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("standin.port", "443"));
        try {
            data = loadData(port);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StandInServer::handle);
            https.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "standin");
                thread.setDaemon(true);
                return thread;
            }));
            https.start();
            server = https;
            LiveSocketServer.start();
            log("stand-in backend listening on https://127.0.0.1:" + port);
        } catch (BindException e) {
            throw new IllegalStateException("stand-in: port " + port + " is in use (another stand-in or server?)", e);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in: cannot start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            LiveSocketServer.stop();
        }
    }

    /** Test hook: drops every change and upload, back to the seed data. */
    public static synchronized void resetData() {
        try {
            data = loadData(Integer.parseInt(System.getProperty("standin.port", "443")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test hook: the live data, for asserting what the stand-in stored (lock it while reading). */
    public static synchronized Data data() {
        return data;
    }

    /** Test hook: requests wait for release() before they are answered (a new screen is laid out first). */
    public static void hold() {
        held = new CountDownLatch(1);
    }

    public static void release() {
        held.countDown();
    }

    /** Test hook: true while a request is being answered. */
    public static boolean busy() {
        return IN_FLIGHT.get() > 0;
    }

    /** Test hook: the activation code last sent by SMS to the mobile number, or null. */
    public static String activationCodeFor(String mobile) {
        Data current = data();
        synchronized (current) {
            JsonObject record = current.find("mobiles", "rmn_no", mobile.trim());
            return record == null || !record.has("act_code") ? null : Data.text(record, "act_code");
        }
    }

    static void log(String line) {
        System.err.println("[stand-in] " + line);
    }

    private static Data loadData(int port) throws IOException {
        String filesBase = "https://schoolapp.example" + (port == 443 ? "" : ":" + port) + "/files/";
        return new Data(Path.of(System.getProperty("standin.seed", "stubs/server/seed.json")),
                Path.of(System.getProperty("standin.files", "stubs/server/files")), filesBase);
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("standin.storepass", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("standin.keystore", "target/stub-server.p12")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            held.await(10, TimeUnit.SECONDS);
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (method.equals("POST")) {
                JsonObject reply = answer(exchange, path);
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                log(method + " " + path + " -> 405");
                send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("failed: " + e);
            e.printStackTrace();
            send(exchange, 500, "text/plain", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
            IN_FLIGHT.decrementAndGet();
        }
    }

    /** Parses the request, runs its action under the data lock and logs one line. */
    private static JsonObject answer(HttpExchange exchange, String path) throws IOException {
        String label = path;
        JsonObject reply;
        try {
            Req req = parse(exchange, path);
            Action action = PATHS.get(path);
            String appKey = req.header("AppKey");
            if (action != null) {
                label = path.substring(path.lastIndexOf('/') + 1);
            } else {
                label = req.need("api_name");
                action = API.get(label);
                if (action == null) {
                    throw new Fail("Unknown api_name: " + label);
                }
                appKey = req.opt("app_key");
            }
            Data current = data();
            synchronized (current) {
                current.checkAppKey(appKey);
                reply = action.run(req);
            }
        } catch (Fail fail) {
            reply = Reply.error(fail.getMessage());
        }
        String stat = reply.get("res_stat").getAsString();
        String host = exchange.getRequestHeaders().getFirst("Host");
        log("POST " + host + path + " " + label + " -> " + stat
                + (stat.equals("S") ? "" : " (" + Data.text(reply.getAsJsonObject("res_data"), "err_desc") + ")"));
        return reply;
    }

    private static Req parse(HttpExchange exchange, String path) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        List<Upload> uploads = new ArrayList<>();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            Form.multipart(contentType, body, fields, uploads);
        } else {
            fields.putAll(Form.urlEncoded(body));
        }
        String json = fields.get("data");
        if (json == null || json.isBlank()) {
            throw new Fail("data is required");
        }
        JsonElement element;
        try {
            element = new JsonParser().parse(json);
        } catch (JsonParseException e) {
            throw new Fail("data is not valid JSON");
        }
        if (!element.isJsonObject()) {
            throw new Fail("data is not a JSON object");
        }
        return new Req(path, element.getAsJsonObject(), uploads, exchange.getRequestHeaders());
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = data().file(name);
        if (file == null) {
            log("GET /files/" + name + " -> 404");
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        log("GET /files/" + name + " -> 200");
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
