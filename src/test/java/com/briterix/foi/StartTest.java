package com.briterix.foi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.briterix.foi.Activity.DeliveryPlaceActivity;
import com.briterix.foi.Activity.LocationSelectActivity;
import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Activity.SplashPage;
import com.briterix.foi.Fragments.AboutFragment;
import com.briterix.foi.Fragments.AccountFragment;
import com.briterix.foi.Fragments.AddressFragment;
import com.briterix.foi.Fragments.CartListFragment;
import com.briterix.foi.Fragments.CategoriesFragment;
import com.briterix.foi.Fragments.FaqFragment;
import com.briterix.foi.Fragments.FavouritesFragment;
import com.briterix.foi.Fragments.GeneralNotificationFragment;
import com.briterix.foi.Fragments.HomeFragment;
import com.briterix.foi.Fragments.NotificationFragment;
import com.briterix.foi.Fragments.OrderDetailFragment;
import com.briterix.foi.Fragments.OrdersFragment;
import com.briterix.foi.Fragments.ProductDetailsFragment;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsApi;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Server;

public class StartTest extends AppTest {
    /** As in a fresh process, the pickers' static lists start empty. */
    @Before
    public void freshLists() {
        LocationSelectActivity.storeItems = null;
        LocationSelectActivity.storeData = new ArrayList<>();
        DeliveryPlaceActivity.placeItems = null;
        DeliveryPlaceActivity.placeData = new ArrayList<>();
    }

    @Test
    public void firstRunStoresTokenAndGoesToStoreChoice() {
        SplashPage splash = launch(SplashPage.class);
        waitFor("device token", () -> !prefs().getdevice_tocken().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = nextStarted(splash);
        assertEquals(LocationSelectActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs().isSelected());
    }

    @Test
    public void laterRunGoesHome() {
        chooseStore();
        SplashPage splash = launch(SplashPage.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutBothLocationPermissionsSplashAsksAndGoesOnOnceGranted() {
        // Coarse alone is not enough: both must be granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashPage splash = launch(SplashPage.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(splash).getAction());
        assertNull(nextStarted(splash));
        assertEquals("This permission is needed to continue", ShadowToast.getTextOfLatestToast());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int[] granted = new int[asked.length];
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LocationSelectActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashGoesOnWhenLocationCannotBeHad() {
        // Location settings that cannot be changed here.
        SettingsApi.answer = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
        try {
            SplashPage splash = launch(SplashPage.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(LocationSelectActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        } finally {
            SettingsApi.answer = LocationSettingsStatusCodes.SUCCESS;
        }
        // Location granted but SMS (asked first) refused; then every permission refused.
        for (boolean location : new boolean[]{true, false}) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            SplashPage splash = launch(SplashPage.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(splash).getAction());
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            int[] answers = new int[asked.length];
            for (int i = 0; i < asked.length; i++) {
                boolean granted = location && asked[i].contains("_LOCATION");
                answers[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (location) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, answers);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(LocationSelectActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        }
    }

    @Test
    public void choosingAStoreSavesItAndOpensPlaceChoice() {
        LocationSelectActivity screen = launch(LocationSelectActivity.class);
        waitFor("stores", () -> LocationSelectActivity.storeItems != null);
        screen.findViewById(R.id.locationCard).performClick();
        assertEquals(Arrays.asList("Kochi - Edappally", "Bengaluru - Indiranagar"), popupItems());
        pick(1);
        assertEquals("Bengaluru - Indiranagar", ((TextView) screen.findViewById(R.id.locationName)).getText().toString());
        assertEquals("2", prefs().getStoreId());
        assertTrue(prefs().isSelected());
        assertFalse(prefs().isSelectedPlace());
        assertEquals(DeliveryPlaceActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void switchingStoreWithItemsInCartAsksThenClearsCart() throws Exception {
        chooseStore();
        String device = TextValidator.getDeviceId(RuntimeEnvironment.getApplication());
        post("cart/add_to_cart", "device_cart_id", device, "product_attribute_id", "101", "product_id", "1", "quantity", "2", "language", "en");
        MainActivity main = launch(MainActivity.class);
        waitFor("cart count from the home page", () -> Constants.Cart_count == 1);
        drawerItem(main, R.id.menu_location).performClick();
        Intent toStores = nextStarted(main);
        assertEquals(LocationSelectActivity.class.getName(), toStores.getComponent().getClassName());

        LocationSelectActivity screen = launch(LocationSelectActivity.class, toStores);
        waitFor("stores", () -> LocationSelectActivity.storeItems != null);
        screen.findViewById(R.id.locationCard).performClick();
        pick(1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you want to clear cart", ((TextView) ask.findViewById(R.id.titles)).getText().toString());
        ask.findViewById(R.id.cancel).performClick();
        idle();
        assertEquals("1", prefs().getStoreId());
        assertNull(nextStarted(screen));

        screen.findViewById(R.id.locationCard).performClick();
        pick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dismiss_alert_btn).performClick();
        waitFor("place choice", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(DeliveryPlaceActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("2", prefs().getStoreId());
        assertFalse(prefs().isSelectedPlace());
        assertEquals("0", post("cart/get_cart", "device_cart_id", device, "language", "en").getAsJsonObject("oData").get("total_products").getAsString());
    }

    @Test
    public void choosingADeliveryPlaceSavesItAndOpensHome() {
        prefs().setStoreId("1");
        prefs().setSelected(true);
        DeliveryPlaceActivity screen = launch(DeliveryPlaceActivity.class);
        waitFor("places", () -> DeliveryPlaceActivity.placeItems != null);
        screen.findViewById(R.id.locationCard).performClick();
        assertEquals(Arrays.asList("Edappally", "Kakkanad", "Fort Kochi"), popupItems());
        pick(1);
        assertEquals("2", prefs().getPlaceId());
        assertEquals("Kakkanad", prefs().getPlaceName());
        assertEquals("1", prefs().getCityId());
        assertTrue(prefs().isSelectedPlace());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storeAndPlaceListErrorsShowADialog() throws Exception {
        // No store chosen: the backend's answer is shown.
        launch(DeliveryPlaceActivity.class);
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.titles) != null);
        assertEquals("Please choose a store", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titles)).getText().toString());
        // Server unreachable.
        server.stop();
        try {
            launch(LocationSelectActivity.class);
            waitFor("error dialog", () -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.findViewById(R.id.titles) != null
                        && ((TextView) d.findViewById(R.id.titles)).getText().toString().startsWith("Could not reach the server");
            });
        } finally {
            server = Server.start(8086);
        }
        // The server answers with an error and no body.
        server.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        failing.start();
        try {
            launch(LocationSelectActivity.class);
            waitFor("store list error", () -> dialogsTitled("Something went wrong. Please try again.") == 1);
            launch(DeliveryPlaceActivity.class);
            waitFor("place list error", () -> dialogsTitled("Something went wrong. Please try again.") == 2);
        } finally {
            failing.stop(0);
            server = Server.start(8086);
        }
    }

    @Test
    public void homeShellTabsAndDrawerForAGuest() {
        chooseStore();
        MainActivity main = launch(MainActivity.class);
        assertTrue(page(main) instanceof HomeFragment);
        assertEquals(Arrays.asList("Home", "Categories", "Notifications", "Favourites"), Arrays.asList(
                text(main, R.id.textViewBar1), text(main, R.id.textViewBar2), text(main, R.id.textViewBar3), text(main, R.id.textViewBar4)));
        main.findViewById(R.id.linearLayoutBar2).performClick();
        idle();
        assertTrue(page(main) instanceof CategoriesFragment);
        main.findViewById(R.id.linearLayoutBar3).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.linearLayoutBar4).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        idle();
        assertTrue(page(main) instanceof CategoriesFragment);
        main.findViewById(R.id.linearLayoutBar1).performClick();
        idle();
        assertTrue(page(main) instanceof HomeFragment);

        // Guest: orders, address book and account ask to log in; the rest open their page.
        for (int item : new int[]{R.id.menu_orders, R.id.menu_address, R.id.menu_account}) {
            drawerItem(main, item).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        }
        main.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        Object[][] pages = {{R.id.menu_about, AboutFragment.class}, {R.id.menu_faq, FaqFragment.class}, {R.id.menu_cart, CartListFragment.class}};
        for (Object[] p : pages) {
            drawerItem(main, (Integer) p[0]).performClick();
            idle();
            assertEquals(p[1], page(main).getClass());
        }
        drawerItem(main, R.id.menu_deliveryplace).performClick();
        assertEquals(DeliveryPlaceActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        drawerItem(main, R.id.menu_location).performClick();
        assertEquals(LocationSelectActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedInTabsAndDrawerOpenTheirPages() {
        chooseStore();
        loginTestUser();
        MainActivity main = launch(MainActivity.class);
        assertEquals("test@example.com", text(main, R.id.mail));
        main.findViewById(R.id.linearLayoutBar3).performClick();
        idle();
        assertTrue(page(main) instanceof NotificationFragment);
        main.findViewById(R.id.linearLayoutBar4).performClick();
        idle();
        assertTrue(page(main) instanceof FavouritesFragment);
        Object[][] pages = {{R.id.menu_orders, OrdersFragment.class}, {R.id.menu_address, AddressFragment.class}, {R.id.menu_account, AccountFragment.class}};
        for (Object[] p : pages) {
            drawerItem(main, (Integer) p[0]).performClick();
            idle();
            assertEquals(p[1], page(main).getClass());
        }
    }

    @Test
    public void backPopsPagesAndTwoBacksOnHomeLeave() {
        chooseStore();
        MainActivity main = launch(MainActivity.class);
        drawerItem(main, R.id.menu_about).performClick();
        idle();
        drawerItem(main, R.id.menu_faq).performClick();
        idle();
        main.onBackPressed();
        idle();
        assertTrue(page(main) instanceof AboutFragment);
        main.onBackPressed();
        idle();
        assertTrue(page(main) instanceof HomeFragment);

        main.findViewById(R.id.linearLayoutBar2).performClick();
        idle();
        main.onBackPressed();
        idle();
        assertTrue(page(main) instanceof HomeFragment);

        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse("a back more than two seconds later asks again", main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void productLinkOpensThatProduct() throws Exception {
        chooseStore();
        String link = post("product/get_product_info", "product_id", "2", "store_id", "1", "language", "en")
                .getAsJsonObject("oData").getAsJsonObject("product").get("URL").getAsString();
        // tapping the shared link: the manifest's link filter resolves it to MainActivity
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0);
        assertEquals(MainActivity.class.getName(), to.activityInfo.name);
        MainActivity main = launch(MainActivity.class, tap.setClassName(to.activityInfo.packageName, to.activityInfo.name));
        idle();
        assertTrue(page(main) instanceof ProductDetailsFragment);
        View product = page(main).getView();
        waitFor("product name", () -> text(product, R.id.product_name).length() > 0);
        assertEquals(productName("2"), text(product, R.id.product_name));
    }

    @Test
    public void notificationExtrasOpenTheirPages() throws Exception {
        chooseStore();
        loginTestUser();
        String key = null;
        for (Map.Entry<String, com.google.gson.JsonElement> n : db("GET", "Notifications/fbu_1", null).getAsJsonObject().entrySet()) {
            if (n.getValue().getAsJsonObject().get("type").getAsString().equals("public-notification")) key = n.getKey();
        }
        Intent general = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        general.putExtra("type", "public-notification");
        general.putExtra("notificationID", key);
        MainActivity main = launch(MainActivity.class, general);
        idle();
        assertTrue(page(main) instanceof GeneralNotificationFragment);
        View note = page(main).getView();
        waitFor("notification", () -> text(note, R.id.title).equals("Weekend offers"));

        Intent order = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        order.putExtra("type", "order-despatched");
        order.putExtra("orderID", "2");
        main = launch(MainActivity.class, order);
        idle();
        assertTrue(page(main) instanceof OrderDetailFragment);
        View detail = page(main).getView();
        waitFor("order", () -> text(detail, R.id.order_no).contains("ORD1002"));

        // From a tapped push (with an action), points-credited leaves the home page.
        Intent points = new Intent(Intent.ACTION_VIEW, null, RuntimeEnvironment.getApplication(), MainActivity.class);
        points.putExtra("type", "points-credited");
        main = launch(MainActivity.class, points);
        idle();
        assertTrue(page(main) instanceof HomeFragment);
        // Opened without an action, it leaves the home page too.
        Intent pointsNoAction = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        pointsNoAction.putExtra("type", "points-credited");
        main = launch(MainActivity.class, pointsNoAction);
        idle();
        assertTrue(page(main) instanceof HomeFragment);
    }

    @Test
    public void higherRemoteVersionShowsBlockingUpdatePrompt() {
        server.setConfig("current_version_code", 2);
        SplashPage splash = launch(SplashPage.class);
        waitFor("update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(prompt).getTitle().toString());
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.briterix.foi", store.getData().toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void equalRemoteVersionShowsNoPrompt() {
        assertEquals(1, TextValidator.getCurrentVersionCode(RuntimeEnvironment.getApplication()));
        launch(SplashPage.class);
        waitFor("fetched config", () -> fetched("1"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionCheckTruncatesTheRemoteValueAndAFailedFetchOnlyTellsSo() {
        // 1.9 is read as 1, the installed version: no prompt.
        server.setConfig("current_version_code", 1.9);
        launch(SplashPage.class);
        waitFor("fetched config", () -> fetched("1.9"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.stop();
        try {
            launch(SplashPage.class);
            waitFor("fetch failure", () -> "Fetch failed".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server = Server.start(8086);
        }
    }

    @Test
    public void storedLanguageIsAppliedToEveryScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("foi_preferences", Context.MODE_PRIVATE)
                .edit().putString("language", "ar").commit();
        chooseStore();
        for (Activity screen : new Activity[]{launch(SplashPage.class), launch(MainActivity.class), launch(LocationSelectActivity.class)}) {
            assertEquals("ar", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals(View.LAYOUT_DIRECTION_RTL, screen.getResources().getConfiguration().getLayoutDirection());
        }
    }

    // ---------------------------------------------------------------- helpers

    private static List<String> popupItems() {
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) out.add(String.valueOf(popup.getListView().getAdapter().getItem(i)));
        return out;
    }

    private static long dialogsTitled(String title) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.titles) != null
                && ((TextView) d.findViewById(R.id.titles)).getText().toString().equals(title)).count();
    }

    private static View drawerItem(Activity main, int id) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    private static boolean fetched(String value) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            if (item.msg.equals("Fetched value: " + value)) return true;
        }
        return false;
    }

    private static String productName(String id) throws Exception {
        return post("product/get_product_info", "product_id", id, "store_id", "1", "language", "en")
                .getAsJsonObject("oData").getAsJsonObject("product").get("product_name").getAsString();
    }
}
