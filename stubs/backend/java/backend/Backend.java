// Stand-in replacing the vendor's backend for this project's runs and tests: an HTTPS server over in-memory data seeded from stubs/backend/seed*.json.
package backend;

/*
 * Adding an area: put its seed in stubs/backend/seed-<area>.json (top-level arrays are merged with seed.json's), write backend/<Area>Api.java with `static void register(Backend b)` and call it in Backend.areas().
 * In register, b.proxy("app/controller/action", c -> ...) serves GET|POST /appapi/proxy (key without "/action" when the
 * client sends no actionName); b.route("/appapi/x", needsToken, c -> ...) serves any other path. A handler gets a Call:
 * c.p = paramsJson, c.user = the token's user, c.q("k") = a query/form value, c.tenant()/c.branch("branchId") resolve the
 * caller's tenant/branch (throwing Fail when a parameter names another tenant). It returns a JsonElement (ok(data) /
 * fail(msg) / obj(k, v, ...)) or byte[]; throw new Fail(msg) for a failure reply. Data: rows/where/find/byId/nextId work
 * on the seed's top-level arrays (an absent one is created empty), object(name) on its objects; a seed "day" offset becomes "date" (with "time"),
 * "limitDays" becomes "limitDate", both relative to the load time. page(list, c.p) gives {rows,total} from page/rows.
 */

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;

/**
 * Serves HTTPS on the loopback address, with every request going through serve. Query and body
 * values are merged into one map. /appapi/proxy requests are keyed by appName, controllerName and
 * actionName, and other paths by their path with repeated slashes collapsed. A key with no route
 * gets 404, and a token route gets 401 unless one of its access_token values was issued by
 * issueToken and has not expired. A handler's result is sent with status 200, even when it throws
 * Fail and the body becomes a failure reply; other exceptions give 500. load reads the seed files
 * sorted by name.
 */
public class Backend {
    public static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Handler { Object handle(Call c) throws Exception; }

    public static class Fail extends RuntimeException {
        public Fail(String message) { super(message); }
    }

    record Route(boolean token, Handler h) {}
    record Token(JsonObject user, long until) {}

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    final JsonObject db;
    private HttpsServer server;

    Backend(JsonObject db) { this.db = db; }

    private void areas() {
        AccountApi.register(this);
        GoodsApi.register(this);
        ProductApi.register(this);
        CashApi.register(this);
        PosApi.register(this);
        HostApi.register(this);
        ReportApi.register(this);
    }

    /** Reloads the seed, dropping what earlier requests stored (tests call it between cases). */
    public synchronized void reset() throws Exception {
        for (String k : new ArrayList<>(db.keySet())) db.remove(k);
        for (Map.Entry<String, JsonElement> e : load().entrySet()) db.add(e.getKey(), e.getValue());
    }

    static JsonObject load() throws Exception {
        File seed = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        JsonObject db = new JsonObject();
        File[] parts = seed.getParentFile().listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        Arrays.sort(parts);
        for (File part : parts) {
            try (FileReader r = new FileReader(part, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    if (db.has(e.getKey()) && e.getValue().isJsonArray()) db.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    else db.add(e.getKey(), e.getValue());
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                if (o.has("day")) o.addProperty("date", LocalDate.now().minusDays(o.get("day").getAsLong()) + " " + (o.has("time") ? str(o, "time") : "12:00:00"));
                if (o.has("limitDays")) o.addProperty("limitDate", LocalDateTime.now().plusDays(o.get("limitDays").getAsLong()).format(DT));
            }
        }
        return db;
    }

    public static Backend start(int port) throws Exception {
        Backend b = new Backend(load());
        b.areas();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pw = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend.keystore.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        b.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        b.server.createContext("/", b::serve);
        b.server.start();
        System.out.println("[backend] listening on https://www.pos-backend.example:" + b.server.getAddress().getPort() + "/appapi");
        return b;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        Thread.currentThread().join();
    }

    public void proxy(String key, Handler h) { routes.put("proxy:" + key, new Route(true, h)); }

    public void route(String path, boolean token, Handler h) { routes.put(path, new Route(token, h)); }

    private void serve(HttpExchange x) {
        try {
            Map<String, List<String>> q = new HashMap<>();
            parse(x.getRequestURI().getRawQuery(), q);
            parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            String path = x.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String key = path;
            if (path.equals("/appapi/proxy")) {
                key = "proxy:" + first(q, "appName") + "/" + first(q, "controllerName") + (first(q, "actionName").isEmpty() ? "" : "/" + first(q, "actionName"));
            }
            System.out.println("[backend] " + x.getRequestMethod() + " " + key);
            Route r = routes.get(key);
            if (r == null) { send(x, 404, obj("error", "not_found", "message", "no such service: " + key)); return; }
            Call c = new Call(this, q, x.getRequestHeaders().getFirst("Host"));
            if (r.token) {
                long now = System.currentTimeMillis();
                for (String t : q.getOrDefault("access_token", List.of())) {
                    Token tk = tokens.get(t);
                    if (tk != null && tk.until > now) c.user = tk.user;
                }
                if (c.user == null) { send(x, 401, obj("error", "invalid_token", "error_description", "Invalid access token")); return; }
            }
            Object reply;
            try {
                reply = r.h.handle(c);
            } catch (Fail f) {
                reply = fail(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                send(x, 500, fail(String.valueOf(e)));
                return;
            }
            send(x, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            x.close();
        }
    }

    private static void parse(String s, Map<String, List<String>> q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, z -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static String first(Map<String, List<String>> q, String k) {
        List<String> v = q.get(k);
        return v == null ? "" : v.get(0);
    }

    private static void send(HttpExchange x, int status, Object reply) throws Exception {
        byte[] body = reply instanceof byte[] ? (byte[]) reply : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? Objects.requireNonNullElse(java.net.URLConnection.guessContentTypeFromName(x.getRequestURI().getPath()), "application/vnd.android.package-archive") : "application/json;charset=UTF-8");
        x.sendResponseHeaders(status, body.length);
        x.getResponseBody().write(body);
    }

    String issueToken(JsonObject user, long seconds) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, new Token(user, System.currentTimeMillis() + seconds * 1000));
        return t;
    }

    public static final class Call {
        public final Backend b;
        public final Map<String, List<String>> q;
        public final JsonObject p;
        public final String host;
        public JsonObject user;

        Call(Backend b, Map<String, List<String>> q, String host) {
            this.b = b;
            this.q = q;
            this.host = host;
            String pj = first(q, "paramsJson");
            this.p = pj.isEmpty() ? new JsonObject() : JsonParser.parseString(pj).getAsJsonObject();
        }

        public String q(String k) { return first(q, k); }

        public String s(String k) { return str(p, k); }

        public JsonObject tenant() {
            JsonObject t = b.byId("tenants", str(user, "tenantId"));
            if (p.has("tenantId") && !s("tenantId").equals(str(t, "id"))) throw new Fail("无权访问该商户");
            return t;
        }

        public JsonObject branch(String key) {
            JsonObject br = b.byId("branches", p.has(key) ? s(key) : str(user, "branchId"));
            if (br == null || !str(br, "tenantId").equals(str(tenant(), "id"))) throw new Fail("门店不存在");
            return br;
        }
    }

    // ---- data access ----
    public JsonArray rows(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public List<JsonObject> where(String name, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(name)) if (f.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    public JsonObject find(String name, Predicate<JsonObject> f) {
        List<JsonObject> l = where(name, f);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject object(String name) { return db.getAsJsonObject(name); }

    public JsonObject byId(String name, String id) { return find(name, o -> str(o, "id").equals(id)); }

    public int nextId(String name) {
        int max = 0;
        for (JsonObject o : where(name, o -> true)) max = Math.max(max, o.get("id").getAsInt());
        return max + 1;
    }

    public static JsonObject page(List<JsonObject> list, JsonObject p) {
        int rows = p.has("rows") ? Integer.parseInt(str(p, "rows")) : list.size();
        int from = Math.min(list.size(), Math.max(0, (p.has("page") ? Integer.parseInt(str(p, "page")) - 1 : 0) * rows));
        JsonArray a = new JsonArray();
        list.subList(from, Math.min(list.size(), from + rows)).forEach(a::add);
        return obj("rows", a, "total", list.size());
    }

    // ---- JSON helpers ----
    public static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    public static JsonObject ok(Object data) {
        JsonObject o = obj("isSuccess", true, "result", "SUCCESS", "error", "");
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String message) {
        return obj("isSuccess", false, "result", "FAILURE", "error", message, "message", message);
    }

    public static String now() { return LocalDateTime.now().format(DT); }
}
