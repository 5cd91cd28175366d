// Stand-in for the shop's server (and Firebase's server side), written for this app: HTTP plumbing,
// routing, form and multipart parsing, placeholder images and the log of what it "sent".
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Server {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request: form fields (urlencoded, multipart text parts and query), uploaded files, raw body. */
    static class Req {
        String method, path;
        Map<String, String> f = new HashMap<>();
        Map<String, Upload> files = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        /** A field's value, "" when missing. */
        String f(String name) {
            String v = f.get(name);
            return v == null ? "" : v.trim();
        }
    }

    static class Upload {
        String filename;
        byte[] data;
    }

    /** Thrown by a handler to answer HTTP 401 (the token is not the user's current one). */
    static class Unauthorized extends RuntimeException {
    }

    /** A handler's raw answer (status, type, bytes); any other return value is sent as JSON. */
    static class Raw {
        int code;
        String type, location;
        byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    interface Api {
        Object handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    final String base;
    final Data data;
    final Firebase firebase;
    OrderApi orders;
    private final Map<String, Api> routes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        firebase = new Firebase(this);
        data = new Data(this);
        new UserApi(this, data).register(routes);
        new ShopApi(this, data).register(routes);
        new OrderApi(this, data).register(routes);
        firebase.register(routes);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh state from the seed on 127.0.0.1:port (0 picks a free port); returns at once. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What the server "sent": OTP text messages and mails, in order. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last OTP sent to a phone number (dial code and number, e.g. "+919876543210"), or null. */
    public String lastOtp(String phone) {
        List<String> l = log();
        for (int i = l.size() - 1; i >= 0; i--) {
            String s = l.get(i);
            if (s.startsWith("SMS to " + phone + ":")) {
                return s.replaceAll(".*code is (\\d+).*", "$1");
            }
        }
        return null;
    }

    /** Sets a remote config value (e.g. setConfig("current_version_code", 2)). */
    public void setConfig(String key, Object value) {
        firebase.setConfig(key, value);
    }

    /** Changes a shop setting of seed.json (e.g. setSetting("express_from", "00:00") keeps express open). */
    public void setSetting(String key, String value) {
        synchronized (data) {
            data.seed.settings.put(key, value);
        }
    }

    /** Moves an order (number or id) to status "2" despatched (a driver is assigned) or "3" delivered (points credited). */
    public void advanceOrder(String order, String status) {
        synchronized (data) {
            orders.advance(order, status);
        }
    }

    void send(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** Starts on the port of the foi.server setting (default 8086) and blocks. */
    public static void main(String[] args) throws Exception {
        URI uri = URI.create(System.getProperty("foi.server", "http://127.0.0.1:8086/"));
        int port = uri.getPort() > 0 ? uri.getPort() : 80;
        Server s = start(port);
        System.out.println("[backend] listening on " + s.base);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Req r = read(ex);
            out = dispatch(r);
        } catch (Unauthorized u) {
            out = json(401, Data.m("status", "0", "message", "Session expired: you logged in on another device"));
        } catch (Exception e) {
            e.printStackTrace();
            out = json(500, Data.m("status", "0", "message", "Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        if (out.location != null) ex.getResponseHeaders().set("Location", out.location);
        ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
        if (out.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.body);
            }
        }
        ex.close();
    }

    private Raw dispatch(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("images/")) {
            return image(p.substring("images/".length()));
        }
        if (p.startsWith("firebase/db")) {
            return firebase.db(r, p.length() > "firebase/db".length() ? p.substring("firebase/db/".length()) : "");
        }
        Api api = routes.get(p.toLowerCase());
        if (api == null) {
            return json(404, Data.m("status", "0", "message", "No such endpoint: " + p));
        }
        Object res;
        synchronized (data) {
            res = api.handle(r);
        }
        return res instanceof Raw ? (Raw) res : json(200, res);
    }

    static Raw json(int code, Object o) {
        return new Raw(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getRawPath();
        while (p.startsWith("/")) p = p.substring(1);
        r.path = p;
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        try (InputStream in = ex.getRequestBody()) {
            r.body = readAll(in);
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.f);
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.f);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(r, type);
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    /** Splits a multipart body: text parts become fields, parts with a filename become uploads. */
    static void parseMultipart(Req r, String type) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] b = r.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(b, headEnd + 4, content, 0, content.length);
            String name = null, filename = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                }
            }
            if (name != null) {
                if (filename != null) {
                    Upload u = new Upload();
                    u.filename = filename;
                    u.data = content;
                    r.files.put(name, u);
                } else {
                    r.f.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        for (String part : line.split(";")) {
            part = part.trim();
            if (part.startsWith(name + "=")) {
                String v = part.substring(name.length() + 1);
                return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images

    private final Map<String, byte[]> images = new HashMap<>();

    /** Keeps an uploaded file under images/ and returns its URL. */
    String putImage(String name, byte[] bytes) {
        synchronized (images) {
            images.put(name, bytes);
        }
        return imageUrl(name);
    }

    String imageUrl(String name) {
        return base + "images/" + name + ".png";
    }

    /** Uploaded images as stored; any other name gets a solid-colour PNG picked from the name. */
    private Raw image(String file) throws IOException {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        synchronized (images) {
            byte[] up = images.get(name);
            if (up != null) return new Raw(200, "image/png", up);
        }
        int h = name.hashCode();
        Color c = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) img.setRGB(x, y, c.getRGB());
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return new Raw(200, "image/png", bo.toByteArray());
    }
}
