// Stand-in for Firebase's Query: Firebase's servers can't be reached from here, so listeners read
// <server>/firebase/db/<path> from the stub backend and are refreshed when <server>/firebase/version
// changes. All backend traffic runs in order on one shared daemon thread; callbacks go to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class Query {

    private static final ScheduledExecutorService BACKEND = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "firebase-database");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final List<Listening> LISTENING = new CopyOnWriteArrayList<>();
    private static boolean polling;
    private static long version = -1;

    /** Slash-separated path from the root, without empty segments ("" is the root). */
    final String path;

    Query(String path) {
        this.path = path;
    }

    /**
     * Fires with the current value once read, then again whenever the value changes; if the first
     * read fails, onCancelled fires instead and the listener is dropped.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Listening listening = new Listening(this, listener);
        LISTENING.add(listening);
        BACKEND.execute(new Runnable() {
            @Override
            public void run() {
                listening.refresh();
            }
        });
        startPolling();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        for (Listening listening : LISTENING) {
            if (listening.listener == listener && listening.query.path.equals(path)) {
                LISTENING.remove(listening);
            }
        }
    }

    private static synchronized void startPolling() {
        if (polling) {
            return;
        }
        polling = true;
        BACKEND.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (LISTENING.isEmpty()) {
                    return;
                }
                try {
                    long now = new JsonParser().parse(request("GET", "firebase/version", null))
                            .getAsJsonObject().get("version").getAsLong();
                    if (now == version) {
                        return;
                    }
                    version = now;
                } catch (Exception e) {
                    return;
                }
                for (Listening listening : LISTENING) {
                    listening.refresh();
                }
            }
        }, 300, 300, TimeUnit.MILLISECONDS);
    }

    /** Runs a backend call on the shared thread, after every call queued before it. */
    static void run(Runnable call) {
        BACKEND.execute(call);
    }

    /** One HTTP exchange with the stub backend; path is relative to the server root. */
    static String request(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("foi.server", "http://127.0.0.1:8086/") + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (method.equals("PATCH")) {
            // HttpURLConnection refuses PATCH, so it goes as a POST the backend reads as PATCH.
            connection.setRequestMethod("POST");
            connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
        } else {
            connection.setRequestMethod(method);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            throw new IOException(method + " " + path + ": HTTP " + code);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The database URL path of a tree path, each key URL-encoded. */
    static String dbPath(String path) {
        StringBuilder url = new StringBuilder("firebase/db/");
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            try {
                url.append(url.length() > "firebase/db/".length() ? "/" : "")
                        .append(URLEncoder.encode(key, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return url.toString();
    }

    /** Last key of a path, or null for the root. */
    static String keyOf(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A listener attached at a path, with the last value it was given. */
    private static final class Listening {
        final Query query;
        final ValueEventListener listener;
        private JsonElement last;

        Listening(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Reads the path (on the backend thread) and tells the listener if the value changed. */
        void refresh() {
            final JsonElement value;
            try {
                value = new JsonParser().parse(request("GET", dbPath(query.path), null));
            } catch (final Exception e) {
                // A first read that fails cancels the listener, as Firebase does with a refused read.
                if (last == null && LISTENING.remove(this)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                        }
                    });
                }
                return;
            }
            if (value.equals(last)) {
                return;
            }
            last = value;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(new DataSnapshot(keyOf(query.path), value));
                }
            });
        }

        private void post(final Runnable call) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (LISTENING.contains(Listening.this)) {
                        call.run();
                    }
                }
            });
        }
    }
}
