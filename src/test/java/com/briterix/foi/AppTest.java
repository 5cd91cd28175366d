package com.briterix.foi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.RuntimeEnvironment;

import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Retrofit.APIClient;
import com.briterix.foi.Utilities.AppSharedPreference;
import com.briterix.foi.Utilities.Constants;

import com.bumptech.glide.Glide;
import com.google.firebase.database.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.Server;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Runs each test against a fresh stub backend at the app's server setting, with location granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Server server;
    /** The device's ANDROID_ID, which names a guest's cart, as a phone always has one. */
    protected static final String DEVICE = "a1b2c3d4e5f60718";
    /** The screens the test launched, closed when it ends. */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        if (server != null) server.stop();
        server = Server.start(8086);
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The app's process ends with the test, so that none of its work reaches the next test: the
     * answers on their way arrive, the screens close (which removes their remote-config listeners),
     * the database listeners stop and the database thread finishes its last call, and Glide's
     * loads end.
     */
    @After
    public void endProcess() throws Exception {
        settle();
        for (ActivityController<?> screen : LAUNCHED) screen.close();
        LAUNCHED.clear();
        settle();
        listening().clear();
        Method run = Query.class.getDeclaredMethod("run", Runnable.class);
        run.setAccessible(true);
        CountDownLatch done = new CountDownLatch(1);
        run.invoke(null, (Runnable) done::countDown);
        done.await();
        Glide.tearDown();
    }

    /**
     * Each test is a fresh app process: the sandbox keeps static state across tests, so the cart
     * count, the database stand-in's last backend version and the remote config start over.
     */
    private static void freshProcess() throws Exception {
        Constants.Cart_count = 0;
        Field version = Query.class.getDeclaredField("version");
        version.setAccessible(true);
        version.set(null, -1L);
        Field config = FirebaseRemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
    }

    protected static AppSharedPreference prefs() {
        AppSharedPreference p = AppSharedPreference.getmInstance();
        p.initialize(RuntimeEnvironment.getApplication());
        return p;
    }

    /** A chosen store and delivery place (the seed's store 1, place 1), as the start's screens leave them. */
    protected static void chooseStore() {
        AppSharedPreference p = prefs();
        p.setStoreId("1");
        p.setSelected(true);
        p.setPlaceId("1");
        p.setPlaceName("Edappally");
        p.setCityId("1");
        p.setSelectedPlace(true);
    }

    /** Logs in through the app's login screen, as a user does. */
    protected static void login(String email, String password) {
        LoginActivity screen = launch(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.etEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.etPass)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        waitFor("login", () -> prefs().isLogined());
    }

    /** The seed's user with orders, points and an address. */
    protected static void loginTestUser() {
        login("test@example.com", "secret123");
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets every answer on its way to the app arrive, as a user waits for the screen to settle:
     * no call of the app's Retrofit client, nor of any other OkHttp client (which names its thread
     * after the call's URL while it runs), is left.
     */
    protected static void settle() {
        waitFor("answers on their way", () -> !callsOnTheirWay());
        idle();
    }

    /** Whether a call of the app's Retrofit client, or of any other OkHttp client, is still running. */
    protected static boolean callsOnTheirWay() {
        Dispatcher calls = ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() > 0
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** A field of o that the app or a stand-in keeps to itself, read as a test reads it. */
    protected static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The database stand-in's live listeners. */
    protected static List<?> listening() throws Exception {
        Field listening = Query.class.getDeclaredField("LISTENING");
        listening.setAccessible(true);
        return (List<?>) listening.get(null);
    }

    /** Lets the main looper and the backend work until cond holds (or fails after 10 s). */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <A extends Activity> A launch(Class<A> type) {
        return launch(type, null);
    }

    protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent);
        LAUNCHED.add(screen);
        return screen.setup().get();
    }

    /** The next activity that a screen started, or null. */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** One exchange with the backend as a client other than the app: "<HTTP code> <body>". */
    protected static String exchange(String method, String path, String type, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                return code + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A form POST (names and values) to the backend, its JSON answer. */
    protected static JsonObject post(String path, String... form) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        return json(exchange("POST", path, "application/x-www-form-urlencoded", body.toString())).getAsJsonObject();
    }

    /** The backend's database tree at a path (GET, PUT, DELETE), as the Firebase protocol has it. */
    protected static JsonElement db(String method, String path, String json) {
        return json(exchange(method, "firebase/db/" + path, "application/json", json));
    }

    private static JsonElement json(String answer) {
        return new JsonParser().parse(answer.substring(answer.indexOf(' ') + 1));
    }

    /** All texts shown under a view, in order. */
    /** The page in the screen's frame. */
    protected static Fragment page(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Waits until the frame holds a page of the given type, with its view. */
    protected static <F extends Fragment> F page(Activity a, Class<F> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(page(a)) && page(a).getView() != null);
        return type.cast(page(a));
    }

    /**
     * The user goes back from the page in the frame at once: the page's opening runs, then back
     * takes it away, with no answer on its way delivered in between. Returns the page left.
     */
    protected static Fragment leave(Activity a) {
        FragmentManager pages = ((FragmentActivity) a).getSupportFragmentManager();
        pages.executePendingTransactions();
        Fragment left = page(a);
        pages.popBackStackImmediate();
        return left;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the next activity of the given type that a screen starts; others are passed over. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Picks a row of the popup list on screen. */
    protected static void pick(int position) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position);
        idle();
    }

    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
