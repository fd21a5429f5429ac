/*
 * Stand-in for the app's own backend, which can't be had: a small HTTP server on a free loopback
 * port, started in-process by the tests and by the start (StartApp). The app reaches it through
 * the JVM's proxy setting (http.proxyHost / http.proxyPort), so every host the code names arrives
 * here as an absolute request URI and is routed on its path alone:
 *   GET  .../nowt.ashx/            the server time, a bare integer (seconds)
 *   POST .../interface.ashx/       the old form API, operation chosen by the form field "type"
 *                                  (x-www-form-urlencoded, or multipart for file uploads)
 *   POST /<Service>.svc/<Op>       the JSON services, payload under "data"; the path arrives as
 *                                  Service.svc%2FOp too (Retrofit encodes the slash), so it is
 *                                  routed on the decoded path
 *   PUT  /<key>                    an OSS object upload (OssConstant.endpoint points here),
 *                                  served back by GET
 * Its data lives in memory (Store), seeded from seed.json beside it. Each area of operations
 * registers its handlers with old(type, ...) and svc("Service/Op", ...).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One old-API operation: the form fields (file parts in files) to the reply. */
    public interface OldOp {
        Reply handle(Map<String, String> form, Map<String, byte[]> files);
    }

    /** One JSON-service operation: the caller's token session (null without one) and "data". */
    public interface SvcOp {
        Reply handle(Session session, JsonObject data);
    }

    /** The account a valid Token header belongs to, and when the token expires (epoch seconds). */
    public static class Session {
        public final JsonObject account;
        final long expires;

        Session(JsonObject account, long expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    /** A reply body: JSON, or a bare text such as the server time. */
    public static class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, String body, String contentType) {
            this(status, body.getBytes(StandardCharsets.UTF_8), contentType);
        }

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    private static BackendServer running;

    public Store store;
    private final Map<String, OldOp> oldOps = new HashMap<>();
    private final Map<String, SvcOp> svcOps = new HashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private HttpServer http;

    public BackendServer(Store store) {
        this.store = store;
        Operations.registerAll(this);
    }

    /**
     * Starts one server for the process, or gives the running one fresh seed data, and points
     * the JVM's proxy setting at it.
     */
    public static synchronized BackendServer startAsProxy() throws IOException {
        if (running == null) {
            running = new BackendServer(Store.seeded());
            running.start();
        } else {
            synchronized (running) {
                running.store = Store.seeded();
                running.tokens.clear();
                running.objects.clear();
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        System.setProperty("http.nonProxyHosts", "");
        return running;
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void old(String type, OldOp op) {
        oldOps.put(type, op);
    }

    public void svc(String name, SvcOp op) {
        svcOps.put(name, op);
    }

    /** Issues a token for an account, as CustomerLogin does, valid until expires (epoch seconds). */
    public synchronized String issueToken(JsonObject account, long expires) {
        String token = Store.md5(account.get("id").getAsString() + ":" + System.nanoTime());
        tokens.put(token, new Session(account, expires));
        return token;
    }

    public byte[] object(String key) {
        return objects.get(key);
    }

    /** Keeps an uploaded file; a GET of its path on any host gives the bytes back. */
    public synchronized void putObject(String key, byte[] bytes) {
        objects.put(key, bytes);
    }

    // ---- replies -------------------------------------------------------------------------

    /** The old API's envelope: code 0 and status "true" on success. */
    public static Reply ok(Object result) {
        return ok(result, -1);
    }

    public static Reply ok(Object result, int recordCount) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("status", "true");
        o.add("result", Store.GSON.toJsonTree(result));
        o.addProperty("recordCount", recordCount >= 0 ? recordCount : 0);
        return json(o);
    }

    /** The old API's failure: a non-zero code and a human message in status. */
    public static Reply fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", message);
        return json(o);
    }

    /** The JSON services' envelope: Code 0 on success. */
    public static Reply svcOk(Object data, int recordCount) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", 0);
        o.addProperty("Msg", "");
        o.add("Data", Store.GSON.toJsonTree(data));
        o.addProperty("RecordCount", recordCount);
        return json(o);
    }

    public static Reply svcFail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", message);
        o.add("Data", null);
        o.addProperty("RecordCount", 0);
        return json(o);
    }

    static Reply json(JsonElement e) {
        return new Reply(200, Store.GSON.toJson(e), "application/json; charset=utf-8");
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, String.valueOf(e), "text/plain; charset=utf-8");
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        // getPath() decodes %2F, so Service.svc%2FOp and Service.svc/Op route alike.
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        if (path.contains("nowt.ashx")) {
            return new Reply(200, String.valueOf(System.currentTimeMillis() / 1000), "text/plain");
        }
        if (path.contains("interface.ashx")) {
            Map<String, String> form = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(type, body, form, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            OldOp op = oldOps.get(form.get("type"));
            if (op == null) {
                return fail(404, "未知的操作: " + form.get("type"));
            }
            return op.handle(form, files);
        }
        int svc = path.indexOf(".svc/");
        if (svc > 0) {
            String name = path.substring(path.lastIndexOf('/', svc) + 1, svc) + "/" + path.substring(svc + 5);
            SvcOp op = svcOps.get(name);
            if (op == null) {
                return svcFail(404, "未知的操作: " + name);
            }
            JsonObject data = new JsonObject();
            if (body.length > 0) {
                JsonElement root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (root.isJsonObject() && root.getAsJsonObject().get("data") instanceof JsonObject) {
                    data = root.getAsJsonObject().getAsJsonObject("data");
                }
            }
            Session session = session(ex);
            if (session == null && !Operations.OPEN_SERVICES.contains(name)) {
                return svcFail(1002, "登录已失效，请重新登录");
            }
            return op.handle(session, data);
        }
        if ("PUT".equals(method)) {
            objects.put(path.substring(1), body);
            return new Reply(200, "", "text/plain");
        }
        if ("GET".equals(method) && objects.containsKey(path.substring(1))) {
            return new Reply(200, objects.get(path.substring(1)), "application/octet-stream");
        }
        if ("GET".equals(method) && path.matches("(?i).*\\.(png|jpe?g|gif|webp|mp4)")) {
            // The pictures and videos that the seed data names: one plain placeholder for each kind.
            boolean video = path.toLowerCase().endsWith(".mp4");
            try (InputStream in = BackendServer.class.getResourceAsStream(video ? "placeholder.mp4" : "placeholder.png")) {
                return new Reply(200, readAll(in), video ? "video/mp4" : "image/png");
            }
        }
        return new Reply(404, "", "text/plain");
    }

    /** The caller's session when its Token header is known, not expired, and its Sign matches. */
    private synchronized Session session(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Token");
        String time = ex.getRequestHeaders().getFirst("Time");
        String sign = ex.getRequestHeaders().getFirst("Sign");
        Session session = token == null ? null : tokens.get(token);
        if (session == null || time == null || sign == null || session.expires <= System.currentTimeMillis() / 1000) {
            return null;
        }
        String expected = Store.md5(("Token=" + token + "AppId=" + Store.APP_ID + "Time=" + time
                + "AppSecret=" + Store.APP_SECRET).toUpperCase()).toUpperCase();
        return expected.equals(sign.toUpperCase()) ? session : null;
    }

    static void parseForm(String body, Map<String, String> form) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
