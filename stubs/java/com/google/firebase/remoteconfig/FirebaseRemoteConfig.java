// Stand-in for Firebase's FirebaseRemoteConfig: Firebase's servers can't be reached from here, so it
// fetches <server>/firebase/config from the stub backend; values fall back to the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this) {
            this.defaults.clear();
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return done();
    }

    /**
     * Settings are ignored in this stub, whereas Firebase applies them. Each fetchAndActivate call
     * therefore goes to the backend, while Firebase serves cached values until the minimum fetch
     * interval has passed.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return done();
    }

    /** GETs the config on a background thread; the result is true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> fetched = new HashMap<>();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            System.getProperty("foi.server", "http://127.0.0.1:8086/") + "firebase/config").openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() != 200) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    JsonObject object;
                    try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        object = new JsonParser().parse(reader).getAsJsonObject();
                    }
                    for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                        JsonElement value = entry.getValue();
                        fetched.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                boolean changed;
                synchronized (FirebaseRemoteConfig.this) {
                    changed = !fetched.equals(active);
                    active = fetched;
                }
                source.setResult(changed);
            }
        });
        thread.setDaemon(true);
        thread.start();
        return source.getTask();
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public double getDouble(String key) {
        String value = value(key);
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized String value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
