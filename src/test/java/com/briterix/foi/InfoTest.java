/*
 * Drives the notification list, the unread badge, single notification pages, About and FAQ on
 * MainActivity as opened by AddressTest.home(). The tests change the user's notification node
 * through the backend's database endpoint with db(), the app sees those changes through its live
 * database listeners, and so every check waits with waitFor until the screen or the database
 * reaches the expected state. The seed gives that node two notifications, one of them unread, and
 * rows are read through findViewHolderForAdapterPosition, which needs each row laid out.
 */
package com.briterix.foi;

import static com.briterix.foi.AddressTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Fragments.AboutFragment;
import com.briterix.foi.Fragments.FaqFragment;
import com.briterix.foi.Fragments.GeneralNotificationFragment;
import com.briterix.foi.Fragments.HomeFragment;
import com.briterix.foi.Fragments.NotificationFragment;
import com.briterix.foi.Fragments.OrderDetailFragment;
import com.google.firebase.database.Query;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h1600dp")
public class InfoTest extends AppTest {

    /**
     * The notification node the tests read and write; entries added by notify land under it.
     */
    private static final String NODE = "Notifications/fbu_1";
    /** The key of the user's notification with this title. */
    private static String key(String title) {
        // Scans the node's children as the backend returns them and gives the first whose title
        // matches; an absent title fails the test.
        for (Map.Entry<String, JsonElement> e : db("GET", NODE, null).getAsJsonObject().entrySet()) {
            if (e.getValue().getAsJsonObject().get("title").getAsString().equals(title)) return e.getKey();
        }
        throw new AssertionError("no notification " + title);
    }

    private static void notify(String key, String type, String title, String createdAt) {
        // The title goes into the JSON unescaped, so it must hold no quote or backslash; read is
        // "0", so each added entry is unread, and every one points at order 3.
        db("PUT", NODE + "/" + key, "{\"title\":\"" + title + "\",\"description\":\"" + title + " text\",\"notificationType\":\""
                + type + "\",\"orderID\":\"3\",\"imageURL\":\"\",\"url\":\"\",\"read\":\"0\",\"createdAt\":\"" + createdAt + "\"}");
    }

    private static String badge(MainActivity main) {
        TextView badge = main.findViewById(R.id.id_main_noti_count);
        // A hidden badge reads as the empty string, which is how the tests check that nothing is
        // unread.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static RecyclerView notifications(MainActivity main, int n) {
        // First the adapter must hold n rows on a shown list page, then the list must have laid
        // out n child views; title() and the row clicks need both, since a row without a view has
        // no holder.
        waitFor(n + " notifications", () -> page(main) instanceof NotificationFragment && page(main).getView() != null
                && ((RecyclerView) page(main).getView().findViewById(R.id.notificationList)).getAdapter().getItemCount() == n);
        RecyclerView list = page(main).getView().findViewById(R.id.notificationList);
        waitFor("rows laid out", () -> list.getChildCount() == n);
        return list;
    }

    private static String title(RecyclerView list, int i) {
        // Valid only for rows that notifications() has waited to lay out.
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString();
    }

    private static boolean allRead() {
        // True only when every entry's read field is "1"; an empty node also counts as all read.
        for (Map.Entry<String, JsonElement> e : db("GET", NODE, null).getAsJsonObject().entrySet()) {
            if (!e.getValue().getAsJsonObject().get("read").getAsString().equals("1")) return false;
        }
        return true;
    }

    private static Dialog dialog() {
        // A dialog counts only once it is showing, not merely once it is created.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void openGeneral(MainActivity main, String key) {
        // Opens the single notification page the way the list does, with the database key under
        // "key".
        Bundle args = new Bundle();
        args.putString("key", key);
        GeneralNotificationFragment page = new GeneralNotificationFragment();
        page.setArguments(args);
        main.addFragment(page);
    }

    @Test
    public void badgeCountsUnreadNotificationsAndFollowsChanges() throws Exception {
        MainActivity main = home();
        // The seed leaves one notification unread.
        waitFor("badge of the seed's unread notification", () -> badge(main).equals("1"));

        // An unread entry written from outside reaches the badge through the app's database
        // listener, with no action on screen.
        notify("-Nzzzzzzzzzzzzzzzzz1", "order-placed", "Order placed", "18-12-2026 10:00:00");
        waitFor("badge after a new notification", () -> badge(main).equals("2"));

        // Marking the seed's unread entry read drops the count by one.
        db("PUT", NODE + "/" + key("Weekend offers") + "/read", "\"1\"");
        waitFor("badge after one is read", () -> badge(main).equals("1"));

        db("PUT", NODE + "/-Nzzzzzzzzzzzzzzzzz1/read", "\"1\"");
        waitFor("no badge when all are read", () -> badge(main).isEmpty());
    }

    @Test
    public void onlyTheShownPageListensForTheBadge() throws Exception {
        MainActivity main = home();
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.menu_about).performClick();
            waitFor("about", () -> page(main) instanceof AboutFragment && page(main).getView() != null);
            main.onBackPressed();
            waitFor("home", () -> page(main) instanceof HomeFragment && page(main).getView() != null);
        }
        waitFor("badge", () -> badge(main).equals("1"));
        // One listener after two round trips shows that showing home again does not stack a
        // listener on top of an earlier one.
        assertEquals(1, listeners(NODE));
    }

    /** The database listeners on a path (the stand-in's own list). */
    private static int listeners(String path) throws Exception {
        // Reads, through reflection, the path of each live listener's query and counts those equal
        // to the given path.
        Field at = Query.class.getDeclaredField("path");
        at.setAccessible(true);
        int n = 0;
        for (Object l : listening()) {
            Field query = l.getClass().getDeclaredField("query");
            query.setAccessible(true);
            if (at.get(query.get(l)).equals(path)) n++;
        }
        return n;
    }

    @Test
    public void notificationsOpenMarkReadDeleteAndClear() throws Exception {
        MainActivity main = home();
        // linearLayoutBar3 opens the notification list.
        main.findViewById(R.id.linearLayoutBar3).performClick();
        RecyclerView list = notifications(main, 2);
        assertEquals("Weekend offers", title(list, 0));
        assertEquals("Order on the way", title(list, 1));
        // Opening the list marks every entry read in the database, which then hides the second
        // badge.
        waitFor("all marked read", InfoTest::allRead);
        waitFor("badge gone", () -> main.findViewById(R.id.id_mainhome_noti_count_second).getVisibility() == View.GONE);

        // a general notification opens its page, an order's opens the order
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("general page", () -> page(main) instanceof GeneralNotificationFragment);
        // The page gets the database key of the clicked row.
        assertEquals(key("Weekend offers"), page(main).getArguments().getString("key"));
        main.onBackPressed();
        notifications(main, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("order page", () -> page(main) instanceof OrderDetailFragment);
        // The seed's order row carries order 2, which the order page receives as its argument.
        assertEquals("2", page(main).getArguments().getString("order_id"));
        main.onBackPressed();

        // delete one
        notifications(main, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        // The close button removes the row from the list and its entry from the database.
        assertEquals("Order on the way", title(notifications(main, 1), 0));
        assertEquals(1, db("GET", NODE, null).getAsJsonObject().size());

        // clear all, after the confirmation
        page(main).getView().findViewById(R.id.clear_all_home).performClick();
        assertEquals("Do you want to clear all notifications?", ((TextView) dialog().findViewById(R.id.titles)).getText().toString());
        // The button with the id dismiss_alert_btn is the one that confirms clearing.
        dialog().findViewById(R.id.dismiss_alert_btn).performClick();
        waitFor("empty list", () -> page(main).getView().findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(main).getView().findViewById(R.id.clear_all_home).getVisibility());
        // Clearing deletes the whole node, so the backend answers JSON null for it.
        assertTrue(db("GET", NODE, null).isJsonNull());
    }

    @Test
    public void generalNotificationShowsTitleTextAndImage() throws Exception {
        MainActivity main = home();
        // The page is opened directly with the seed entry's key, without going through the list.
        openGeneral(main, key("Weekend offers"));
        waitFor("the page", () -> page(main) instanceof GeneralNotificationFragment && page(main).getView() != null
                && ((TextView) page(main).getView().findViewById(R.id.title)).getText().length() > 0);
        View page = page(main).getView();
        assertEquals("Weekend offers", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Up to 20% off on fruits and dairy this weekend.", ((TextView) page.findViewById(R.id.desc)).getText().toString());
        // The link text is trimmed before comparing, so whitespace around it in the view does not
        // matter.
        assertEquals("Offers run from Friday to Sunday while stocks last.", ((TextView) page.findViewById(R.id.url_link)).getText().toString().trim());
        // The image card shows for the seed entry; the drawable arrives later, once Glide's load
        // finishes, hence the wait.
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_cart).getVisibility());
        waitFor("the image", () -> ((ImageView) page.findViewById(R.id.img_general)).getDrawable() != null);

        // the image opens full screen
        page.findViewById(R.id.img_general).performClick();
        // The full-screen dialog counts images as position over total.
        assertEquals("(1/1)", ((TextView) dialog().findViewById(R.id.img_count)).getText().toString());
    }

    @Test
    public void notificationsSkipUndatedEntriesAndOpenNothingForPoints() throws Exception {
        // notify() leaves imageURL empty, which the later page check relies on; the second entry
        // has an empty createdAt.
        notify("-zzzzzzzzzzzzzzzzzz1", "points-credited", "Points credited", "18-12-2026 10:00:00");
        notify("-zzzzzzzzzzzzzzzzzz2", "order-placed", "Undated", "");
        MainActivity main = home();
        main.findViewById(R.id.linearLayoutBar3).performClick();
        // All three rows are listed, the undated one included.
        RecyclerView list = notifications(main, 3);
        assertEquals("Points credited", title(list, 0));
        waitFor("the undated one is marked read too", InfoTest::allRead);

        // A points-credited row opens nothing, so the list page stays in the frame.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(page(main) instanceof NotificationFragment);

        // a page without an image hides the image's card; a page without a key closes again
        openGeneral(main, "-zzzzzzzzzzzzzzzzzz1");
        waitFor("the page", () -> page(main) instanceof GeneralNotificationFragment && page(main).getView() != null
                && ((TextView) page(main).getView().findViewById(R.id.title)).getText().length() > 0);
        assertEquals(View.GONE, page(main).getView().findViewById(R.id.img_cart).getVisibility());
        // An empty key shows a toast and the page goes away again, leaving the previous
        // notification's page in the frame.
        openGeneral(main, "");
        idle();
        assertEquals("No data available", ShadowToast.getTextOfLatestToast());
        assertEquals("-zzzzzzzzzzzzzzzzzz1", page(main).getArguments().getString("key"));
    }

    @Test
    public void aboutShowsTheBackendsText() {
        MainActivity main = home();
        main.findViewById(R.id.menu_about).performClick();
        // Waits until the backend's text has filled the content view.
        waitFor("about text", () -> page(main) instanceof AboutFragment && page(main).getView() != null
                && ((TextView) page(main).getView().findViewById(R.id.content)).getText().length() > 0);
        String text = ((TextView) page(main).getView().findViewById(R.id.content)).getText().toString();
        assertTrue(text.startsWith("We are a neighbourhood grocery shop"));
        assertTrue(text.contains("Order before noon for same-day delivery"));
        // The shown text holds no paragraph tag.
        assertFalse(text.contains("<p>"));
        assertEquals("About Us", ((TextView) main.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void faqEntriesExpandAndCollapse() {
        MainActivity main = home();
        main.findViewById(R.id.menu_faq).performClick();
        // The wait is on laid-out child views, not the adapter, since texts() walks the views on
        // screen.
        waitFor("faq rows", () -> page(main) instanceof FaqFragment && page(main).getView() != null
                && ((RecyclerView) page(main).getView().findViewById(R.id.faqList)).getChildCount() == 4);
        RecyclerView faq = page(main).getView().findViewById(R.id.faqList);
        // texts() collects only visible TextViews, so collapsed answers are left out and just the
        // four questions appear.
        assertEquals(List.of("How do I place an order?", "What is express delivery?", "How do points work?", "Can I cancel an order?"), texts(faq));

        View entry = faq.getChildAt(1);
        // One click on the row's expand control shows its answer area, a second hides it again.
        entry.findViewById(R.id.exapnd).performClick();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.exp_lyt).getVisibility());
        // The answer is trimmed before comparing.
        assertEquals("Express delivery brings your order within 90 minutes, between 07:00 and 21:00, for an extra charge.",
                ((TextView) entry.findViewById(R.id.answers)).getText().toString().trim());
        entry.findViewById(R.id.exapnd).performClick();
        assertEquals(View.GONE, entry.findViewById(R.id.exp_lyt).getVisibility());
    }
}
