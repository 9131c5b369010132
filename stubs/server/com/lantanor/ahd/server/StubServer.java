// Stand-in for the app's backend servers: one com.sun.net.httpserver server on 127.0.0.1 that
// answers every host the app calls. The JVM proxy settings (http.proxyHost/http.proxyPort) send the
// app's plain-HTTP requests here, so each request line carries its absolute URL; routes are keyed
// by host and path. State lives in memory, seeded from seed.json; reset() starts it over.
package com.lantanor.ahd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    /** A request as the app sent it: query, form and multipart fields in params, file parts in files. */
    public static class Req {
        public String host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String p(String key) {
            return params.get(key);
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    public static class Resp {
        final int status;
        final String type;
        final byte[] body;

        public Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Resp json(JsonElement json) {
            return new Resp(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Resp html(String html) {
            return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Resp answer(Req req) throws Exception;
    }

    private static HttpServer server;
    private static final Map<String, Route> routes = new HashMap<>();
    private static final Map<String, Route> prefixRoutes = new LinkedHashMap<>();

    /** The seed data, copied afresh by reset(); areas keep their state in it. */
    public static JsonObject data;
    /** sessionId -> userId */
    public static final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** "<count name>:<newsId, else all params joined by commas>" -> how often it was sent */
    public static final Map<String, Integer> counters = new ConcurrentHashMap<>();
    /** uploaded files by path ("upload/...") */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Starts the server once, points the JVM's HTTP proxy at it and returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            reset();
            HomeApi.register();
            AccountApi.register();
            NewsApi.register();
            ArticleApi.register();
            BusApi.register();
            IslandApi.register();
            MessageApi.register();
            UserCentreApi.register();
            StreetApi.register();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    public static synchronized void reset() {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        counters.clear();
        uploads.clear();
    }

    /** Registers an answer for one URL without its query, e.g. "api.example/user/login". */
    public static void on(String hostAndPath, Route route) {
        routes.put(hostAndPath, route);
    }

    /** Registers an answer for every URL that starts with the given host and path. */
    public static void onPrefix(String hostAndPath, Route route) {
        prefixRoutes.put(hostAndPath, route);
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("msg", 0);
        return o;
    }

    /** The answer for a session that is gone (the app reads msg 2 as "log in again"; logout answers it too). */
    public static JsonObject relogin() {
        JsonObject o = new JsonObject();
        o.addProperty("msg", 2);
        return o;
    }

    public static JsonObject error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", text);
        return o;
    }

    /** One page (from 1) of a list under the given key, with totalPage. */
    public static JsonObject page(JsonArray all, int page, int size, String key) {
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject o = ok();
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.add(key, items);
        return o;
    }

    /** A stored face (an upload path, or empty) as the app loads it: a full URL. */
    public static String face(JsonObject holder) {
        String face = holder.get("face").getAsString();
        return face.startsWith("upload") ? "http://media.example/" + face : face;
    }

    /** The time as the app shows it: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whether the request carries the signature encypt = MD5(time + salt) (lower-case hex). */
    public static boolean signed(Req req, String salt) throws Exception {
        String time = req.p("time");
        byte[] md5 = MessageDigest.getInstance("MD5").digest((time + salt).getBytes(StandardCharsets.UTF_8));
        return time != null && String.format("%032x", new BigInteger(1, md5)).equals(req.p("encypt"));
    }

    /** One more than the largest value of the key in the seed array: the id of a new entry. */
    public static int nextId(String arrayKey, String idKey) {
        int max = 0;
        for (JsonElement e : array(arrayKey)) {
            max = Math.max(max, e.getAsJsonObject().get(idKey).getAsInt());
        }
        return max + 1;
    }

    /** The user the request's sessionId belongs to, or null. */
    public static JsonObject userOf(Req req) {
        Integer id = req.p("sessionId") == null ? null : sessions.get(req.p("sessionId"));
        return id == null ? null : user(id);
    }

    public static JsonObject user(int userId) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    /** Keeps an uploaded file and returns the path it is served back under. */
    public static String keepUpload(byte[] bytes) {
        String path = "upload/" + UUID.randomUUID() + ".jpg";
        uploads.put(path, bytes);
        return path;
    }

    public static int counter(String name, String id) {
        Integer n = counters.get(name + ":" + id);
        return n == null ? 0 : n;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            resp = dispatch(parse(ex));
        } catch (Exception e) {
            e.printStackTrace();
            resp = new Resp(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    /** One request at a time: the areas' state is plain JSON, and tests read it between answers. */
    private static synchronized Resp dispatch(Req req) throws Exception {
        String key = req.host + req.path;
        Route route = routes.get(key);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                if (key.startsWith(e.getKey())) {
                    route = e.getValue();
                    break;
                }
            }
        }
        if (route != null) {
            return route.answer(req);
        }
        if (req.path.startsWith("/user/count/")) {
            String name = req.path.substring("/user/count/".length());
            String id = req.params.containsKey("newsId") ? req.p("newsId") : String.join(",", req.params.values());
            counters.merge(name + ":" + id, 1, Integer::sum);
            return Resp.json(ok());
        }
        byte[] upload = uploads.get(req.path.substring(1));
        if (upload != null) {
            return new Resp(200, "image/jpeg", upload);
        }
        if (req.path.matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)$")) {
            return new Resp(200, "image/png", png(req.path));
        }
        return new Resp(404, "text/plain", ("no stand-in answer for " + key).getBytes(StandardCharsets.UTF_8));
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        URI uri = ex.getRequestURI();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        req.host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        if (uri.getPort() > 0 && uri.getPort() != 80) {
            req.host += ":" + uri.getPort();
        }
        req.path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : URLDecoder.decode(uri.getRawPath(), "UTF-8");
        form(uri.getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void form(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = head.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A small one-colour PNG standing for a stored picture; the colour follows the path. */
    static byte[] png(String path) {
        int w = 64, h = 48, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        writeInt(out, d.length);
        out.write(t, 0, 4);
        out.write(d, 0, d.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
