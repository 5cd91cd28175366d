/*
 * Robolectric tests that drive the shopping screens end to end against a local backend. Each test
 * logs in through `home`, and seeds the cart or reads results with direct `post` calls rather than
 * the UI. Then it clicks through fragments and activities, waiting with `waitFor` because network
 * answers arrive asynchronously. Results are checked twice: on screen through `text`/`texts`, and
 * in the backend through `detail`, `orderCount` and cart queries. Tests that stop the shared
 * `server` start a new one and store it back in that field before they return. The helpers below
 * run in a fixed order: `checkout` before `pickTimeSlot` before `payByCard`, and the gateway
 * helpers take the intent `payByCard` returned.
 */
package com.briterix.foi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Activity.ChangeNumberActivity;
import com.briterix.foi.Activity.ChatActivity;
import com.briterix.foi.Activity.DriverTrackingActivity;
import com.briterix.foi.Activity.FailedTransationActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Activity.ThanksPage;
import com.briterix.foi.Base.BottomBarHolderActivity;
import com.briterix.foi.Fragments.AccountFragment;
import com.briterix.foi.Fragments.CartListFragment;
import com.briterix.foi.Fragments.CoinHistoryFragment;
import com.briterix.foi.Fragments.MyPointsFragment;
import com.briterix.foi.Fragments.OrderDetailFragment;
import com.briterix.foi.Fragments.OrderOverviewFragment;
import com.briterix.foi.Fragments.OrdersFragment;
import com.briterix.foi.Utilities.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Server;

/** Cart, checkout, cash and card orders, orders and their detail, tracking and chat, points. */
@Config(qualifiers = "h2000dp") // a tall screen, so that every row of a list is laid out
public class OrderTest extends AppTest {
    // ------------------------------------------------------------------ jobs

    @Test
    public void cartShowsItemsAndMoreLessDeleteFollowTheBadge() {
        // Prices here: 101 at INR 80 (90 shown as the second price) and 201 at INR 60, so 2×80 +
        // 60 = 220 and the coins are a tenth of it, 22.
        MainActivity main = home("test@example.com", "secret123");
        addToCart("101", 2);
        addToCart("201", 1);
        main.findViewById(R.id.cart).performClick();
        CartListFragment cart = page(main, CartListFragment.class);
        RecyclerView rows = view(cart, R.id.cart_list);
        // Rows arrive after the cart request answers, so wait until both adapter rows are laid out
        // before reading them.
        waitFor("two rows", () -> rows.getChildCount() == 2);
        assertTrue(texts(rows.getChildAt(0)).containsAll(List.of("Red Apple", "INR 80.00", "INR 90.00", "2")));
        assertEquals("INR 220.00", text(cart, R.id.grandAmt));
        assertEquals("22", text(cart, R.id.coinValue));
        TextView badge = main.findViewById(R.id.id_main_cart_count_second);
        // The badge counts distinct products (two), not units (three).
        assertEquals("2", badge.getText().toString());

        // One more apple gives 3×80 + 60 = 300; the minus click then brings it back to 220.
        rows.getChildAt(0).findViewById(R.id.id_plus).performClick();
        waitFor("more", () -> text(cart, R.id.grandAmt).equals("INR 300.00"));
        assertEquals("3", ((TextView) rows.getChildAt(0).findViewById(R.id.count_txt)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.id_minus).performClick();
        waitFor("less", () -> text(cart, R.id.grandAmt).equals("INR 220.00"));

        // Deleting the 201 row leaves 2×80 = 160, and the badge has to drop to 1 in the same
        // update.
        rows.getChildAt(1).findViewById(R.id.delete).performClick();
        waitFor("deleted", () -> rows.getChildCount() == 1 && badge.getText().toString().equals("1"));
        assertEquals("INR 160.00", text(cart, R.id.grandAmt));
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        // Removing the last row swaps the main layout for the empty state and hides the badge
        // instead of showing 0.
        waitFor("empty state", () -> view(cart, R.id.empty_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(cart, R.id.mainLay).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
        // The backend cart must be empty too, not only the screen.
        assertEquals("0", post("cart/get_cart", "access_token", prefs().getToken()).getAsJsonObject("oData")
                .get("total_products").getAsString());
    }

    @Test
    public void cashOrderWithATimeSlotEmptiesTheCartAndThanksWithTheOrderNumber() {
        MainActivity main = home("test@example.com", "secret123");
        // 1202 plus one 101 makes 579, above the level where delivery is charged: the delivery
        // charge is 0 and the info note stays hidden, unlike the 200 total in
        // `checkoutTotalsExpressAndPointsRedeem`; 57.9 coins round up to 58.
        addToCart("1202", 1);
        addToCart("101", 1);
        OrderOverviewFragment co = checkout(main);
        RecyclerView addresses = view(co, R.id.addressRecycler);
        // The first address row shows the seeded user's name, area and phone.
        assertTrue(texts(addresses.getChildAt(0)).containsAll(List.of("Test User", "Edappally", "+919876543210")));
        assertEquals(2, this.<RecyclerView>view(co, R.id.cartRecycler).getAdapter().getItemCount());
        assertEquals("INR 579.00", text(co, R.id.subAmt));
        assertEquals("INR 0.00", text(co, R.id.delivery_charge));
        assertEquals("INR 579.00", text(co, R.id.grandAmt));
        assertEquals("58", text(co, R.id.coinValue));
        assertEquals(View.GONE, view(co, R.id.info).getVisibility());

        String slot = pickTimeSlot(co);
        // Cash is the default payment choice here, so checkout places the order directly and
        // starts the thanks page, with no gateway in between.
        view(co, R.id.checkout).performClick();
        Intent thanks = started(main, ThanksPage.class);
        // The seed holds three orders, so the new order gets id 4 and number ORD1004.
        assertEquals("ORD1004", thanks.getStringExtra("order_id"));
        // The intent is only recorded by Robolectric, so the page is launched by hand to check
        // what it shows.
        ThanksPage page = launch(ThanksPage.class, thanks);
        assertTrue(texts(page.getWindow().getDecorView()).contains("ORD1004"));
        // The app's in-memory cart counter must be reset as well as the backend cart.
        assertEquals(0, Constants.Cart_count);
        assertEquals("0", post("cart/get_cart", "access_token", prefs().getToken()).getAsJsonObject("oData")
                .get("total_products").getAsString());
        JsonObject order = detail("4");
        // Status 1 is the accepted state and payment type 2 is cash; the card test below expects
        // payment type 1.
        assertEquals("1", order.get("orderStatus").getAsString());
        assertEquals("2", order.get("paymentType").getAsString());
        assertEquals(slot, order.get("time_slot").getAsString());
    }

    @Test
    public void cardOrderThatTheGatewayLeavesUnpaidIsReportedAndShownAsFailed() {
        // Two apples make 160 plus the 40 delivery charge, so the gateway is asked for 200.0.
        MainActivity main = home("test@example.com", "secret123");
        addToCart("101", 2);
        OrderOverviewFragment co = checkout(main);
        String slot = pickTimeSlot(co);
        Intent payu = payByCard(main, co);
        assertEquals("200.0", payu.<com.payu.paymentparamhelper.PaymentParams>getParcelableExtra("payment_params").getAmount());
        // `gateway` hands back whatever result the gateway activity set, without a success mark,
        // so the app sees an unpaid payment.
        gateway(main, payu);
        Intent failed = started(main, FailedTransationActivity.class);
        assertEquals("ORD1004", failed.getStringExtra("order_id"));
        FailedTransationActivity page = launch(FailedTransationActivity.class, failed);
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(List.of("Payment failed", "ORD1004")));
        // the backend heard of the failure: the order is cancelled and its items are back in the cart
        JsonObject order = detail("4");
        // Status 0 is cancelled, and the backend notes why.
        assertEquals("0", order.get("orderStatus").getAsString());
        assertEquals("Payment failed", order.get("orderStatusNote").getAsString());
        // The cart holds one distinct product again, the two apples returned from the cancelled
        // order.
        assertEquals("1", post("cart/get_cart", "access_token", prefs().getToken()).getAsJsonObject("oData")
                .get("total_products").getAsString());
        // Checks the slot here so the picked value is used; the failure must not depend on it.
        assertFalse(slot.isEmpty());
    }

    @Test
    public void cardOrderThatTheGatewayPaysEndsOnTheThanksPage() {
        MainActivity main = home("test@example.com", "secret123");
        addToCart("101", 2);
        OrderOverviewFragment co = checkout(main);
        pickTimeSlot(co);
        Intent payu = payByCard(main, co);
        // With a success answer the app reports the payment and goes to the thanks page, as with
        // cash.
        paidGateway(main, payu);
        Intent thanks = started(main, ThanksPage.class);
        assertEquals("ORD1004", thanks.getStringExtra("order_id"));
        JsonObject order = detail("4");
        assertEquals("1", order.get("orderStatus").getAsString());
        // Payment type 1 marks a card order; the cart is emptied only after payment succeeds.
        assertEquals("1", order.get("paymentType").getAsString());
        assertEquals("0", post("cart/get_cart", "access_token", prefs().getToken()).getAsJsonObject("oData")
                .get("total_products").getAsString());
    }

    @Test
    public void ordersShowTheirStatesAndTheDetailCancelsAfterAsking() {
        MainActivity main = home("test@example.com", "secret123");
        OrdersFragment orders = orders(main);
        RecyclerView list = view(orders, R.id.my_order_list);
        // The list is newest first: ORD1003 accepted, ORD1002 despatched, ORD1001 delivered with
        // its 25 earned points.
        assertTrue(texts(list.getChildAt(0)).containsAll(List.of("ORD1003", "Accepted")));
        assertTrue(texts(list.getChildAt(1)).containsAll(List.of("ORD1002", "Despatched")));
        assertTrue(texts(list.getChildAt(2)).containsAll(List.of("ORD1001", "Delivered", "25")));

        list.getChildAt(0).performClick();
        OrderDetailFragment detail = page(main, OrderDetailFragment.class);
        waitFor("detail", () -> text(detail, R.id.order_no).equals("ORD1003"));
        List<String> shown = texts(detail.getView());
        // The detail shows 135 for items, 0 and 40 for the other charges, and 175 in total; the
        // message lists everything shown so a failure is easy to read.
        assertTrue(shown.toString(), shown.containsAll(List.of("Order Accepted", "Assam Tea", "Quantity : 1", "Cash on Delivery",
                "INR 135.00", "INR 0.00", "INR 40.00", "INR 175.00", "Test User")));

        view(detail, R.id.cancelBtn).performClick();
        Dialog ask = dialogWith("Do you want to cancel this order?");
        // The `cancel` button of the question keeps the order, so its status must still be 1 after
        // the UI settles.
        ask.findViewById(R.id.cancel).performClick();
        idle();
        assertEquals("1", detail("3").get("orderStatus").getAsString());
        view(detail, R.id.cancelBtn).performClick();
        // Here `dismiss_alert_btn` confirms the question, and a second dialog reports the
        // cancellation.
        dialogWith("Do you want to cancel this order?").findViewById(R.id.dismiss_alert_btn).performClick();
        dialogWith("Your order ORD1003 has been cancelled").findViewById(R.id.dismiss_alert_btn).performClick();
        waitFor("cancelled", () -> text(detail, R.id.status).equals("Order Cancelled"));
        // Once cancelled, the order cannot be cancelled again, so the button is gone.
        assertEquals(View.GONE, view(detail, R.id.cancelBtn).getVisibility());
        assertEquals("0", detail("3").get("orderStatus").getAsString());
    }

    @Test
    public void trackingShowsDriverAndRouteAndTheChatCarriesMessagesBothWays() throws Exception {
        MainActivity main = home("test@example.com", "secret123");
        // Order 2 is ORD1002, the despatched one, the only state that offers tracking in these
        // tests.
        OrderDetailFragment detail = orderDetail(main, "2");
        waitFor("despatched", () -> text(detail, R.id.status).equals("Order Despatched"));
        assertEquals(View.GONE, view(detail, R.id.cancelBtn).getVisibility());
        view(detail, R.id.trackBtn).performClick();
        DriverTrackingActivity tracking = launch(DriverTrackingActivity.class, started(main, DriverTrackingActivity.class));
        assertTrue(texts(tracking.getWindow().getDecorView()).containsAll(List.of("Ravi Kumar", "Scooter", "KL-07-AB-1234", "20 mins")));
        // The map object is read by reflection from the tracking activity; its lists fill only
        // after the route and driver answers arrive.
        Object map = field(tracking, "mMap");
        waitFor("route", () -> !((List<?>) field(map, "polylines")).isEmpty());
        // Three markers: pickup, delivery and the driver, whose title is not checked.
        waitFor("driver marker", () -> ((List<?>) field(map, "markers")).size() == 3);
        List<String> markers = new ArrayList<>();
        for (Object m : (List<?>) field(map, "markers")) markers.add(((com.google.android.gms.maps.model.Marker) m).getTitle());
        assertTrue(markers.toString(), markers.containsAll(List.of(tracking.getString(R.string.tracking_pickup),
                tracking.getString(R.string.tracking_delivery))));

        tracking.findViewById(R.id.chatBtn).performClick();
        Intent chatIntent = started(tracking, ChatActivity.class);
        assertEquals("ORD1002", chatIntent.getStringExtra("orderNo"));
        // The chat is built through a controller, not `launch`, so it can be paused, stopped and
        // destroyed later.
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
        ChatActivity chat = chatScreen.get();
        RecyclerView messages = chat.findViewById(R.id.chatrecycler);
        ((EditText) chat.findViewById(R.id.message_edt)).setText("Please ring the bell");
        chat.findViewById(R.id.send_img).performClick();
        // Conversation path `ORD1002/1:7` holds this order's messages; the sent message must carry
        // userId 1, and the reply below is written as userId 7.
        waitFor("stored", () -> !db("GET", "Conversations/ORD1002/1:7", null).isJsonNull());
        JsonObject stored = db("GET", "Conversations/ORD1002/1:7", null).getAsJsonObject();
        Map.Entry<String, JsonElement> first = stored.entrySet().iterator().next();
        assertEquals("Please ring the bell", first.getValue().getAsJsonObject().get("message").getAsString());
        assertEquals(1, first.getValue().getAsJsonObject().get("userId").getAsInt());
        waitFor("shown", () -> messages.getChildCount() == 1);
        // A message from the user shows in the send layout, not the receive one.
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.send_lay).getVisibility());
        // The server log must show the text, proving a push notice went out beside the stored
        // message.
        waitFor("push to the driver", () -> server.log().stream().anyMatch(l -> l.contains("Please ring the bell")));

        // Writes the reply under the first key plus "z", which as a string sorts after that key,
        // so it lands second in the list.
        db("PUT", "Conversations/ORD1002/1:7/" + first.getKey() + "z", "{\"message\":\"On my way\",\"userId\":7}");
        waitFor("reply", () -> messages.getChildCount() == 2);
        View reply = messages.getChildAt(1);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.recieve_lay).getVisibility());
        assertEquals("On my way", ((TextView) reply.findViewById(R.id.message_recieve_txt)).getText().toString());

        // Leaving the chat stops its listener.
        Object listener = field(chat, "listner");
        chatScreen.pause().stop().destroy();
        // No registered listener may still point at the chat's own listener object.
        for (Object l : listening()) assertFalse(field(l, "listener") == listener);
    }

    @Test
    public void myPointsAndCoinHistoryShowTheBalanceAndWhereItCameFrom() {
        MainActivity main = home("test@example.com", "secret123");
        drawer(main, R.id.menu_account);
        AccountFragment account = page(main, AccountFragment.class);
        view(account, R.id.pointsLay).performClick();
        MyPointsFragment points = page(main, MyPointsFragment.class);
        RecyclerView earned = view(points, R.id.orderList);
        // 3000 points are worth INR 300 (ten points a rupee), and one order, ORD1001, earned them.
        waitFor("points", () -> text(points, R.id.my_coins).equals("3000") && earned.getChildCount() == 1);
        assertEquals("300.00", text(points, R.id.amount));
        assertTrue(texts(earned.getChildAt(0)).containsAll(List.of("ORD1001", "Delivered", "25")));

        // Back returns to the account page, whose drawer entry is then opened again to reach the
        // history.
        main.onBackPressed();
        idle();
        drawer(main, R.id.menu_account);
        view(page(main, AccountFragment.class), R.id.pointsHistoryLay).performClick();
        CoinHistoryFragment history = page(main, CoinHistoryFragment.class);
        RecyclerView rows = view(history, R.id.coin_his_recycler);
        waitFor("history", () -> rows.getChildCount() == 1);
        // The history row credits the 25 points from ORD1001.
        assertTrue(texts(rows.getChildAt(0)).containsAll(List.of("25 Cr", "Earned on order ORD1001")));
    }

    @Test
    public void pointsAndCartThatFailAfterTheUserLeftDoNotCrash() {
        MainActivity main = home("test@example.com", "secret123");
        drawer(main, R.id.menu_account);
        AccountFragment account = page(main, AccountFragment.class);
        // Let the account page finish loading before the server goes down, so only the points
        // request fails.
        settle();
        server.stop();
        view(account, R.id.pointsLay).performClick();
        // The page is left before its failed request answers; `settle` then delivers the failure
        // to a fragment no longer shown, and the test passes if nothing throws.
        leave(main);
        settle();

        main.findViewById(R.id.cart).performClick();
        leave(main);
        settle();
        // Put a running server back in the shared field, as the other tests expect.
        server = Server.start(8086);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void checkoutTotalsExpressAndPointsRedeem() {
        // An express window covering the whole day makes express delivery offered whatever the
        // clock reads.
        server.setSetting("express_from", "00:00");
        server.setSetting("express_to", "24:00");
        MainActivity main = home("test@example.com", "secret123");
        addToCart("101", 2);
        OrderOverviewFragment co = checkout(main);
        // Two apples: 160 plus 40 delivery makes 200, and the info note explains the charge.
        assertEquals("INR 160.00", text(co, R.id.subAmt));
        assertEquals("INR 40.00", text(co, R.id.delivery_charge));
        assertEquals("INR 200.00", text(co, R.id.grandAmt));
        assertEquals(View.VISIBLE, view(co, R.id.info).getVisibility());

        view(co, R.id.expressCheck).performClick();
        // Express replaces the 40 with 90, so the total is 160 + 90 = 250, and time slots are
        // hidden because express needs none.
        waitFor("express charge", () -> text(co, R.id.delivery_charge).equals("INR 90.00"));
        assertEquals("INR 250.00", text(co, R.id.grandAmt));
        assertEquals(View.GONE, view(co, R.id.timeslotCard).getVisibility());

        // The `home` option turns on points redemption and loads the balance: 3000 points, worth
        // INR 300.
        view(co, R.id.home).performClick();
        waitFor("points", () -> text(co, R.id.avilPoints).equals("3000"));
        assertEquals("INR 300.00", text(co, R.id.equi_amt));
        assertEquals("250.00", text(co, R.id.tvMax)); // no more than the order total
        // The seek bar is the first child of the range view; its maximum is 250, the order total,
        // not the 300 the points are worth.
        SeekBar seek = (SeekBar) ((android.view.ViewGroup) view(co, R.id.rangeSeekbar2)).getChildAt(0);
        assertEquals(250, seek.getMax());
        // Redeeming 100 leaves 250 − 100 = 150 due.
        seek.setProgress(100);
        assertEquals("INR 100.00", text(co, R.id.redeemAmt));
        assertEquals("INR 150.00", text(co, R.id.dueAmt));

        view(co, R.id.checkout).performClick();
        started(main, ThanksPage.class);
        JsonObject order = detail("4");
        assertEquals("Express delivery", order.get("time_slot").getAsString());
        assertEquals("90.00", order.get("orderShippingCharge").getAsString());
        assertEquals("100.00", order.get("orderDiscountedAmount").getAsString());
        // The backend keeps the same split: 90 shipping, 100 from points, 150 paid.
        assertEquals("150.00", order.get("orderAmountPaid").getAsString());
        // 100 rupees at ten points a rupee cost 1000 points, so 3000 drops to 2000.
        assertEquals("2000", post("user/get_user_points", "access_token", prefs().getToken())
                .getAsJsonObject("oData").get("points").getAsString());
    }

    @Test
    public void stockLimitsTheCartAndTooFewPointsOrNoAddressStopTheOrder() {
        // the test user buys one of the ten croissants while Anna holds all ten in her cart
        String other = post("user/login", "user_email", "test@example.com", "user_password", "secret123")
                .get("accessToken").getAsString();
        MainActivity main = home("anna@example.com", "password1");
        // Anna's ten croissants reach the stock limit, so another user's order for one leaves only
        // nine in stock.
        addToCart("1102", 10);
        post("cart/add_to_cart", "access_token", other, "product_attribute_id", "1102", "quantity", "1");
        JsonObject placed = post("cart/place_order", "access_token", other, "shipping_address_id", "1", "payment_type", "2",
                "express_check", "0", "time_slot", "01-01-2030/1", "delivery_time", "Morning", "delivery_place_id", "1");
        // The other user's order must succeed, or the stock would not change.
        assertEquals(placed.toString(), "1", placed.get("status").getAsString());

        main.findViewById(R.id.cart).performClick();
        CartListFragment cart = page(main, CartListFragment.class);
        RecyclerView rows = view(cart, R.id.cart_list);
        waitFor("row", () -> rows.getChildCount() == 1);
        // Ten in the cart against nine in stock marks the row out of stock.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.out_of_stock).getVisibility());
        view(cart, R.id.checkout).performClick();
        dialogWith(main.getString(R.string.out_of_stock_msg)).findViewById(R.id.dismiss_alert_btn).performClick();
        // Checkout is refused with a dialog and the page does not move on.
        assertFalse(page(main) instanceof OrderOverviewFragment);

        rows.getChildAt(0).findViewById(R.id.id_minus).performClick();
        waitFor("nine", () -> rows.getChildCount() == 1
                && ((TextView) rows.getChildAt(0).findViewById(R.id.count_txt)).getText().toString().equals("9"));
        // Nine fit the stock, so the flag clears; a tenth is refused with the exact count left.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.out_of_stock).getVisibility());
        rows.getChildAt(0).findViewById(R.id.id_plus).performClick();
        dialogWith("Only 9 of Butter Croissant left in stock").findViewById(R.id.dismiss_alert_btn).performClick();

        view(cart, R.id.checkout).performClick();
        OrderOverviewFragment co = page(main, OrderOverviewFragment.class);
        // Nine croissants at 160 each make 1440.
        waitFor("totals", () -> text(co, R.id.subAmt).equals("INR 1440.00"));
        // With no saved address the address area only offers to add one.
        assertEquals(main.getString(R.string.add_new), text(co, R.id.addAddressLay));
        view(co, R.id.home).performClick();
        // 120 points are below the 2500 minimum, so the `home` option is refused and the `work`
        // option stays checked.
        dialogWith("You have 120 points. You need at least 2500 points to redeem.");
        assertTrue(((android.widget.RadioButton) view(co, R.id.work)).isChecked());
        view(co, R.id.checkout).performClick();
        dialogWith("Please add a delivery address first");
        // Neither path placed an order for this user.
        assertEquals(0, orderCount());
    }

    @Test
    public void placingAnOrderShowsTheServersReasonsAndAsksForAMissingPhone() {
        MainActivity main = home("test@example.com", "secret123");
        addToCart("101", 2);
        OrderOverviewFragment co = checkout(main);

        view(co, R.id.checkout).performClick(); // no time slot chosen
        dialogWith("Please choose a delivery time slot").findViewById(R.id.dismiss_alert_btn).performClick();

        pickTimeSlot(co);
        // Changing the saved place makes the backend refuse the address, and its reason is shown
        // as sent.
        prefs().setPlaceId("2"); // the delivery place is no longer the address's place
        view(co, R.id.checkout).performClick();
        dialogWith("This address is in Edappally, not in your delivery place Kakkanad");

        prefs().setPlaceId("1");
        // An empty saved phone makes checkout ask for a number before ordering, and says where the
        // request came from.
        prefs().setphone(""); // a social login without a phone number
        view(co, R.id.checkout).performClick();
        Intent number = started(main, ChangeNumberActivity.class);
        assertEquals("order", number.getStringExtra("from"));
        int toasts = ShadowToast.shownToastCount();
        // Coming back without a number must neither place the order nor show a toast; the seed's
        // three orders stay three.
        shadowOf(main).receiveResult(number, Activity.RESULT_CANCELED, null); // back without a number
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(3, orderCount());
    }

    @Test
    public void ordersFilterByStateAndOnlyAnAcceptedOrderCanBeCancelled() {
        MainActivity main = home("test@example.com", "secret123");
        OrdersFragment orders = orders(main);
        RecyclerView list = view(orders, R.id.my_order_list);
        view(orders, R.id.sort).performClick();
        // Choosing delivered in the sort dialog reloads the list with ORD1001 as the only row.
        ShadowDialog.getLatestDialog().findViewById(R.id.delivered).performClick();
        waitFor("delivered only", () -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("ORD1001"));

        OrderDetailFragment delivered = orderDetail(main, "1");
        waitFor("delivered", () -> text(delivered, R.id.status).equals("Order Delivered"));
        assertEquals(View.GONE, view(delivered, R.id.cancelBtn).getVisibility());
        // A delivered order offers neither cancel nor tracking.
        assertEquals(View.GONE, view(delivered, R.id.trackBtn).getVisibility());

        OrderDetailFragment accepted = orderDetail(main, "3");
        waitFor("accepted", () -> text(accepted, R.id.status).equals("Order Accepted"));
        // The status changes on the server after the page loaded, so the button is still shown.
        server.advanceOrder("ORD1003", "2"); // the shop despatches it while the page is open
        view(accepted, R.id.cancelBtn).performClick();
        dialogWith("Do you want to cancel this order?").findViewById(R.id.dismiss_alert_btn).performClick();
        dialogWith("This order can no longer be cancelled");
        // The backend refuses the cancel and the order stays despatched (2).
        assertEquals("2", detail("3").get("orderStatus").getAsString());
    }

    @Test
    public void cardPaymentAfterDecliningPointsChargesTheTotalAndAFailedReportIsShown() {
        MainActivity main = home("test@example.com", "secret123");
        addToCart("101", 2);
        OrderOverviewFragment co = checkout(main);
        pickTimeSlot(co);
        view(co, R.id.home).performClick();
        waitFor("points", () -> text(co, R.id.avilPoints).equals("3000"));
        ((SeekBar) ((android.view.ViewGroup) view(co, R.id.rangeSeekbar2)).getChildAt(0)).setProgress(100);
        assertEquals("INR 100.00", text(co, R.id.dueAmt));
        // The `work` option drops the redemption, so the gateway must be charged the full 200.0.
        view(co, R.id.work).performClick(); // no points after all
        Intent payu = payByCard(main, co);
        assertEquals("200.0", payu.<com.payu.paymentparamhelper.PaymentParams>getParcelableExtra("payment_params").getAmount());

        // the gateway paid, but the report of it to the shop cannot get through
        server.stop();
        paidGateway(main, payu);
        // The generic error dialog shows when the payment report cannot reach the shop.
        dialogWith(main.getString(R.string.error_message));
        server = Server.start(8086);
    }

    @Test
    public void ordersListEndedSessionLeavesNoStaleRows() {
        MainActivity main = home("test@example.com", "secret123");
        OrdersFragment orders = orders(main);
        RecyclerView list = view(orders, R.id.my_order_list);
        // A fresh login with the same account ends this session's token on the server.
        post("user/login", "user_email", "test@example.com", "user_password", "secret123"); // a login elsewhere
        view(orders, R.id.sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delivered).performClick();
        dialogWith(main.getString(R.string.multiple_login));
        // The filter request is answered with the multiple-login message, and the list is cleared
        // rather than keeping the three old rows.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void ordersAndOrderDetailLeftBeforeTheirFailureArrives() {
        MainActivity main = home("test@example.com", "secret123");
        // With the server down, each page's request fails; each page is left before that failure
        // is delivered.
        server.stop();
        drawer(main, R.id.menu_orders);
        // `leave` returns the fragment it left, confirming the orders page was the one open.
        assertTrue(leave(main) instanceof OrdersFragment);
        settle();
        OrderDetailFragment f = new OrderDetailFragment();
        android.os.Bundle b = new android.os.Bundle();
        b.putString("order_id", "1");
        f.setArguments(b);
        // The detail is added directly, as `orderDetail` does, without waiting for a view since
        // the request will fail.
        main.addFragment(f);
        assertTrue(leave(main) instanceof OrderDetailFragment);
        settle();
        server = Server.start(8086);
    }

    // ------------------------------------------------------------------ helpers

    /** The home shell of a logged-in user with the seed's store chosen. */
    private static MainActivity home(String email, String password) {
        // The store is chosen and the login done before launch, so the activity starts already
        // logged in.
        chooseStore();
        login(email, password);
        MainActivity main = launch(MainActivity.class);
        // Runs the queued main-looper work so the first requests are sent before tests click.
        idle();
        return main;
    }

    /**
     * The caller picks the view type; a wrong type fails with a cast error where the result is
     * used.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V view(Fragment f, int id) {
        // Needs the fragment's view to exist, so only use it on a page already created.
        return (V) f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        // Throws if the id is not a TextView.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void drawer(MainActivity main, int item) {
        com.google.android.material.navigation.NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer entries are views inside the navigation header, so they are clicked there
        // rather than through a menu.
        nav.getHeaderView(0).findViewById(item).performClick();
    }

    /**
     * Opens the cart from the header and goes on to checkout once its rows are there; returns the
     * checkout page once its totals and the user's address show, as a user waits for them to pay.
     */
    private OrderOverviewFragment checkout(MainActivity main) {
        main.findViewById(R.id.cart).performClick();
        CartListFragment cart = page(main, CartListFragment.class);
        // Checkout needs at least one cart row; clicking earlier could act on an empty cart.
        waitFor("cart", () -> this.<RecyclerView>view(cart, R.id.cart_list).getChildCount() > 0);
        view(cart, R.id.checkout).performClick();
        OrderOverviewFragment co = page(main, OrderOverviewFragment.class);
        // The grand total fills only after the totals request, and exactly one address row is
        // expected, as the seeded user has one.
        waitFor("checkout totals and address", () -> !text(co, R.id.grandAmt).isEmpty()
                && this.<RecyclerView>view(co, R.id.addressRecycler).getChildCount() == 1);
        return co;
    }

    /** Opens the time slot list and picks its first slot; returns the slot's text. */
    private String pickTimeSlot(OrderOverviewFragment co) {
        view(co, R.id.timeslotCard).performClick();
        // The slot popup opens asynchronously, so wait until Robolectric has recorded one before
        // picking item 0.
        waitFor("slots", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        String slot = text(co, R.id.timeslotTXT);
        // Slots are labelled relative to today, so only the prefix is fixed; the full text is
        // returned for comparing with the order.
        assertTrue(slot, slot.startsWith("Today, ") || slot.startsWith("Tomorrow, "));
        return slot;
    }

    /** Chooses card payment and places the order; returns the gateway intent the app started. */
    private Intent payByCard(MainActivity main, OrderOverviewFragment co) {
        RadioGroup payment = view(co, R.id.radioButton);
        // The second child of the payment group is the card choice; the first is the default cash
        // one.
        payment.getChildAt(1).performClick();
        view(co, R.id.checkout).performClick();
        // Placing a card order starts the payment activity instead of the thanks page; its intent
        // carries the payment parameters.
        return started(main, PayUBaseActivity.class);
    }

    /** Runs the gateway stand-in on the app's intent and hands its answer back to the app. */
    private static void gateway(MainActivity main, Intent payu) {
        // Only `create` is run, enough for the activity to set its result, which is then delivered
        // to the app as its activity result.
        PayUBaseActivity gw = Robolectric.buildActivity(PayUBaseActivity.class, payu).create().get();
        shadowOf(main).receiveResult(payu, shadowOf(gw).getResultCode(), shadowOf(gw).getResultIntent());
    }

    /** The gateway's paid answer, which comes from the test: the stand-in's own answer, marked success. */
    private static void paidGateway(MainActivity main, Intent payu) {
        PayUBaseActivity gw = Robolectric.buildActivity(PayUBaseActivity.class, payu).create().get();
        // Takes the JSON answer the gateway activity set and marks it paid, so only the status
        // differs from `gateway`.
        JsonObject answer = new JsonParser().parse(shadowOf(gw).getResultIntent().getStringExtra("payu_response")).getAsJsonObject();
        answer.addProperty("status", "success");
        // The answer goes back as RESULT_OK with the modified JSON, the form the app expects for a
        // paid card order.
        shadowOf(main).receiveResult(payu, Activity.RESULT_OK, new Intent().putExtra("payu_response", answer.toString()));
    }

    /** The orders page, opened from the drawer, once the seed's three orders show. */
    private OrdersFragment orders(MainActivity main) {
        drawer(main, R.id.menu_orders);
        OrdersFragment orders = page(main, OrdersFragment.class);
        RecyclerView list = view(orders, R.id.my_order_list);
        // The seed's three orders must all be laid out before tests read rows by position.
        waitFor("orders", () -> list.getChildCount() == 3);
        return orders;
    }

    /**
     * Opens an order's detail page directly with the order id as its argument, skipping the list.
     */
    private OrderDetailFragment orderDetail(MainActivity main, String orderId) {
        OrderDetailFragment f = new OrderDetailFragment();
        android.os.Bundle b = new android.os.Bundle();
        b.putString("order_id", orderId);
        f.setArguments(b);
        ((BottomBarHolderActivity) main).addFragment(f);
        // Wait until the new fragment is the shown page and its view exists, so `view` and `text`
        // can use it.
        waitFor("order " + orderId, () -> page(main) == f && f.getView() != null);
        return f;
    }

    /** A shown dialog whose message contains text. */
    private static Dialog dialogWith(String text) {
        // A one-slot array lets the lambda store the match, since lambdas cannot assign local
        // variables.
        Dialog[] found = new Dialog[1];
        waitFor("dialog " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView t = d.findViewById(R.id.titles);
                // Each poll scans every dialog shown so far, and keeps the last showing one whose
                // `titles` text contains the wanted text; closed dialogs are skipped.
                if (d.isShowing() && t != null && t.getText().toString().contains(text)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    // ------------------------------------------------------------------ backend

    private static void addToCart(String attr, int qty) {
        // Adds straight through the backend with the current session's token, bypassing the
        // product screens.
        JsonObject r = post("cart/add_to_cart", "access_token", prefs().getToken(), "product_attribute_id", attr,
                "quantity", String.valueOf(qty));
        // Status "1" means success; the full response is the failure message.
        assertEquals(r.toString(), "1", r.get("status").getAsString());
    }

    private static JsonObject detail(String orderId) {
        // Reads the order as the backend stores it, not as the app shows it, and fails unless the
        // request succeeded.
        JsonObject r = post("orders/get_order_products", "access_token", prefs().getToken(), "order_id", orderId);
        assertEquals(r.toString(), "1", r.get("status").getAsString());
        return r.getAsJsonObject("oData");
    }

    private static int orderCount() {
        // Counts the current user's orders from the length of the `oData` array.
        return post("orders/get_orders", "access_token", prefs().getToken()).getAsJsonArray("oData").size();
    }
}
