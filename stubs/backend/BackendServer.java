/*
 * Stand-in for the app's REST backend (MainService.API_HOST, every path under /api/) and for the Alibaba OSS
 * object store that sts/token hands the OSS SDK to. One small working server on 127.0.0.1: users, courses, media,
 * goods, shops and the wallet live in memory; what users can't create (categories, slides, universities, app version,
 * platform commission, service account, files the platform knows) comes from seed.json beside this file. The OSS
 * store listens on a second port: it keeps what the SDK PUTs (signed with credentials from sts/token) and serves it
 * back by GET /<key>.
 * Start: java backend.BackendServer [port] (or -Dbackend.port=PORT, default 8080); tests: start(port) / stop().
 * Verification codes (auth/mobile-code) are printed to this server's console.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;

import backend.Model.*;

public class BackendServer {
    static final String BUCKET = "conference"; // the SDK wants a bucket name; one store serves it

    interface Api {
        Object call(Req r);
    }

    /** A business failure: answered as HTTP 200 with this code (401 for 4010) and the message shown to the user. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API call: its query and form parameters (names trimmed) and the caller (null when anonymous). */
    static final class Req {
        final Map<String, String> p;
        final String token;
        final User me;

        Req(Map<String, String> p, String token, User me) {
            this.p = p;
            this.token = token;
            this.me = me;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String k) {
            String v = s(k);
            if (v == null) throw new Fail(4001, "缺少参数 " + k);
            return v;
        }

        Integer i(String k) {
            String v = s(k);
            try {
                return v == null ? null : Integer.valueOf(v);
            } catch (NumberFormatException e) {
                throw new Fail(4001, "参数错误 " + k);
            }
        }

        int i(String k, int def) {
            Integer v = i(k);
            return v == null ? def : v;
        }

        User user() {
            if (me == null) throw new Fail(4010, "登录已过期，请重新登录");
            return me;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final Map<String, Api> routes = new HashMap<>();
    final Map<String, Object[]> objects = new ConcurrentHashMap<>(); // key -> {bytes, content type}
    final Map<String, Cred> creds = new ConcurrentHashMap<>();
    final JsonObject seed;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // mobile#type -> {code, expiry millis}
    final Set<String> follows = new LinkedHashSet<>();   // "from>to"
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Media> medias = new LinkedHashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Shop> shops = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Collection> collections = new ArrayList<>();
    final List<Auth> auths = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final Map<String, String> lastCodes = new HashMap<>();
    int seq = 100;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private ServerSocket store;

    public BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("backend/seed.json is not on the class path");
        seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("platform_files")) { // e.g. the empty file every live item is made from
            objects.put(e.getAsJsonObject().get("source_filename").getAsString(), new Object[]{new byte[0], "application/octet-stream"});
        }
        new Accounts(this);
        new Courses(this);
        new Market(this);
        new Shops(this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer s = new BackendServer();
        s.start(port);
        System.out.println("[backend] API " + s.apiUrl() + "  OSS " + s.ossEndpoint() + "/<key>");
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and returns the port. */
    public synchronized int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/api/", this::api);
        http.setExecutor(pool);
        http.start();
        try {
            store = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ServerSocket ss = store;
        pool.execute(() -> acceptObjects(ss));
        return port();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        try {
            if (store != null) store.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for Retrofit (ends in /api/). */
    public String apiUrl() {
        return endpoint() + "/api/";
    }

    public String endpoint() {
        return "http://127.0.0.1:" + port();
    }

    /** The OSS store (its own port, chosen at start). */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + store.getLocalPort();
    }

    /** The last verification code made for a mobile (also printed to the console). */
    public synchronized String code(String mobile) {
        return lastCodes.get(mobile);
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    // ---- HTTP: the API ----

    private void api(HttpExchange ex) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        int status = 200;
        try {
            Map<String, String> p = params(ex);
            Api api = routes.get(path);
            if (api == null) {
                status = 404;
                throw new Fail(4040, "接口不存在: " + path);
            }
            synchronized (this) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : p.get("token");
                Session s = token == null ? null : sessions.get(token);
                User me = s == null || s.expires < System.currentTimeMillis() ? null : users.get(s.uid);
                Object data = api.call(new Req(p, token, me));
                env.put("code", 1000);
                env.put("message", "ok");
                env.put("data", data);
            }
        } catch (Fail f) {
            if (f.code == 4010) status = 401;
            env.put("code", f.code);
            env.put("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            env.put("code", 5000);
            env.put("message", "服务器错误: " + e);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " /api/" + path + " -> " + env.get("code"));
        send(ex, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").trim();
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- the OSS object store: its own small HTTP/1.1 listener, because for an IP endpoint SDK 2.9.5 drops the
    // bucket and asks for "//<key>", a request line that com.sun.net.httpserver refuses. Objects live at /<key>. ----

    private void acceptObjects(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket c = ss.accept();
                pool.execute(() -> object(c));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void object(Socket socket) {
        try (Socket c = socket) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> h = new HashMap<>();
            for (String l = readLine(in); !l.isEmpty(); l = readLine(in)) {
                int colon = l.indexOf(':');
                if (colon > 0) h.put(l.substring(0, colon).trim().toLowerCase(Locale.ROOT), l.substring(colon + 1).trim());
            }
            // The Host header is never read, and nothing in the path is treated as a bucket name.
            // Every request therefore uses one flat key space, unlike OSS, where each object
            // belongs to a named bucket.
            String key = URLDecoder.decode(line[1].replaceFirst("\\?.*", "").replaceFirst("^/+", "").replace("+", "%2B"), "UTF-8");
            byte[] body = new byte[h.containsKey("content-length") ? Integer.parseInt(h.get("content-length")) : 0];
            new DataInputStream(in).readFully(body);
            Map<String, String> rh = new LinkedHashMap<>();
            rh.put("x-oss-request-id", hex(12));
            OutputStream out = c.getOutputStream();
            String method = line[0];
            Object[] o = objects.get(key);
            if (("PUT".equals(method) || "DELETE".equals(method)) && !signed(h)) {
                ossError(out, rh, 403, "AccessDenied", "Invalid or expired credentials.");
            } else if ("PUT".equals(method) && !key.isEmpty()) {
                objects.put(key, new Object[]{body, h.containsKey("content-type") ? h.get("content-type") : "application/octet-stream"});
                System.out.println("[backend] OSS stored " + key + " (" + body.length + " bytes)");
                rh.put("ETag", "\"" + digest("MD5", body).toUpperCase() + "\"");
                reply(out, 200, rh, new byte[0], false);
            } else if ("DELETE".equals(method)) {
                objects.remove(key);
                reply(out, 204, rh, new byte[0], false);
            } else if (!"GET".equals(method) && !"HEAD".equals(method)) {
                ossError(out, rh, 405, "MethodNotAllowed", "The specified method is not allowed.");
            } else if (o == null) {
                ossError(out, rh, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                rh.put("Content-Type", (String) o[1]);
                rh.put("ETag", "\"" + digest("MD5", (byte[]) o[0]).toUpperCase() + "\"");
                reply(out, 200, rh, (byte[]) o[0], "HEAD".equals(method));
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[backend] OSS request failed: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) if (b != '\r') s.append((char) b);
        return s.toString();
    }

    private static void reply(OutputStream out, int status, Map<String, String> headers, byte[] body, boolean head) throws IOException {
        StringBuilder s = new StringBuilder("HTTP/1.1 " + status + (status < 300 ? " OK" : " Error") + "\r\n");
        for (Map.Entry<String, String> e : headers.entrySet()) s.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        s.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
        out.write(s.toString().getBytes(StandardCharsets.UTF_8));
        if (!head) out.write(body);
        out.flush();
    }

    /** The SDK signs with "Authorization: OSS <AccessKeyId>:<signature>" and sends the STS token beside it. */
    private boolean signed(Map<String, String> h) {
        String auth = h.get("authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) return false;
        Cred c = creds.get(auth.substring(4, auth.indexOf(':')).trim());
        // Only the access key id, its expiry and the security token are compared here. The
        // signature after the colon is never checked in this stub, unlike OSS, which recomputes it
        // with the key secret and answers 403 SignatureDoesNotMatch when it differs.
        return c != null && c.expires > System.currentTimeMillis() && c.token.equals(h.get("x-oss-security-token"));
    }

    private void ossError(OutputStream out, Map<String, String> rh, int status, String code, String message) throws IOException {
        rh.put("Content-Type", "application/xml");
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + rh.get("x-oss-request-id") + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        reply(out, status, rh, xml.getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * Credentials for the OSS SDK, the store's endpoint, and the key prefix (dir) to upload under; an object is then
     * served at base_url + key. For an IP endpoint the SDK needs ClientConfiguration.setIpWithHeader(host:port).
     */
    Map<String, Object> stsToken(String dir) {
        Cred c = new Cred();
        c.id = "STS." + hex(8);
        c.secret = hex(15);
        c.token = hex(32);
        c.expires = System.currentTimeMillis() + 3600_000L;
        creds.put(c.id, c);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return map("access_key_id", c.id, "access_key_secret", c.secret, "security_token", c.token,
                "expiration", iso.format(new Date(c.expires)), "endpoint", ossEndpoint(), "bucket", BUCKET,
                "base_url", ossEndpoint() + "/", "dir", dir);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers shared by the handler groups ----

    int next() {
        return ++seq;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String digest(String alg, byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance(alg).digest(data)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return digest("MD5", s.getBytes(StandardCharsets.UTF_8));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> T found(T t, String what) {
        if (t == null) throw new Fail(4000, what + "不存在");
        return t;
    }

    static void check(boolean ok, int code, String message) {
        if (!ok) throw new Fail(code, message);
    }

    /** The XListModel data: one page of the list, and its pagination. */
    static <T> Map<String, Object> page(List<T> all, Req r, Function<T, Object> view) {
        int size = Math.max(1, r.i("page_size", 20)), page = Math.max(1, r.i("page", 1));
        int from = (int) Math.min(all.size(), (long) (page - 1) * size), to = Math.min(all.size(), from + size);
        List<Object> list = new ArrayList<>();
        for (T t : all.subList(from, to)) list.add(view.apply(t));
        return map("list", list, "pagination", map("total", all.size(), "page", page, "page_size", size, "last_page", to >= all.size()));
    }

    /** Sorts by the first key whose SortStatus is set (1 ascending, -1 descending); 0 or absent leaves the order. */
    @SafeVarargs
    static <T> List<T> order(List<T> list, Integer[] dirs, ToDoubleFunction<T>... keys) {
        for (int i = 0; i < keys.length; i++) {
            if (dirs[i] != null && dirs[i] != 0) {
                Comparator<T> c = Comparator.comparingDouble(keys[i]);
                list.sort(dirs[i] > 0 ? c : c.reversed());
                break;
            }
        }
        return list;
    }

    static <T> List<T> newestFirst(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    static boolean has(String text, String keyword) {
        return keyword == null || (text != null && text.toLowerCase().contains(keyword.toLowerCase()));
    }

    /** 0 none, 1 viewer follows target, 2 target follows viewer, 3 mutual. */
    int followStatus(User viewer, int target) {
        if (viewer == null) return 0;
        return (follows.contains(viewer.uid + ">" + target) ? 1 : 0) + (follows.contains(target + ">" + viewer.uid) ? 2 : 0);
    }

    int count(String prefix, String suffix) {
        int n = 0;
        for (String f : follows) if ((prefix == null || f.startsWith(prefix)) && (suffix == null || f.endsWith(suffix))) n++;
        return n;
    }

    Shop shopOf(int uid) {
        for (Shop s : shops.values()) if (s.uid == uid && s.status != 6) return s;
        return null;
    }

    Integer univId(String name) {
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("universities")) {
            if (e.getAsJsonObject().get("univ_name").getAsString().equals(name)) return e.getAsJsonObject().get("univ_id").getAsInt();
        }
        return null;
    }

    User userOf(int uid) {
        return found(users.get(uid), "用户");
    }

    /** One view of a person for every user bean (UserModel, FriendsModel, CreaterModel, CourseMemberModel). */
    Map<String, Object> person(User u, User viewer) {
        int status = followStatus(viewer, u.uid);
        Shop shop = shopOf(u.uid);
        Map<String, Object> m = map("uid", u.uid, "nickname", u.nickname, "avatar_filename", u.avatar, "gender", u.gender,
                "about", u.about, "realname", u.realname, "birthday", u.birthday, "class", u.cls, "univ_name", u.university,
                "university", u.university, "univ_id", u.univId, "shopkey", shop == null ? null : shop.shopkey,
                "follow_status", status, "me_to_fan_status", status, "is_self", viewer == u ? 1 : 0,
                "be_followed_total", count(null, ">" + u.uid), "followed_total", count(u.uid + ">", null));
        if (viewer == u) {
            String[] wx = u.social.get(1);
            m.putAll(map("mobile", u.mobile, "credits", money(u.credits), "tranpass", u.tranpass == null ? -1 : 1,
                    "is_bind_wechat", wx == null ? -1 : 1, "wechat_open_name", wx == null ? "" : wx[1]));
        }
        return m;
    }

    String categoryName(int cid) {
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("cid").getAsInt() == cid) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    Collection collection(User viewer, int type, String target) {
        if (viewer == null) return null;
        for (Collection c : collections) if (c.uid == viewer.uid && c.type == type && c.target.equals(target)) return c;
        return null;
    }

    Integer collectionId(User viewer, int type, String target) {
        Collection c = collection(viewer, type, target);
        return c == null ? null : c.id;
    }

    /** Adds a line to the user's ledger (num is positive; the caller moves the credits). */
    Bill bill(User u, int type, double num, String body, String tradeNo, String counterParty) {
        Bill b = new Bill();
        b.id = next();
        b.uid = u.uid;
        b.type = type;
        b.num = money(num);
        b.body = body;
        b.tradeNo = tradeNo;
        b.counterParty = counterParty;
        b.createdAt = now();
        bills.add(b);
        return b;
    }

    Auth authOf(int uid, int area, String key) {
        for (Auth a : auths) {
            if (a.uid == uid && a.tradeArea == area && key != null && key.equals(area == 1 ? a.groupkey : a.shopkey)) return a;
        }
        return null;
    }

    /** Whether u may publish goods into a place: LocateValueType 1 course (groupkey), 2 market, 4 shop (shopkey). */
    boolean mayPublish(User u, int area, String key) {
        if (u == null) return false;
        if (area == 2) return true;
        if (area == 1) {
            Course c = key == null ? null : courses.get(key);
            return c != null && c.status == 3 && (c.uid == u.uid || authOf(u.uid, 1, key) != null);
        }
        Shop sh = key == null ? null : shops.get(key);
        return area == 4 && sh != null && sh.status != 6 && (sh.uid == u.uid || sh.status == 5 && authOf(u.uid, 4, key) != null);
    }
}
