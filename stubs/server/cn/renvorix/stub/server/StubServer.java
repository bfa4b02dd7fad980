/*
 * Stand-in for the app's backend server (which can't be had): a small working replacement on the
 * JDK's com.sun.net.httpserver, bound to 127.0.0.1. It speaks the app's wire protocol (form field
 * `param` = query string encrypted by the app's CryptoUtils; answers {code,message,requestId,data}
 * with `data` = encrypted {"data": ...}), keeps everything it is sent in memory (Store) and computes
 * each answer from it. Reference data the app has no screen for comes from a seed JSON file.
 * The billing check /api/payment/getCurrentCustomerInfo answers expired unless a test calls setPaid(true).
 * SMS and picture codes are made per request and printed to the log ("[stub] SMS code ...").
 *
 * Start: java ... cn.renvorix.stub.server.StubServer <seed.json> [port]   (port 0 = a free port)
 * or from Java: StubServer s = StubServer.start(seedPath, 0); s.port(); s.stop();
 */
package cn.renvorix.stub.server;

import cn.renvorix.cloud.assets.util.CryptoUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** The key the app passes to CryptoUtils (NetApi.encrypt/decrypt). */
    static final String KEY = "ZWRpYW56dTEyMzQ1Njc4OQ==";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An answer with a non-zero code. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One decrypted request. */
    static final class Req {
        String path;
        Map<String, String> p = new HashMap<>();
        JsonObject user;
        String token;

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        Long l(String k) {
            String v = s(k);
            if (v == null) return null;
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(59002, "参数错误:" + k);
            }
        }

        String need(String k) {
            String v = s(k);
            if (v == null) throw new ApiError(59002, "参数错误:" + k + "不能为空");
            return v;
        }

        long needL(String k) {
            need(k);
            return l(k);
        }

        long root() {
            Long r = Store.lng(user, "rootCompanyId");
            return r == null ? 0 : r;
        }

        long uid() {
            return Store.lng(user, "id");
        }
    }

    interface Route {
        Object handle(Req r);
    }

    final Store db = new Store();
    JsonObject settings = new JsonObject();
    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, Route> guestRoutes = new LinkedHashMap<>();
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, String> picCodes = new ConcurrentHashMap<>();
    final Map<String, Integer> loginFailures = new ConcurrentHashMap<>();
    final Map<String, JsonObject> pendingRegistrations = new ConcurrentHashMap<>();
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private volatile boolean paid = false;
    /** The seed file's folder: its app_resource/ files (e.g. update packages) are served as is. */
    private Path seedDir;
    private HttpServer http;

    // ------------------------------------------------------------------ lifecycle

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StubServer <seed.json> [port]");
            System.exit(2);
        }
        StubServer s = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("[stub] listening on http://127.0.0.1:" + s.port());
    }

    public static StubServer start(String seedPath, int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer();
        s.loadSeed(seedPath);
        AccountRoutes.register(s);
        AssetRoutes.register(s);
        InventoryConsumeRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::exchange);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        log("started on port " + s.port() + " with seed " + seedPath);
        return s;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Only a test may turn the billing check to paid; no HTTP endpoint does. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isPaid() {
        return paid;
    }

    /** Replaces one seed setting (JSON text), e.g. signatureConfig, as a seed would give it (for tests). */
    public void setSetting(String key, String json) {
        settings.add(key, JsonParser.parseString(json));
    }

    /** Adds a record (JSON object text) to a collection as a seed would (for tests); returns its id. */
    public long add(String col, String json) {
        return Store.lng(db.insert(col, JsonParser.parseString(json).getAsJsonObject()), "id");
    }

    /** A stored record as JSON text (for tests), or null. */
    public String get(String col, long id) {
        JsonObject o = db.get(col, id);
        return o == null ? null : o.toString();
    }

    /** Sets one field (JSON value text) of a stored record, as a change made elsewhere would (for tests). */
    public void set(String col, long id, String key, String json) {
        synchronized (db) {
            db.get(col, id).add(key, JsonParser.parseString(json));
        }
    }

    /** The stored records of a collection as JSON text (for tests). */
    public List<String> all(String col) {
        List<String> out = new ArrayList<>();
        synchronized (db) { // the server's threads add to the same list meanwhile
            for (JsonObject o : db.all(col)) out.add(o.toString());
        }
        return out;
    }

    /** The last SMS code made for a phone (for tests), or null. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The picture code made for a captchaKey (for tests), or null. */
    public String picCode(String captchaKey) {
        return picCodes.get(captchaKey);
    }

    void loadSeed(String seedPath) throws IOException {
        seedDir = Paths.get(seedPath).toAbsolutePath().getParent();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) db.insert(e.getKey(), x.getAsJsonObject());
            }
        }
        if (seed.has("settings")) settings = seed.getAsJsonObject("settings");
        // Records without a tenant belong to the first root company.
        Long root = null;
        for (JsonObject c : db.all("companies")) {
            if (Store.lng(c, "parentCompanyId") == null || Store.lng(c, "parentCompanyId") == 0) {
                root = Store.lng(c, "id");
                break;
            }
        }
        if (root != null) {
            for (String col : new ArrayList<>(seedCollections(seed))) {
                for (JsonObject o : db.all(col)) {
                    if (!o.has("rootCompanyId")) o.addProperty("rootCompanyId", root);
                }
            }
        }
    }

    private static List<String> seedCollections(JsonObject seed) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) if (e.getValue().isJsonArray()) out.add(e.getKey());
        return out;
    }

    static void log(String msg) {
        System.out.println("[stub] " + msg);
    }

    // ------------------------------------------------------------------ routing helpers

    void on(String path, Route r) {
        routes.put(path, r);
    }

    void guest(String path, Route r) {
        guestRoutes.put(path, r);
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/app_resource/androidUpdate/update1.json")) {
                JsonObject update = settings.has("update") ? settings.getAsJsonObject("update")
                        : JsonParser.parseString("{\"data\":{\"defaultUpdateResponse\":{\"update\":false},\"responseChannels\":[]}}").getAsJsonObject();
                send(ex, 200, "application/json; charset=utf-8", update.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app_resource/log/logStrategy.json")) {
                JsonObject strategy = settings.has("logStrategy") ? settings.getAsJsonObject("logStrategy")
                        : JsonParser.parseString("{\"period\":10,\"deviceList\":[]}").getAsJsonObject();
                send(ex, 200, "application/json; charset=utf-8", strategy.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app_resource/") && Files.isRegularFile(seedDir.resolve(path.substring(1)).normalize())
                    && seedDir.resolve(path.substring(1)).normalize().startsWith(seedDir)) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(seedDir.resolve(path.substring(1)).normalize()));
            } else if (path.equals("/api/logs/reportAppLogs")) {
                reportAppLogs(ex);
            } else if (path.equals("/api/admin/guest/getCaptcha")) {
                captcha(ex);
            } else if (path.startsWith("/pic/")) {
                byte[] pic = pictures.get(path.substring("/pic/".length()));
                if (pic == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", pic);
            } else if (path.equals("/api/asset/uploadPic")) {
                uploadPic(ex);
            } else {
                api(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            envelope(ex, -1, "服务器错误:" + t, null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.path = path;
        String cipher = formField(ex, "param");
        if (cipher == null) {
            envelope(ex, 59002, "参数错误", null);
            return;
        }
        String plain = CryptoUtils.decrypt(cipher, KEY);
        if (plain == null) {
            envelope(ex, 59002, "参数错误", null);
            return;
        }
        r.p = parseQuery(plain);
        Route route = guestRoutes.get(path);
        if (route == null) {
            route = routes.get(path);
            if (route == null) {
                log("UNHANDLED " + path + " " + r.p.keySet());
                envelope(ex, 1, "接口不存在:" + path, null);
                return;
            }
            r.token = r.s("token");
            Long uid = r.token == null ? null : tokens.get(r.token);
            r.user = uid == null ? null : db.get("users", uid);
            if (r.user == null) {
                log(path + " -> 50003 (token " + r.token + ")");
                envelope(ex, 50003, "请重新登录", null);
                return;
            }
        }
        try {
            Object result;
            synchronized (db) {
                result = route.handle(r);
            }
            log(path + " -> 0");
            JsonObject payload = new JsonObject();
            payload.add("data", GSON.toJsonTree(result));
            envelope(ex, 0, "操作成功！", payload.toString());
        } catch (ApiError e) {
            log(path + " -> " + e.code + " " + e.getMessage());
            envelope(ex, e.code, e.getMessage(), null);
        }
    }

    private void envelope(HttpExchange ex, int code, String message, String payload) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        env.addProperty("requestId", UUID.randomUUID().toString().replace("-", ""));
        if (payload != null) env.addProperty("data", CryptoUtils.encrypt(payload, KEY));
        send(ex, 200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** A field from the query string or, for a form POST, the body. */
    private static String formField(HttpExchange ex, String name) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            q.putAll(parseQuery(new String(body(ex), StandardCharsets.UTF_8)));
        }
        return q.get(name);
    }

    static Map<String, String> parseQuery(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Multipart parts: name -> {filename?, bytes}. */
    private static Map<String, Object[]> multipart(HttpExchange ex) throws IOException {
        Map<String, Object[]> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] data = body(ex);
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String raw = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            parts.put(m.group(1), new Object[]{f.find() ? f.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }

    private void uploadPic(HttpExchange ex) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        Map<String, Object[]> parts = multipart(ex);
        String token = q.get("token");
        if (token == null && parts.containsKey("token")) token = new String((byte[]) parts.get("token")[1], StandardCharsets.UTF_8);
        if (token == null || !tokens.containsKey(token)) {
            envelope(ex, 50003, "请重新登录", null);
            return;
        }
        Object[] pic = parts.get("pic");
        if (pic == null) {
            for (Object[] p : parts.values()) if (p[0] != null) pic = p;
        }
        if (pic == null || ((byte[]) pic[1]).length == 0) {
            envelope(ex, 52001, "文件不能为空！", null);
            return;
        }
        String id = db.nextId() + ".png";
        pictures.put(id, (byte[]) pic[1]);
        String url = "http://127.0.0.1:" + port() + "/pic/" + id;
        log("/api/asset/uploadPic -> " + url + " (" + ((byte[]) pic[1]).length + " bytes)");
        JsonObject payload = new JsonObject();
        payload.addProperty("data", url);
        envelope(ex, 0, "操作成功！", payload.toString());
    }

    private void reportAppLogs(HttpExchange ex) throws IOException {
        Map<String, Object[]> parts = multipart(ex);
        int n = 0;
        Object[] content = parts.get("content");
        if (content != null) {
            try {
                JsonElement arr = JsonParser.parseString(new String((byte[]) content[1], StandardCharsets.UTF_8));
                if (arr.isJsonArray()) {
                    for (JsonElement e : arr.getAsJsonArray()) {
                        JsonObject rec = new JsonObject();
                        rec.add("content", e);
                        db.insert("appLogs", rec);
                        n++;
                    }
                }
            } catch (RuntimeException e) {
                send(ex, 200, "application/json; charset=utf-8", "{\"code\":1,\"message\":\"bad content\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        log("/api/logs/reportAppLogs kept " + n + " records");
        send(ex, 200, "application/json; charset=utf-8", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }

    private void captcha(HttpExchange ex) throws IOException {
        String key = parseQuery(ex.getRequestURI().getRawQuery()).get("captchaKey");
        String code = code(4);
        if (key != null) picCodes.put(key, code);
        log("picture code for captchaKey " + key + ": " + code);
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 18, 28);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    // ------------------------------------------------------------------ shared helpers for routes

    String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** Checks a picture code when the request carries a captchaKey (code 10/11 otherwise). */
    void checkPicCode(Req r, boolean required) {
        String key = r.s("captchaKey");
        if (key == null) {
            if (required) throw new ApiError(10, "图形验证码不存在");
            return;
        }
        String expected = picCodes.get(key);
        if (expected == null) throw new ApiError(10, "图形验证码不存在");
        // a wrong try keeps the code: the app still shows its picture
        if (!expected.equalsIgnoreCase(r.p.getOrDefault("captchaCode", ""))) throw new ApiError(11, "图形验证码输入错误");
        picCodes.remove(key);
    }

    void sendSms(String purpose, String phone) {
        String c = code(6);
        smsCodes.put(purpose + ":" + phone, c);
        smsCodes.put(phone, c);
        log("SMS code for " + phone + " (" + purpose + "): " + c);
    }

    void checkSms(String purpose, String phone, String given, boolean consume) {
        String expected = smsCodes.get(purpose + ":" + phone);
        if (expected == null) throw new ApiError(20, "短信验证码不存在");
        if (!expected.equals(given)) throw new ApiError(21, "短信验证码输入错误");
        if (consume) smsCodes.remove(purpose + ":" + phone);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Records of a collection that belong to the caller's tenant. */
    List<JsonObject> tenant(String col, Req r) {
        long root = r.root();
        return db.where(col, o -> Store.lng(o, "rootCompanyId") == null || Store.lng(o, "rootCompanyId") == root);
    }

    JsonObject tenantGet(String col, Req r, Long id) {
        JsonObject o = db.get(col, id);
        if (o == null) return null;
        Long root = Store.lng(o, "rootCompanyId");
        return root == null || root == r.root() ? o : null;
    }

    /** A new record in the caller's tenant, from the request values of the given keys. */
    JsonObject insert(String col, Req r, String... keys) {
        JsonObject o = new JsonObject();
        copy(r, o, keys);
        o.addProperty("rootCompanyId", r.root());
        o.addProperty("cdate", now());
        o.addProperty("mdate", now());
        o.addProperty("dataStatus", 1);
        return db.insert(col, o);
    }

    /** Copies the given request values (those present) into a record. */
    static void copy(Req r, JsonObject o, String... keys) {
        for (String k : keys) {
            if (r.p.containsKey(k)) {
                JsonElement v = Store.value(r.p.get(k));
                if (v != null) o.add(k, v);
            }
        }
        o.addProperty("mdate", now());
    }

    /** Decorated copies, filtered by the request, as a page. */
    JsonObject pageOf(String col, Req r, List<JsonObject> recs) {
        List<JsonObject> dec = new ArrayList<>();
        for (JsonObject o : recs) dec.add(decorate(o));
        java.util.Collections.reverse(dec);
        return Store.page(Store.filter(dec, r.p, fieldsOf(col, dec)), r.p);
    }

    List<JsonObject> listOf(String col, Req r, List<JsonObject> recs) {
        List<JsonObject> dec = new ArrayList<>();
        for (JsonObject o : recs) dec.add(decorate(o));
        return Store.filter(dec, r.p, fieldsOf(col, dec));
    }

    private java.util.Set<String> fieldsOf(String col, List<JsonObject> dec) {
        java.util.Set<String> f = db.fields(col);
        for (JsonObject o : dec) f.addAll(o.keySet());
        return f;
    }

    // Name fields filled from the id fields, and status texts from the seed's dictionaries.
    private static final String[][] NAMES = {
            {"companyId", "companies", "companyName", "name"}, {"useCompanyId", "companies", "useCompanyName", "name"},
            {"outCompanyId", "companies", "outCompanyName", "name"}, {"inCompanyId", "companies", "inCompanyName", "name"},
            {"departmentId", "departments", "departmentName", "name"}, {"useDepartmentId", "departments", "useDepartmentName", "name"},
            {"outDepartmentId", "departments", "outDepartmentName", "name"}, {"inDepartmentId", "departments", "inDepartmentName", "name"},
            {"departId", "departments", "departName", "name"},
            {"categoryId", "assetCategories", "categoryName", "name"}, {"storeLocationId", "locations", "storeLocation", "name"},
            {"storeLocationId", "locations", "storeLocationName", "name"},
            {"userId", "users", "userName", "name"}, {"adminId", "users", "adminName", "name"}, {"operatorId", "users", "operatorName", "name"},
            {"operator", "users", "operatorName", "name"}, {"reporter", "users", "reporterName", "name"},
            {"inAdminId", "users", "inAdminName", "name"}, {"outAdminId", "users", "outAdminName", "name"},
            {"buyerId", "users", "buyerName", "name"}, {"createrId", "users", "createrName", "name"},
            {"storageId", "storages", "storageName", "storageName"},
    };
    private static final String[][] DICTS = {
            {"assetStatus", "assetStatus", "assetStatusString"}, {"sourceType", "assetSourceType", "sourceTypeString"},
            {"deviceStatus", "deviceStatus", "deviceStatusString"}, {"transferStatus", "transferOrderStatus", "transferStatusName"},
            {"inBelongCompanyType", "transferInBelongCompanyType", "inBelongCompanyTypeName"},
            {"repairStatus", "repairStatus", "repairStatusDesc"}, {"disposeStatus", "disposeOrderStatus", "disposeStatusName"},
            {"disposeType", "disposeType", "disposeTypeName"}, {"inStorageStatus", "inStorageStatus", "inStorageStatusDesc"},
            {"inStorageStatus", "inStorageStatus", "inStorageStatusString"},
            {"outStorageStatus", "outStorageStatus", "outStorageStatusDesc"}, {"calculateMethod", "calculateMethod", "calculateMethodDesc"},
            {"inventoryStatus", "inventoryStatus", "inventoryStatusName"},
    };

    JsonObject decorate(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        for (String[] n : NAMES) {
            Long id = Store.lng(o, n[0]);
            if (id != null) {
                JsonObject ref = db.get(n[1], id);
                if (ref != null && Store.str(ref, n[3]) != null) o.addProperty(n[2], Store.str(ref, n[3]));
            }
        }
        for (String[] d : DICTS) {
            String v = Store.str(o, d[0]);
            if (v != null) {
                String text = dictText(d[1], v);
                if (text != null) o.addProperty(d[2], text);
            }
        }
        if (o.has("useDepartmentName") && !o.has("useUnionDepartmentName")) o.add("useUnionDepartmentName", o.get("useDepartmentName"));
        if (!o.has("name")) {
            for (String k : new String[]{"assetName", "storageName", "materialName", "categoryName", "inventoryName", "departmentName"}) {
                if (o.has(k) && !"categoryName".equals(k)) {
                    o.add("name", o.get(k));
                    break;
                }
            }
        }
        return o;
    }

    /** Items {type, description} of a dictionary from the seed's settings.dicts. */
    JsonArray dict(String name) {
        JsonObject dicts = settings.has("dicts") ? settings.getAsJsonObject("dicts") : new JsonObject();
        return dicts.has(name) ? dicts.getAsJsonArray(name) : new JsonArray();
    }

    String dictText(String name, String type) {
        for (JsonElement e : dict(name)) {
            JsonObject o = e.getAsJsonObject();
            String t = Store.str(o, "type");
            if (t != null && (t.equals(type) || t.equals(type.replaceAll("\\.0$", "")))) return Store.str(o, "description");
        }
        return null;
    }

    /** A status code from settings.status.<group>.<name>, or the given default. */
    int status(String group, String name, int def) {
        JsonObject st = settings.has("status") ? settings.getAsJsonObject("status") : new JsonObject();
        if (st.has(group) && st.getAsJsonObject(group).has(name)) return st.getAsJsonObject(group).get(name).getAsInt();
        return def;
    }

    /** Tree of records linked by parentField, as {id, name, children, ...} nodes. */
    JsonArray tree(List<JsonObject> recs, String parentField) {
        Map<Long, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject o : recs) {
            JsonObject n = decorate(o);
            n.add("children", new JsonArray());
            byId.put(Store.lng(n, "id"), n);
        }
        JsonArray roots = new JsonArray();
        for (JsonObject n : byId.values()) {
            Long parent = Store.lng(n, parentField);
            JsonObject p = parent == null ? null : byId.get(parent);
            if (p != null) p.getAsJsonArray("children").add(n);
            else roots.add(n);
        }
        return roots;
    }
}
