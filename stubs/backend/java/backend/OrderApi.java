// Stand-in for the shop's server, written for this app: carts (per user and per device), checkout totals,
// time slots, cash and card orders with the payment gateway, orders list, detail and cancel, points history.
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Data.fail;
import static backend.Data.m;
import static backend.Data.money;
import static backend.Data.ok;

class OrderApi {

    private final Server server;
    private final Data d;

    OrderApi(Server server, Data data) {
        this.server = server;
        this.d = data;
    }

    void register(Map<String, Server.Api> r) {
        r.put("cart/add_to_cart", this::add);
        r.put("cart/get_cart", this::get);
        r.put("cart/reduce_cart", this::reduce);
        r.put("cart/delete_product_from_cart", this::delete);
        r.put("cart/clear_cart", this::clear);
        r.put("cart/checkout", this::checkout);
        r.put("cart/time_slot", this::timeSlots);
        r.put("cart/place_order", q -> place(q, false));
        r.put("cart/payment_init", q -> place(q, true));
        r.put("cart/getway_success", q -> gatewayResult(q, true));
        r.put("cart/getway_failed", q -> gatewayResult(q, false));
        r.put("payment/make_payment", this::makePayment);
        r.put("payment/gateway", this::gatewayPage);
        r.put("payment/success", q -> resultPage(q, true));
        r.put("payment/failure", q -> resultPage(q, false));
        r.put("cart/payment_success", this::paymentSuccess);
        r.put("orders/get_orders", this::orders);
        r.put("orders/get_order_products", this::detail);
        r.put("orders/get_earned_point_orders", this::pointOrders);
        r.put("orders/get_cashpoint_history", this::history);
        r.put("orders/cancel_order", this::cancel);
        server.orders = this;
    }

    // ---------------------------------------------------------------- cart

    private Map<String, Object> cartReply(String message, Map<String, Data.CartItem> cart) {
        return ok(message, d.cartJson(cart));
    }

    /** quantity is added, or set when quantity_update is "1"; express_type "1" marks an express item. */
    private Object add(Server.Req r) {
        Data.User u = d.user(r);
        String key = d.cartKey(r, u);
        if (key == null) return fail("Your cart could not be found");
        Data.Variation v = d.variations.get(r.f("product_attribute_id"));
        if (v == null || (!r.f("product_id").isEmpty() && !v.product.product_id.equals(r.f("product_id")))) {
            return fail("Product not found");
        }
        int qty = Data.integer(r.f("quantity"), 1);
        if (qty < 1) return fail("Please choose a quantity");
        Map<String, Data.CartItem> cart = d.cart(key);
        Data.CartItem item = cart.get(v.product_attrb_id);
        int total = "1".equals(r.f("quantity_update")) || item == null ? qty : item.qty + qty;
        if (v.stock <= 0) return fail(v.product.name + " is out of stock");
        if (total > v.stock) return fail("Only " + v.stock + " of " + v.product.name + " left in stock");
        if (item == null) {
            item = new Data.CartItem();
            item.attr = v.product_attrb_id;
            item.productId = v.product.product_id;
            cart.put(item.attr, item);
        }
        item.qty = total;
        if ("1".equals(r.f("express_type"))) item.express = "1";
        return cartReply(v.product.name + " added to your cart", cart);
    }

    private Object get(Server.Req r) {
        Data.User u = d.user(r);
        return cartReply("Cart", d.cart(d.cartKey(r, u)));
    }

    /** Takes quantity (default 1) off an item; at zero the item goes. */
    private Object reduce(Server.Req r) {
        Data.User u = d.user(r);
        Map<String, Data.CartItem> cart = d.cart(d.cartKey(r, u));
        Data.CartItem item = cart.get(r.f("product_attribute_id"));
        if (item == null) return fail("This product is not in your cart");
        item.qty -= Math.max(1, Data.integer(r.f("quantity"), 1));
        if (item.qty <= 0) cart.remove(item.attr);
        return cartReply("Cart updated", cart);
    }

    private Object delete(Server.Req r) {
        Data.User u = d.user(r);
        Map<String, Data.CartItem> cart = d.cart(d.cartKey(r, u));
        if (cart.remove(r.f("product_attribute_id")) == null) return fail("This product is not in your cart");
        return cartReply("Removed from your cart", cart);
    }

    private Object clear(Server.Req r) {
        Data.User u = d.user(r);
        d.cart(d.cartKey(r, u)).clear();
        return ok("Your cart is empty now", null);
    }

    // ---------------------------------------------------------------- checkout

    private ShopApi shop() {
        return new ShopApi(server, d);
    }

    private static boolean hasExpress(Map<String, Data.CartItem> cart) {
        for (Data.CartItem i : cart.values()) if ("1".equals(i.express)) return true;
        return false;
    }

    /** Totals of the user's cart; express_check "1" adds the express charge (only while express runs). */
    private Object checkout(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Map<String, Data.CartItem> cart = d.cart(d.cartKey(r, u));
        if (cart.isEmpty()) return fail("Your cart is empty");
        boolean open = shop().expressOpen(r.f("current_time"));
        boolean forced = hasExpress(cart);
        boolean express = open && (forced || "1".equals(r.f("express_check")));
        double sub = d.subTotal(cart), ship = d.shipping(sub, express);
        List<Object> lines = new ArrayList<>();
        for (Data.CartItem i : cart.values()) lines.add(d.cartLine(i));
        String text = open
                ? "Express delivery within 90 minutes (+" + d.setting("currency") + " " + d.setting("express_charge") + ")"
                : "Express delivery is available from " + d.setting("express_from") + " to " + d.setting("express_to");
        return ok("Checkout", m("cartProducts", lines, "subTotal", money(sub), "shippingCharge", money(ship),
                "grandTotal", money(sub + ship), "total_cart_cash_points", String.valueOf(d.cartPoints(cart)),
                "express_text", text, "express_status", open ? "1" : "0",
                "is_express_exist", forced && open ? "1" : "0", "currency", d.setting("currency"),
                "userAddress", d.addressList(u)));
    }

    /** Today's slots that start more than an hour after current_time, then tomorrow's. */
    private Object timeSlots(Server.Req r) {
        d.user(r);
        String now = r.f("current_time");
        List<Object> out = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        String today = r.f("current_date").isEmpty() ? Data.day(cal.getTime()) : r.f("current_date");
        for (Data.Slot s : d.seed.time_slots) {
            if (now.length() >= 5 && minutes(s.from) - minutes(now) >= 60) {
                out.add(m("id", today + "/" + s.id, "timing", "Today, " + label(s)));
            }
        }
        Date tomorrow = tomorrow(today);
        for (Data.Slot s : d.seed.time_slots) {
            out.add(m("id", Data.day(tomorrow) + "/" + s.id, "timing", "Tomorrow, " + label(s)));
        }
        return ok("Time slots", m("slot_delivery", out));
    }

    private static Date tomorrow(String ddMMyyyy) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new java.text.SimpleDateFormat("dd-MM-yyyy").parse(ddMMyyyy));
        } catch (Exception ignored) {
        }
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }

    private static int minutes(String hhmm) {
        return Data.integer(hhmm.substring(0, 2), 0) * 60 + Data.integer(hhmm.substring(3, 5), 0);
    }

    private static String label(Data.Slot s) {
        return ampm(s.from) + " - " + ampm(s.to);
    }

    private static String ampm(String hhmm) {
        int m = minutes(hhmm), h = m / 60 % 12 == 0 ? 12 : m / 60 % 12;
        return String.format("%02d:%02d %s", h, m % 60, m / 60 < 12 ? "AM" : "PM");
    }

    /**
     * place_order (cash "2"; card "1" waits for make_payment) and payment_init (waits for the gateway):
     * checks the address, time slot or express, stock and points, then turns the cart into an order.
     */
    private Object place(Server.Req r, boolean init) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Map<String, Data.CartItem> cart = d.cart(d.cartKey(r, u));
        if (cart.isEmpty()) return fail("Your cart is empty");
        Data.Address a = d.findAddress(u, r.f("shipping_address_id"));
        if (a == null) return fail("Please choose a delivery address");
        if (u.phone == null || u.phone.isEmpty()) return fail("Please add your phone number");
        boolean open = shop().expressOpen(currentTime());
        boolean express = "1".equals(r.f("express_check")) || (open && hasExpress(cart));
        String slot = r.f("time_slot");
        if (express) {
            if (!open) return fail("Express delivery is not available now");
        } else if (!slot.contains("/")) {
            return fail("Please choose a delivery time slot");
        }
        Data.Place place = d.place(r.f("delivery_place_id"));
        if (place != null && a.place_id != null && !a.place_id.equals(place.place_id)) {
            Data.Place ap = d.place(a.place_id);
            return m("status", "6", "message", "This address is in " + (ap == null ? "another place" : ap.place_name)
                    + ", not in your delivery place " + place.place_name + ". Please choose another address or change the delivery place.");
        }
        for (Data.CartItem i : cart.values()) {
            Data.Variation v = d.variations.get(i.attr);
            if (i.qty > v.stock) return fail(v.product.name + " is out of stock. Please update your cart.");
        }
        int redeem = "1".equals(r.f("pay_with_points")) ? Data.integer(r.f("points_to_reedem"), 0) : 0;
        if (redeem < 0 || redeem > u.points) return fail("You do not have enough points");

        Data.Order o = new Data.Order();
        o.order_id = String.valueOf(++d.nextOrder);
        o.order_no = "ORD" + (1000 + d.nextOrder);
        o.userId = u.user_id;
        o.placed = new Date();
        o.status = "1";
        o.payment_type = init ? "1" : ("1".equals(r.f("payment_type")) ? "1" : "2");
        o.express = express ? "1" : "0";
        o.address = a;
        o.address_id = a.shiping_details_id;
        o.time_slot = express ? "Express delivery" : r.f("delivery_time");
        o.deliveryDate = express ? Data.day(o.placed) : slot.substring(0, slot.indexOf('/'));
        for (Data.CartItem i : cart.values()) {
            Data.Line l = new Data.Line();
            l.product_attrb_id = i.attr;
            l.quantity = i.qty;
            d.snapshot(l, d.variations.get(i.attr));
            o.lines.add(l);
        }
        d.price(o);
        double value = Data.num(d.setting("single_cash_point_value"));
        o.pointsRedeemed = (int) Math.min(redeem, Math.floor(o.grand() / value));
        o.discount = o.pointsRedeemed * value;
        for (Data.Line l : o.lines) d.variations.get(l.product_attrb_id).stock -= l.quantity;
        if (o.pointsRedeemed > 0) {
            u.points -= o.pointsRedeemed;
            u.history.add(new Data.PointEntry(new Date(), o.pointsRedeemed, "Dr", "Redeemed on order " + o.order_no));
        }
        cart.clear();
        d.orders.add(o);
        if (o.payment_type.equals("1")) {
            o.payment = "pending";
            o.invoice = "INV" + o.order_id + (System.currentTimeMillis() % 100000);
        } else {
            placed(o);
        }
        if (init) return ok("Payment started", m("invoice_id", o.invoice));
        String message = o.payment_type.equals("1") ? "Please complete the payment for order " + o.order_no
                : "Your order " + o.order_no + " has been placed";
        return ok(message, m("order_no", o.order_no, "transaction_id_no", o.invoice));
    }

    private static String currentTime() {
        return new java.text.SimpleDateFormat("HH:mm").format(new Date());
    }

    /** An order that is placed and paid (or cash): the user gets a notification. */
    private void placed(Data.Order o) {
        o.payment = "paid";
        Data.User u = d.users.get(o.userId);
        server.firebase.notify(u.firebase_user_key, "order-placed", "Order placed",
                "Your order " + o.order_no + " has been placed.", o.order_id, "", "");
    }

    /** A card payment that failed: the order is cancelled, stock and points go back, the items return to the cart. */
    private void paymentFailed(Data.Order o) {
        o.payment = "failed";
        Data.User u = d.users.get(o.userId);
        cancelOrder(o, u, "Payment failed");
        Map<String, Data.CartItem> cart = d.cart("u" + u.user_id);
        for (Data.Line l : o.lines) {
            Data.CartItem i = cart.computeIfAbsent(l.product_attrb_id, k -> new Data.CartItem());
            i.attr = l.product_attrb_id;
            i.productId = l.product_id;
            i.qty += l.quantity;
            i.express = o.express;
        }
    }

    private void cancelOrder(Data.Order o, Data.User u, String note) {
        o.status = "0";
        o.note = note;
        for (Data.Line l : o.lines) {
            Data.Variation v = d.variations.get(l.product_attrb_id);
            if (v != null) v.stock += l.quantity;
        }
        if (o.pointsRedeemed > 0) {
            u.points += o.pointsRedeemed;
            u.history.add(new Data.PointEntry(new Date(), o.pointsRedeemed, "Cr", "Refunded for order " + o.order_no));
        }
    }

    /** getway_success / getway_failed: txnid is the invoice of payment_init. */
    private Object gatewayResult(Server.Req r, boolean success) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Order o = d.byInvoice(r.f("txnid"));
        if (o == null || !o.userId.equals(u.user_id)) return fail("Payment not found");
        if (!"pending".equals(o.payment)) return fail("This payment has already been handled");
        if (success) {
            placed(o);
            return ok("Payment successful. Your order " + o.order_no + " has been placed", m("order_no", o.order_no, "transaction_id_no", o.invoice));
        }
        paymentFailed(o);
        return ok("Payment failed. Your order " + o.order_no + " has been cancelled", m("order_no", o.order_no, "transaction_id_no", o.invoice));
    }

    /** Links a card order's transaction to the device and answers the gateway page to open. */
    private Object makePayment(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Order o = d.byInvoice(r.f("transaction_id_no"));
        if (o == null || !o.userId.equals(u.user_id)) return fail("Payment not found");
        if (!"pending".equals(o.payment)) return fail("This payment has already been handled");
        return ok("Payment", m("url", server.base + "payment/gateway?txn=" + o.invoice
                + "&device=" + r.f("device_cart_id")));
    }

    /** The card gateway, a billing service: it answers unpaid and redirects to the failure page. */
    private Object gatewayPage(Server.Req r) {
        Data.Order o = d.byInvoice(r.f("txn"));
        if (o == null) return html(404, "Payment not found", "There is no payment " + r.f("txn") + ".");
        if ("pending".equals(o.payment)) paymentFailed(o);
        String to = server.base + ("paid".equals(o.payment) ? "payment/success" : "payment/failure") + "?order_id=" + o.order_no;
        Server.Raw out = new Server.Raw(302, "text/html", ("<a href=\"" + to + "\">Continue</a>").getBytes());
        out.location = to;
        return out;
    }

    private Object resultPage(Server.Req r, boolean success) {
        return html(200, success ? "Payment successful" : "Payment failed",
                "Order " + r.f("order_id") + (success ? " is paid." : " was not paid."));
    }

    private static Server.Raw html(int code, String title, String text) {
        return new Server.Raw(code, "text/html; charset=utf-8",
                ("<html><head><title>" + title + "</title></head><body><h2>" + title + "</h2><p>" + text
                        + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Object paymentSuccess(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Order o = d.byInvoice(r.f("transaction_id_no"));
        if (o == null || !o.userId.equals(u.user_id)) return fail("Payment not found");
        if ("pending".equals(o.payment)) placed(o);
        return "paid".equals(o.payment) ? ok("Payment successful", null) : fail("This payment failed");
    }

    // ---------------------------------------------------------------- orders

    private List<Data.Order> ordersOf(Data.User u, String sort) {
        List<Data.Order> out = new ArrayList<>();
        for (int i = d.orders.size() - 1; i >= 0; i--) {
            Data.Order o = d.orders.get(i);
            if (!o.userId.equals(u.user_id) || "pending".equals(o.payment)) continue;
            if (!sort.isEmpty() && !sort.equals("-1") && !sort.equals(o.status)) continue;
            out.add(o);
        }
        return out;
    }

    private int items(Data.Order o) {
        int n = 0;
        for (Data.Line l : o.lines) n += l.quantity;
        return n;
    }

    private String earned(Data.Order o) {
        return o.pointsCredited ? String.valueOf(o.earned) : "0";
    }

    private Map<String, Object> driverJson(Data.Order o) {
        Data.Driver dr = "2".equals(o.status) ? d.driver(o.driver_id) : null;
        if (dr == null) {
            return m("driver_id", "", "driver_name", "", "driver_image", "", "driver_fcm_token", "",
                    "driver_firebase_id", "", "vehicle_no", "", "vehicle_type", "", "source_lat", "", "source_lon", "",
                    "destination_lat", "", "destination_lon", "", "arriving_time", "", "status", "0");
        }
        return m("driver_id", dr.driver_id, "driver_name", dr.driver_name, "driver_image", server.imageUrl(dr.image),
                "driver_fcm_token", dr.driver_fcm_token, "driver_firebase_id", dr.driver_firebase_id,
                "vehicle_no", dr.vehicle_no, "vehicle_type", dr.vehicle_type,
                "source_lat", dr.latitude, "source_lon", dr.longitude,
                "destination_lat", o.address == null ? "" : o.address.latitude,
                "destination_lon", o.address == null ? "" : o.address.longitude,
                "arriving_time", "20 mins", "status", "1");
    }

    /** One order in the list shape (OrderListModel / MyPointsModel), with its first product. */
    private Map<String, Object> orderJson(Data.Order o, String zone) {
        Data.Line first = o.lines.get(0);
        Data.Variation v = d.variations.get(first.product_attrb_id);
        Map<String, Object> out = d.productJson(v, null);
        out.putAll(m("order_id", o.order_id, "order_no", o.order_no,
                "order_date", Data.format(o.placed, "dd MMM yyyy, hh:mm a", zone),
                "product_quantity", String.valueOf(items(o)), "order_status", o.status,
                "delivery_date", "0".equals(o.status) ? "" : o.deliveryDate,
                "earned_cash_points", earned(o), "currency", d.setting("currency"),
                "order_sub_total", money(o.subTotal), "order_shipping_charge", money(o.shipping),
                "order_tax_total", "0.00", "order_grand_total", money(o.grand()),
                "product_order_unit_price", money(first.price),
                "product_order_total_price", money(first.price * first.quantity),
                "driver_details", driverJson(o)));
        return out;
    }

    private Object orders(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        List<Object> out = new ArrayList<>();
        for (Data.Order o : ordersOf(u, r.f("order_status_sort"))) out.add(orderJson(o, r.f("time_zone")));
        return ok("Orders", out);
    }

    private Object pointOrders(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        List<Object> out = new ArrayList<>();
        for (Data.Order o : ordersOf(u, r.f("order_status_sort"))) {
            if (o.pointsCredited && o.earned > 0) out.add(orderJson(o, r.f("time_zone")));
        }
        return ok("Orders", out);
    }

    private Object detail(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Order o = d.order(u, r.f("order_id"));
        if (o == null) return fail("Order not found");
        String zone = r.f("time_zone");
        List<Object> lines = new ArrayList<>();
        for (Data.Line l : o.lines) {
            lines.add(m("product_id", l.product_id, "product_attrb_id", l.product_attrb_id, "product_name", l.name,
                    "product_image", server.imageUrl(l.image), "product_quantity", String.valueOf(l.quantity),
                    "product_points", String.valueOf(l.points * l.quantity), "variation_desc", l.variation_desc,
                    "whole_product_required", "", "sale_price", money(l.price), "regular_price", money(l.regular),
                    "final_price", money(l.price * l.quantity),
                    "order_date", Data.format(o.placed, "dd MMM yyyy, hh:mm a", zone)));
        }
        List<Object> address = new ArrayList<>();
        if (o.address != null) address.add(d.addressJson(o.address));
        return ok("Order", m("orderno", o.order_no, "order_id", o.order_id, "orderStatus", o.status,
                "orderStatusNote", o.note, "time_slot", o.time_slot,
                "deliveryDate", "0".equals(o.status) ? "" : o.deliveryDate,
                "paymentType", o.payment_type, "currency", d.setting("currency"),
                "orderSubTotal", money(o.subTotal), "orderDiscountedAmount", money(o.discount),
                "orderShippingCharge", money(o.shipping), "orderAmountPaid", money(o.paid()),
                "orderGrandTotal", money(o.grand()), "earnedCashPoints", String.valueOf(o.earned),
                "orderProductList", lines, "userAddress", address, "driver_details", driverJson(o)));
    }

    private Object history(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        List<Object> out = new ArrayList<>();
        for (int i = u.history.size() - 1; i >= 0; i--) {
            Data.PointEntry e = u.history.get(i);
            out.add(m("cp_date", Data.format(e.date, "dd MMM yyyy, hh:mm a", r.f("time_zone")),
                    "cash_point", String.valueOf(e.points), "cr_dr", e.crdr, "status_text", e.text));
        }
        return ok("Points history", m("cash_points_transaction_list", out));
    }

    /** Only an accepted order (not yet despatched) can be cancelled; stock and redeemed points go back. */
    private Object cancel(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Order o = d.order(u, r.f("order_id"));
        if (o == null) return fail("Order not found");
        if (!"1".equals(o.status)) return fail("This order can no longer be cancelled");
        cancelOrder(o, u, "Cancelled by you");
        server.firebase.notify(u.firebase_user_key, "order-cancelled", "Order cancelled",
                "Your order " + o.order_no + " has been cancelled.", o.order_id, "", "");
        return ok("Your order " + o.order_no + " has been cancelled", null);
    }

    // ---------------------------------------------------------------- order progress (for tests and a person)

    /** Moves an order on: "2" despatched (with the first driver), "3" delivered (points credited). */
    void advance(String orderNo, String status) {
        for (Data.Order o : d.orders) {
            if (!o.order_no.equals(orderNo) && !o.order_id.equals(orderNo)) continue;
            Data.User u = d.users.get(o.userId);
            o.status = status;
            if ("2".equals(status)) {
                if (o.driver_id.isEmpty()) o.driver_id = d.seed.drivers.get(0).driver_id;
                server.firebase.notify(u.firebase_user_key, "order-despatched", "Order on the way",
                        "Your order " + o.order_no + " has been despatched.", o.order_id, "", "");
            } else if ("3".equals(status) && !o.pointsCredited) {
                o.pointsCredited = true;
                o.deliveryDate = Data.day(new Date());
                u.points += o.earned;
                u.history.add(new Data.PointEntry(new Date(), o.earned, "Cr", "Earned on order " + o.order_no));
                server.firebase.notify(u.firebase_user_key, "order-delivered", "Order delivered",
                        "Your order " + o.order_no + " has been delivered.", o.order_id, "", "");
                server.firebase.notify(u.firebase_user_key, "points-credited", "Points credited",
                        o.earned + " points were added for order " + o.order_no + ".", o.order_id, "", "");
            }
        }
    }
}
