// Stand-in for Firebase's DatabaseReference: Firebase's servers can't be reached from here, so
// writes go to the stub backend's JSON tree (PUT, PATCH, DELETE on <server>/firebase/db/<path>).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                child.append(child.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(child.toString());
    }

    /** A child under a new key made on the device (time-ordered, unique); nothing is written. */
    public DatabaseReference push() {
        return child(pushKey());
    }

    public String getKey() {
        return keyOf(path);
    }

    /** Sets the value (an object goes as its Gson JSON); null removes it. */
    public Task<Void> setValue(Object value) {
        return value == null ? write("DELETE", null) : write("PUT", new Gson().toJson(value));
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return write("PATCH", new Gson().toJson(update));
    }

    private Task<Void> write(final String method, final String body) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    request(method, dbPath(path), body);
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    /** Firebase's push key shape: 8 characters of milliseconds, then 12 random ones, counted up within one millisecond. */
    private static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(key);
    }
}
