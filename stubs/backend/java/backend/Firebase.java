// Stand-in for Firebase's server side, written for this app: the realtime database JSON tree with a change
// counter, remote config, FCM send (stored as notification nodes) and a Google-style directions answer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

class Firebase {

    private final Server server;
    private JsonObject root = new JsonObject();
    private long version = 1;
    private final Map<String, Object> config = new LinkedHashMap<>();

    Firebase(Server server) {
        this.server = server;
        config.put("current_version_code", 1);
    }

    void register(Map<String, Server.Api> routes) {
        routes.put("firebase/version", r -> Data.m("version", version));
        routes.put("firebase/config", r -> new LinkedHashMap<>(config));
        routes.put("fcm/send", this::fcmSend);
        routes.put("maps/api/directions/json", this::directions);
    }

    void setConfig(String key, Object value) {
        synchronized (server.data) {
            config.put(key, value);
        }
    }

    // ---------------------------------------------------------------- database tree

    /** GET value or null, PUT set, PATCH (or POST with X-HTTP-Method-Override: PATCH) update children, DELETE. */
    Server.Raw db(Server.Req r, String rawPath) {
        List<String> path = split(rawPath);
        String method = r.method;
        String override = r.headers.get("x-http-method-override");
        if ("POST".equals(method) && override != null) method = override.toUpperCase();
        String body = new String(r.body, StandardCharsets.UTF_8).trim();
        synchronized (server.data) {
            switch (method) {
                case "GET":
                    return Server.json(200, get(path) == null ? JsonNull.INSTANCE : get(path));
                case "PUT":
                    set(path, body.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(body));
                    return Server.json(200, get(path) == null ? JsonNull.INSTANCE : get(path));
                case "PATCH":
                    JsonElement e = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body);
                    if (!e.isJsonObject()) return Server.json(400, Data.m("error", "PATCH needs a JSON object"));
                    update(path, e.getAsJsonObject());
                    return Server.json(200, e);
                case "DELETE":
                    set(path, JsonNull.INSTANCE);
                    return Server.json(200, JsonNull.INSTANCE);
                // Without an override header a POST reaches this 405 branch, whereas the Firebase
                // REST API treats POST as a push: it stores the body under a newly generated child
                // key and answers with that key as "name".
                default:
                    return Server.json(405, Data.m("error", "method " + method));
            }
        }
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            try {
                out.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
            } catch (Exception e) {
                out.add(s);
            }
        }
        return out;
    }

    JsonElement get(List<String> path) {
        JsonElement cur = root;
        for (String k : path) {
            if (cur == null || !cur.isJsonObject()) return null;
            cur = cur.getAsJsonObject().get(k);
        }
        return cur;
    }

    JsonElement get(String path) {
        return get(split(path));
    }

    /** Sets the value at path (null or JSON null removes it); empty nodes vanish as in Firebase. */
    void set(List<String> path, JsonElement value) {
        value = clean(value);
        if (path.isEmpty()) {
            // A primitive or array written at the root leaves an empty tree in this stub, whereas
            // the real database can hold a plain value at its root.
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        } else {
            JsonObject cur = root;
            List<JsonObject> trail = new ArrayList<>();
            for (int i = 0; i < path.size() - 1; i++) {
                trail.add(cur);
                JsonElement next = cur.get(path.get(i));
                if (next == null || !next.isJsonObject()) {
                    if (value == null) return;
                    next = new JsonObject();
                    cur.add(path.get(i), next);
                }
                cur = next.getAsJsonObject();
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                if (!cur.has(last)) return;
                cur.remove(last);
                // prune emptied parents
                for (int i = trail.size() - 1; i >= 0 && cur.size() == 0; i--) {
                    trail.get(i).remove(path.get(i));
                    cur = trail.get(i);
                }
            } else {
                cur.add(last, value);
            }
        }
        version++;
    }

    void set(String path, Object value) {
        set(split(path), value == null ? JsonNull.INSTANCE : Server.GSON.toJsonTree(value));
    }

    /** Sets each child of the object under path; keys may be paths themselves ("a/b"). */
    void update(List<String> path, JsonObject children) {
        for (Map.Entry<String, JsonElement> e : children.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.addAll(split(e.getKey()));
            set(p, e.getValue());
        }
        version++;
    }

    /** Drops nulls and empty objects, as the real database never stores them. */
    private static JsonElement clean(JsonElement v) {
        if (v == null || v.isJsonNull()) return null;
        if (v.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                JsonElement c = clean(e.getValue());
                if (c != null) o.add(e.getKey(), c);
            }
            return o.size() == 0 ? null : o;
        }
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : v.getAsJsonArray()) {
                JsonElement c = clean(e);
                a.add(c == null ? JsonNull.INSTANCE : c);
            }
            return a.size() == 0 ? null : a;
        }
        return v;
    }

    // ---------------------------------------------------------------- push keys and notifications

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private long lastPushTime;
    private final int[] lastRand = new int[12];
    private final Random random = new Random();

    /** A time-ordered unique key like the real client's push(). */
    String pushKey() {
        long now = System.currentTimeMillis();
        boolean same = now <= lastPushTime;
        if (same) now = lastPushTime;
        lastPushTime = now;
        char[] ts = new char[8];
        for (int i = 7; i >= 0; i--) {
            ts[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        StringBuilder id = new StringBuilder(new String(ts));
        if (!same) {
            for (int i = 0; i < 12; i++) lastRand[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRand[i] == 63) lastRand[i--] = 0;
            if (i >= 0) lastRand[i]++;
        }
        for (int i = 0; i < 12; i++) id.append(PUSH_CHARS.charAt(lastRand[i]));
        return id.toString();
    }

    /** "dd-MM-yyyy HH:mm:ss" in UTC, the form the notification screens parse. */
    static String utcNow() {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /**
     * Writes a notification node under Notifications/<key>/<push key> with the fields the
     * notification screens read; returns the push key.
     */
    String notify(String key, String type, String title, String text, String orderId, String image, String url) {
        String id = pushKey();
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("title", title);
        n.put("description", text);
        n.put("body", text);
        n.put("message", text);
        n.put("notificationType", type);
        n.put("type", type);
        n.put("orderID", orderId == null ? "" : orderId);
        n.put("notificationID", id);
        n.put("imageURL", image == null ? "" : image);
        n.put("url", url == null ? "" : url);
        n.put("read", "0");
        n.put("createdAt", utcNow());
        n.put("time", System.currentTimeMillis());
        set("Notifications/" + key + "/" + id, n);
        server.send("PUSH to " + key + ": " + title + " - " + text);
        return id;
    }

    /** FCM send: body is a PushSendModel; the push lands under Notifications/<user key for the token>. */
    private Object fcmSend(Server.Req r) {
        JsonObject push = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String to = str(push, "to");
        JsonObject n = push.has("notification") && push.get("notification").isJsonObject()
                ? push.getAsJsonObject("notification") : new JsonObject();
        JsonObject d = push.has("data") && push.get("data").isJsonObject()
                ? push.getAsJsonObject("data") : new JsonObject();
        if (to.isEmpty()) return Data.m("success", 0, "failure", 1, "results", new Object[]{Data.m("error", "MissingRegistration")});
        String type = str(d, "type").isEmpty() ? str(n, "click_action") : str(d, "type");
        String text = str(n, "body").isEmpty() ? str(n, "message") : str(n, "body");
        String title = str(n, "title").isEmpty() ? "New message" : str(n, "title");
        String id = notify(server.data.keyForToken(to), type, title, text, str(d, "orderNo"), str(d, "userImage"), "");
        return Data.m("multicast_id", System.currentTimeMillis(), "success", 1, "failure", 0,
                "results", new Object[]{Data.m("message_id", id)});
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---------------------------------------------------------------- directions

    /** routes[0].legs[0].steps[] with encoded polylines of a gently bent path from origin to destination. */
    private Object directions(Server.Req r) {
        double[] o = latLng(r.f("origin"));
        double[] d = latLng(r.f("destination"));
        // Only a plain "lat,lng" pair is accepted for origin and destination; an address or place
        // name, which the Google Directions API would geocode, gets INVALID_REQUEST with no routes
        // here.
        if (o == null || d == null) {
            return Data.m("status", "INVALID_REQUEST", "routes", new Object[0]);
        }
        // a path of 12 points with a slight sideways bend, split into 3 steps
        int n = 12;
        List<double[]> pts = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            double t = (double) i / n;
            double bend = Math.sin(Math.PI * t) * 0.08;
            double lat = o[0] + (d[0] - o[0]) * t - (d[1] - o[1]) * bend;
            double lng = o[1] + (d[1] - o[1]) * t + (d[0] - o[0]) * bend;
            pts.add(new double[]{lat, lng});
        }
        List<Object> steps = new ArrayList<>();
        double total = 0;
        for (int s = 0; s < 3; s++) {
            List<double[]> part = pts.subList(s * 4, s * 4 + 5);
            double dist = 0;
            // Step distances are great-circle sums along the made-up points, and durations divide
            // them by a fixed 8.3 m/s. No roads or traffic enter the figures, unlike Google's
            // directions.
            for (int i = 1; i < part.size(); i++) dist += meters(part.get(i - 1), part.get(i));
            total += dist;
            steps.add(Data.m(
                    "distance", Data.m("text", km(dist), "value", (long) dist),
                    "duration", Data.m("text", mins(dist), "value", (long) (dist / 8.3)),
                    "start_location", Data.m("lat", part.get(0)[0], "lng", part.get(0)[1]),
                    "end_location", Data.m("lat", part.get(part.size() - 1)[0], "lng", part.get(part.size() - 1)[1]),
                    "polyline", Data.m("points", encode(part)),
                    "travel_mode", "DRIVING"));
        }
        Object leg = Data.m(
                "distance", Data.m("text", km(total), "value", (long) total),
                "duration", Data.m("text", mins(total), "value", (long) (total / 8.3)),
                "start_location", Data.m("lat", o[0], "lng", o[1]),
                "end_location", Data.m("lat", d[0], "lng", d[1]),
                "steps", steps);
        Object route = Data.m("summary", "Direct route", "legs", new Object[]{leg},
                "overview_polyline", Data.m("points", encode(pts)));
        // geocoded_waypoints is always empty in this stub, while Google returns one entry per
        // waypoint with its geocoder status and place id.
        return Data.m("status", "OK", "geocoded_waypoints", new Object[0], "routes", new Object[]{route});
    }

    private static double[] latLng(String s) {
        String[] p = s.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double meters(double[] a, double[] b) {
        double r = 6371000, la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
        double dla = la2 - la1, dlo = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static String km(double m) {
        return String.format(java.util.Locale.US, "%.1f km", m / 1000);
    }

    private static String mins(double m) {
        return Math.max(1, Math.round(m / 8.3 / 60)) + " mins";
    }

    /** Google's encoded polyline format: deltas of 1e-5 degrees, zig-zag sign, 5-bit chunks + 63. */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - pLat, sb);
            encodeValue(lng - pLng, sb);
            pLat = lat;
            pLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
