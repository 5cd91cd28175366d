/*
 * Drives MainActivity under Robolectric against a backend server on port 8086, tapping through the
 * shop's screens. Each test checks both what the views show and what the backend then holds for
 * cart lines and favourites. The jobs section follows user tasks, and the rules section checks
 * quantities, stock, express marking, session expiry and reloads. The helpers find rows by their
 * text after laying each RecyclerView out large. Every test first chooses a store, and each test
 * that stops the shared server starts it again on the same port at its end, so later tests find it
 * running.
 */
package com.briterix.foi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Fragments.BrandFragment;
import com.briterix.foi.Fragments.CartListFragment;
import com.briterix.foi.Fragments.CategoriesFragment;
import com.briterix.foi.Fragments.FavouritesFragment;
import com.briterix.foi.Fragments.HomeFragment;
import com.briterix.foi.Fragments.NewArrivalsFragment;
import com.briterix.foi.Fragments.OfferListFragment;
import com.briterix.foi.Fragments.ProductDetailsFragment;
import com.briterix.foi.Fragments.ProductListFragment;
import com.briterix.foi.Fragments.ProductVariationsFragment;
import com.briterix.foi.Fragments.SearchFragment;
import com.briterix.foi.Fragments.SubCategoriesFragment;
import com.briterix.foi.Fragments.VariationsFragment;
import com.briterix.foi.Utilities.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Server;

/** The shop's pages: home, categories and product lists, brands, new arrivals, offers, product detail, search, favourites. */
public class ShopTest extends AppTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void homeShowsBackendSectionsAndCartBadgeFollowsAddToCart() {
        // Opens the express window for the whole day before the store is chosen and home loads, so
        // the express list is checked below with the window open.
        openExpress();
        chooseStore();
        loginTestUser();
        // Launched after login, so home loads with the user's data, including the five rows of
        // previous_recycler.
        MainActivity a = home();
        assertEquals(5, count(a, R.id.categories));
        assertEquals(Arrays.asList("Whole Wheat Bread", "Toned Milk", "Red Apple", "Banana Robusta", "Filter Coffee", "Cheddar Cheese"),
                names(a.findViewById(R.id.arrival_recycler)));
        assertEquals(7, count(a, R.id.expressProductsList));
        assertEquals(9, count(a, R.id.offers_recycler));
        assertEquals(5, count(a, R.id.previous_recycler));
        assertEquals(3, slides(a.findViewById(R.id.slider)));
        assertEquals(2, slides(a.findViewById(R.id.bannerslider)));

        View bread = row(a.findViewById(R.id.arrival_recycler), "Whole Wheat Bread");
        // Plus raises the card's quantity before the add, so the backend line holds 2 units. The
        // badge, which counts cart lines, reads 1.
        bread.findViewById(R.id.id_plus).performClick();
        bread.findViewById(R.id.add_to_cart).performClick();
        TextView badge = a.findViewById(R.id.id_main_cart_count);
        waitFor("cart badge", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
        assertEquals("Whole Wheat Bread added to your cart", ShadowToast.getTextOfLatestToast());
        assertEquals("2", cartItem("1001").get("cart_quantity").getAsString());

        // A card of a product with variations opens the variation screen with the chosen quantity.
        row(a.findViewById(R.id.arrival_recycler), "Toned Milk").findViewById(R.id.add_to_cart).performClick();
        // Toned Milk has variations, so add-to-cart opens the variation screen instead of adding.
        // The card's quantity travels as the "qty" argument, here the untouched "1".
        ProductVariationsFragment options = page(a, ProductVariationsFragment.class);
        assertEquals("1", options.getArguments().getString("qty"));
    }

    @Test
    public void homeFavouriteSendsGuestToLoginAndTogglesForUser() {
        chooseStore();
        MainActivity guest = home();
        // A guest sees no previous_lay section.
        assertEquals(View.GONE, guest.findViewById(R.id.previous_lay).getVisibility());
        while (nextStarted(guest) != null) {
            // drop what the start opened, so the next one is the tap's
        }
        row(guest.findViewById(R.id.arrival_recycler), "Red Apple").findViewById(R.id.fav).performClick();
        // A guest's favourite tap starts the login screen instead of changing favourites.
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginTestUser();
        MainActivity a = home();
        // For a logged-in user the same heart toggles attribute 101 on the backend: the first tap
        // adds it and the second removes it.
        row(a.findViewById(R.id.arrival_recycler), "Red Apple").findViewById(R.id.fav).performClick();
        waitFor("favourite added", () -> favourites().contains("101"));
        row(a.findViewById(R.id.arrival_recycler), "Red Apple").findViewById(R.id.fav).performClick();
        waitFor("favourite removed", () -> !favourites().contains("101"));
    }

    @Test
    public void homeSeeAllAndSlidesOpenTheirPages() {
        chooseStore();
        MainActivity a = home();
        // See-all opens the categories page, which loads its five categories.
        a.findViewById(R.id.category_see_all).performClick();
        page(a, CategoriesFragment.class);
        waitFor("categories", () -> count(a, R.id.category_items) == 5);

        // Back returns to home, and home(a) waits for its sections before the sliders are used.
        a.onBackPressed();
        home(a);
        assertEquals(6, count(a, R.id.arrival_recycler));
        // The slider view wraps its ViewPager as its first child, the same layout slides() relies
        // on.
        ViewPager slides = (ViewPager) ((android.view.ViewGroup) a.findViewById(R.id.slider)).getChildAt(0);
        // Slide 1 of the top slider leads to Red Apple's detail page.
        slide(slides, 1).performClick();
        page(a, ProductDetailsFragment.class);
        waitFor("slide's product", () -> text(a, R.id.product_name).equals("Red Apple"));

        a.onBackPressed();
        home(a);
        ViewPager banners = (ViewPager) ((android.view.ViewGroup) a.findViewById(R.id.bannerslider)).getChildAt(0);
        slide(banners, 0).performClick();
        // Banner 0 opens the subcategories page with category id "2" in its arguments.
        assertEquals("2", page(a, SubCategoriesFragment.class).getArguments().getString("cat_id"));
    }

    @Test
    public void categoriesLeadToSubcategoriesAndTheirProducts() {
        chooseStore();
        MainActivity a = home();
        // The second bottom-bar item opens the categories page.
        a.findViewById(R.id.linearLayoutBar2).performClick();
        page(a, CategoriesFragment.class);
        waitFor("categories", () -> count(a, R.id.category_items) == 5);
        View fruitsAndVeg = row(a.findViewById(R.id.category_items), "Fruits & Vegetables");
        // more_cat expands the row's own subcategory list, from which Fresh Fruits is chosen.
        fruitsAndVeg.findViewById(R.id.more_cat).performClick();
        row(fruitsAndVeg.findViewById(R.id.sub_cat_list), "Fresh Fruits").performClick();

        page(a, SubCategoriesFragment.class);
        // Two subcategories show, with the parent's name as the title.
        waitFor("subcategories", () -> count(a, R.id.category_items) == 2);
        assertEquals("Fruits & Vegetables", text(a, R.id.txt_title));
        row(a.findViewById(R.id.category_items), "Fresh Fruits").performClick();

        page(a, ProductListFragment.class);
        waitFor("products", () -> count(a, R.id.produtcsRecycler) == 3);
        assertEquals("Fresh Fruits", text(a, R.id.txt_title));
        assertEquals(Arrays.asList("Red Apple", "Banana Robusta", "Alphonso Mango"), names(a.findViewById(R.id.produtcsRecycler)));
        View apple = row(a.findViewById(R.id.produtcsRecycler), "Red Apple");
        // The sale price 80.00 and the regular price 90.00 both show, and the regular one is
        // visible.
        assertEquals(Arrays.asList("80.00", "90.00"), Arrays.asList(text(apple, R.id.amt), text(apple, R.id.strike_amt)));
        assertEquals(View.VISIBLE, apple.findViewById(R.id.strike_amt).getVisibility());

        // Added without touching plus, so the line's quantity is 1. On this page the badge is
        // id_main_cart_count_second.
        row(a.findViewById(R.id.produtcsRecycler), "Banana Robusta").findViewById(R.id.add_to_cart).performClick();
        TextView badge = a.findViewById(R.id.id_main_cart_count_second);
        waitFor("cart badge", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
        assertEquals("1", cartItem("201").get("cart_quantity").getAsString());
    }

    @Test
    public void subcategoryWhoseProductsCannotBeFetchedLeavesNoStaleRowsAndCanBeLeft() {
        chooseStore();
        MainActivity a = home();
        ProductListFragment fruitsAndVeg = new ProductListFragment(); // a category with subcategories
        android.os.Bundle category = new android.os.Bundle();
        category.putString("id", "1");
        category.putString("title", "Fruits & Vegetables");
        category.putString("express", "0");
        fruitsAndVeg.setArguments(category);
        // Opened straight from arguments with id "1" and express "0". The grid reaches five
        // products, and categoryRecycler lists the rows tapped below.
        a.addFragment(fruitsAndVeg);
        page(a, ProductListFragment.class);
        waitFor("products", () -> count(a, R.id.produtcsRecycler) == 5);
        RecyclerView grid = a.findViewById(R.id.produtcsRecycler);
        // Laid out large so all five rows become children, which the later zero-children check
        // depends on.
        layOut(grid);
        assertEquals(5, grid.getChildCount());
        // With the server down, choosing Fresh Vegetables fails. Once the failure is delivered, no
        // rows from the earlier list are left in the grid.
        server.stop();
        row(a.findViewById(R.id.categoryRecycler), "Fresh Vegetables").performClick();
        settle();
        assertEquals(0, grid.getChildCount());
        row(a.findViewById(R.id.categoryRecycler), "Fresh Fruits").performClick();
        a.onBackPressed(); // before the failure arrives
        // Runs the back transaction now, so the fragment is gone before settle delivers the Fresh
        // Fruits failure.
        a.getSupportFragmentManager().executePendingTransactions();
        settle();
        // Restarted on the same port because the server is shared with the tests that follow.
        server = Server.start(8086);
    }

    @Test
    public void brandAndNewArrivalListsShowProductsAndAddToCart() {
        chooseStore();
        MainActivity a = home();
        // Brands see-all opens BrandFragment, titled Brands, with sixteen products.
        a.findViewById(R.id.brands_see_all).performClick();
        page(a, BrandFragment.class);
        assertEquals("Brands", text(a, R.id.txt_title));
        waitFor("brand products", () -> count(a, R.id.produtcsRecycler) == 16);
        row(a.findViewById(R.id.produtcsRecycler), "Tomato").findViewById(R.id.add_to_cart).performClick();
        // Tomato is attribute 401, and the wait ends once its cart line exists on the backend.
        waitFor("cart", () -> cartItem("401") != null);

        a.onBackPressed();
        home(a);
        // Home's new-arrivals card shows the same struck-through pricing as the list pages.
        assertPrices(row(a.findViewById(R.id.arrival_recycler), "Red Apple"), "80.00", "90.00");
        a.findViewById(R.id.new_arrival_see_all).performClick();
        page(a, NewArrivalsFragment.class);
        // New arrivals list the same six products, in the same order, as home's new-arrivals
        // section.
        assertEquals(Arrays.asList("Whole Wheat Bread", "Toned Milk", "Red Apple", "Banana Robusta", "Filter Coffee", "Cheddar Cheese"),
                names(a.findViewById(R.id.produtcsRecycler)));
        assertPrices(row(a.findViewById(R.id.produtcsRecycler), "Red Apple"), "80.00", "90.00");
        row(a.findViewById(R.id.produtcsRecycler), "Filter Coffee").findViewById(R.id.add_to_cart).performClick();
        TextView badge = a.findViewById(R.id.id_main_cart_count_second);
        // Tomato and Filter Coffee are two lines, so the badge reads 2.
        waitFor("cart badge", () -> badge.getText().toString().equals("2") && badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void offersListShowsStoreOffersAddsToCartAndShowsServerRefusal() {
        chooseStore();
        MainActivity a = home();
        a.findViewById(R.id.offers_see_all).performClick();
        page(a, OfferListFragment.class);
        // Offers see-all lists nine offers under the title Offers.
        waitFor("offers", () -> count(a, R.id.produtcsRecycler) == 9);
        assertEquals("Offers", text(a, R.id.txt_title));
        row(a.findViewById(R.id.produtcsRecycler), "Tomato").findViewById(R.id.add_to_cart).performClick();
        TextView badge = a.findViewById(R.id.id_main_cart_count_second);
        waitFor("cart badge", () -> badge.getText().toString().equals("1") && badge.getVisibility() == View.VISIBLE);

        row(a.findViewById(R.id.produtcsRecycler), "Alphonso Mango").findViewById(R.id.add_to_cart).performClick();
        // The server refuses Alphonso Mango and its message shows in a dialog.
        // Constants.Cart_count stays at the one line added for Tomato.
        waitFor("refusal", () -> dialogText().equals("Alphonso Mango is out of stock"));
        assertEquals(1, Constants.Cart_count);
    }

    @Test
    public void productDetailShowsProductAndAddsChosenVariationAndQuantity() {
        chooseStore();
        MainActivity a = home();
        row(a.findViewById(R.id.arrival_recycler), "Red Apple").performClick();
        page(a, ProductDetailsFragment.class);
        waitFor("detail", () -> text(a, R.id.product_name).equals("Red Apple"));
        // The detail page shows a two-image slider, both prices and four related products in
        // produtcsRecycler.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sliderLay).getVisibility());
        assertEquals(2, slides(a.findViewById(R.id.slider)));
        assertEquals("80.00", text(a, R.id.amt));
        assertEquals("90.00", text(a, R.id.strike_amt));
        assertEquals(Arrays.asList("Banana Robusta", "Alphonso Mango", "Tomato", "Potato"), names(a.findViewById(R.id.produtcsRecycler)));
        assertPrices(row(a.findViewById(R.id.produtcsRecycler), "Alphonso Mango"), "749.00", "899.00");

        // Add-to-cart here opens the variation screen, which holds one variation group, Weight.
        a.findViewById(R.id.addToCartLay).performClick();
        page(a, ProductVariationsFragment.class);
        waitFor("variations", () -> count(a, R.id.variation_main) == 1);
        View weight = row(a.findViewById(R.id.variation_main), "Weight : ");
        row(weight.findViewById(R.id.recycler_sub), "1 kg").findViewById(R.id.text_item).performClick();
        // Choosing 1 kg changes the shown price to 150.00 INR.
        waitFor("1 kg price", () -> text(a, R.id.amt).equals("150.00 INR"));
        a.findViewById(R.id.id_plus).performClick();
        a.findViewById(R.id.addToCartLay).performClick();
        page(a, CartListFragment.class);
        // The line is for the 1 kg attribute 102, with quantity 2 after one plus. No line was made
        // for Red Apple's default attribute 101.
        assertEquals("2", cartItem("102").get("cart_quantity").getAsString());
        assertEquals(null, cartItem("101"));
    }

    @Test
    public void variationRowOpensOptionPickerWhoseContinueOpensCart() {
        chooseStore();
        MainActivity a = home();
        row(a.findViewById(R.id.arrival_recycler), "Toned Milk").findViewById(R.id.add_to_cart).performClick();
        page(a, ProductVariationsFragment.class);
        waitFor("variations", () -> count(a, R.id.variation_main) == 1);
        // Tapping the Pack row opens the option picker, VariationsFragment.
        row(a.findViewById(R.id.variation_main), "Pack : ").performClick();

        page(a, VariationsFragment.class);
        assertEquals("Orange", text(a, R.id.color_name));
        // Choosing the third swatch changes the shown colour name from Orange to Dark Blue.
        rowAt(a.findViewById(R.id.color_list), 2).findViewById(R.id.color_code).performClick();
        assertEquals("Dark Blue", text(a, R.id.color_name));
        a.findViewById(R.id.id_minus).performClick();
        a.findViewById(R.id.id_plus).performClick();
        assertEquals("2", text(a, R.id.count_txt));
        a.findViewById(R.id.continue_next).performClick();
        page(a, CartListFragment.class);
    }

    @Test
    public void soldOutVariationCannotBeChosen() {
        chooseStore();
        // Logs in through the backend directly, to get a token separate from the app's.
        String other = post("user/login", "user_email", "test@example.com", "user_password", "secret123")
                .get("accessToken").getAsString();
        // Orders 25 units of attribute 102, the 1 kg weight, leaving that variation sold out for
        // the screen below. If the order fails, the assertion message carries the whole answer.
        post("cart/add_to_cart", "access_token", other, "product_attribute_id", "102", "quantity", "25");
        JsonObject placed = post("cart/place_order", "access_token", other, "shipping_address_id", "1", "payment_type", "2",
                "express_check", "0", "time_slot", "01-01-2030/1", "delivery_time", "Morning", "delivery_place_id", "1");
        assertEquals(placed.toString(), "1", placed.get("status").getAsString());

        MainActivity a = home();
        row(a.findViewById(R.id.arrival_recycler), "Red Apple").findViewById(R.id.add_to_cart).performClick();
        page(a, ProductVariationsFragment.class);
        // Waits for the default weight's price, 80.00 INR, so the later check compares against a
        // loaded screen.
        waitFor("variations", () -> count(a, R.id.variation_main) == 1 && text(a, R.id.amt).equals("80.00 INR"));
        View weight = row(a.findViewById(R.id.variation_main), "Weight : ");
        // A real touch is used because performClick would fire even on a disabled option. The
        // price staying at 80.00 INR shows that 1 kg was not chosen.
        tap(row(weight.findViewById(R.id.recycler_sub), "1 kg").findViewById(R.id.text_item));
        settle();
        assertEquals("80.00 INR", text(a, R.id.amt));
    }

    @Test
    public void searchSuggestsWhileTypingThenShowsProductsOrEmptyState() {
        chooseStore();
        MainActivity a = home();
        // Bakery's product list holds the search button that opens SearchFragment.
        row(a.findViewById(R.id.categories), "Bakery").performClick();
        page(a, ProductListFragment.class).getView().findViewById(R.id.search).performClick();
        page(a, SearchFragment.class);

        EditText term = a.findViewById(R.id.et_search);
        term.setText("ap");
        // Typing "ap" brings one suggestion, Red Apple.
        waitFor("suggestions", () -> count(a, R.id.searchRecycler) == 1);
        assertEquals(Arrays.asList("Red Apple"), texts(a.findViewById(R.id.searchRecycler)));
        // Tapping the suggestion writes its text into the field and shows the one matching
        // product.
        rowAt(a.findViewById(R.id.searchRecycler), 0).performClick();
        waitFor("products", () -> a.findViewById(R.id.searchProRecycler).getVisibility() == View.VISIBLE
                && count(a, R.id.searchProRecycler) == 1);
        assertEquals("Red Apple", term.getText().toString());
        assertEquals(Arrays.asList("Red Apple"), names(a.findViewById(R.id.searchProRecycler)));

        // the tap's setText also asked for suggestions: a user waits for that answer before typing again
        settle();
        // one more character empties the grid at once, and the keyboard's search the suggestions,
        // so no old row is left to tap
        RecyclerView grid = a.findViewById(R.id.searchProRecycler);
        term.append("s");
        assertNull(grid.findViewHolderForAdapterPosition(0));
        settle();
        term.setText("ap");
        waitFor("suggestions", () -> count(a, R.id.searchRecycler) == 1);
        RecyclerView suggestions = a.findViewById(R.id.searchRecycler);
        // Lays the suggestions out, and fails if no row sits at position 0, so the search below is
        // proven to remove a row that was there.
        rowAt(suggestions, 0);
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(suggestions.findViewHolderForAdapterPosition(0));
        settle();
        // the answer for "ap" that comes after the user deleted back to "a" is not shown
        term.setText("ap");
        // The "ap" answer has arrived but is held undelivered, so the edit to "a" happens first.
        answered();
        // Deletes the p, leaving "a", before settle delivers the earlier answer.
        term.getText().delete(1, 2);
        settle();
        // No suggestions show after settle, so the "ap" answer was dropped.
        assertEquals(0, count(a, R.id.searchRecycler));

        term.setText("zzz");
        // An unmatched term already shows the empty state at the suggestion stage.
        waitFor("no suggestion", () -> a.findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching it hides the product grid and the suggestion list, and keeps the empty state
        // with its text.
        waitFor("no product", () -> a.findViewById(R.id.searchProRecycler).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_lay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.searchRecycler).getVisibility());
        assertEquals(Arrays.asList("No data available"), texts(a.findViewById(R.id.empty_lay)));

        // a search that fails after the user went back does not crash
        server.stop();
        // The failing search is left before its failure arrives, and settle then delivers it to
        // the departed screen.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        leave(a);
        settle();
        server = Server.start(8086);
    }

    @Test
    public void favouritesTabListsAddsToCartAndRemoves() {
        chooseStore();
        loginTestUser();
        MainActivity a = home();
        // The fourth bottom-bar item opens favourites, where the backend favourites show one
        // product, Whole Wheat Bread.
        a.findViewById(R.id.linearLayoutBar4).performClick();
        page(a, FavouritesFragment.class);
        waitFor("favourites", () -> count(a, R.id.favRecycler) == 1);
        assertEquals("Favourites", text(a, R.id.txtt_title));
        View bread = row(a.findViewById(R.id.favRecycler), "Whole Wheat Bread");
        bread.findViewById(R.id.id_plus).performClick();
        // Plus then add makes a line of quantity 2, while this page's badge,
        // id_mainhome_cart_count_second, reads 1.
        bread.findViewById(R.id.addToCartLay).performClick();
        TextView badge = a.findViewById(R.id.id_mainhome_cart_count_second);
        waitFor("cart badge", () -> badge.getText().toString().equals("1") && badge.getVisibility() == View.VISIBLE);
        assertEquals("2", cartItem("1001").get("cart_quantity").getAsString());

        // The heart removes the only favourite: the list hides, the empty state shows and the
        // backend list is empty.
        row(a.findViewById(R.id.favRecycler), "Whole Wheat Bread").findViewById(R.id.fav).performClick();
        waitFor("empty favourites", () -> a.findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.favRecycler).getVisibility());
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void loadsThatFailAfterTheUserLeftDoNotCrash() {
        chooseStore();
        // Built through a controller so that the activity can be paused, stopped and destroyed at
        // the end.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home(app.get());
        a.findViewById(R.id.linearLayoutBar2).performClick();
        page(a, CategoriesFragment.class);
        waitFor("categories", () -> count(a, R.id.category_items) == 5);
        View fruitsAndVeg = row(a.findViewById(R.id.category_items), "Fruits & Vegetables");
        fruitsAndVeg.findViewById(R.id.more_cat).performClick();
        // The server stops before Fresh Fruits is tapped, so its load fails after the user has
        // left.
        server.stop();
        row(fruitsAndVeg.findViewById(R.id.sub_cat_list), "Fresh Fruits").performClick();
        leave(a);
        settle();

        // back on the home page, which loads again, the user closes the app
        leave(a);
        // Destroys the activity, and settle then delivers whatever answers are still pending to
        // the destroyed screen.
        app.pause().stop().destroy();
        settle();
        server = Server.start(8086);
    }

    @Test
    public void variationsThatCannotLoadShowTheErrorInsteadOfAskingAgain() {
        chooseStore();
        MainActivity a = home();
        // With the server down, the variation load fails, and after settle the dialog shows the
        // app's error_message text.
        server.stop();
        row(a.findViewById(R.id.arrival_recycler), "Toned Milk").findViewById(R.id.add_to_cart).performClick();
        page(a, ProductVariationsFragment.class);
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_message), dialogText());
        server = Server.start(8086);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void detailQuantityScalesTotalStopsAtOneAndOutOfStockCannotBeAdded() {
        chooseStore();
        loginTestUser();
        MainActivity a = home();
        // Alphonso Mango, reached from the offers section, is out of stock.
        row(a.findViewById(R.id.offers_recycler), "Alphonso Mango").performClick();
        page(a, ProductDetailsFragment.class);
        waitFor("detail", () -> text(a, R.id.product_name).equals("Alphonso Mango"));
        assertEquals("Out of Stock", text(a, R.id.disable));
        // Out of stock hides add-to-cart and the quantity picker, but the heart still works: it
        // adds attribute 301 and tags the view "true".
        assertEquals(View.GONE, a.findViewById(R.id.addToCartLay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.select_qty).getVisibility());
        a.findViewById(R.id.fav).performClick();
        waitFor("favourite", () -> favourites().contains("301") && "true".equals(a.findViewById(R.id.fav).getTag()));

        a.onBackPressed();
        home(a);
        row(a.findViewById(R.id.arrival_recycler), "Whole Wheat Bread").performClick();
        page(a, ProductDetailsFragment.class);
        waitFor("detail", () -> text(a, R.id.product_name).equals("Whole Wheat Bread"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.addToCartLay).getVisibility());
        // amt2 is the total for the chosen count, and bread costs 40.00 each.
        assertEquals("40.00", text(a, R.id.amt2));
        // Minus at 1 stays at 1 and 40.00. Two plus taps give 3 and 120.00 (3 × 40.00), and one
        // minus gives 2 and 80.00.
        a.findViewById(R.id.id_minus).performClick();
        assertEquals(Arrays.asList("1", "40.00"), countAndAmount(a));
        a.findViewById(R.id.id_plus).performClick();
        a.findViewById(R.id.id_plus).performClick();
        assertEquals(Arrays.asList("3", "120.00"), countAndAmount(a));
        a.findViewById(R.id.id_minus).performClick();
        assertEquals(Arrays.asList("2", "80.00"), countAndAmount(a));
        a.findViewById(R.id.addToCartLay).performClick();
        page(a, CartListFragment.class);
        // The detail page's count of 2 becomes the cart line's quantity.
        assertEquals("2", cartItem("1001").get("cart_quantity").getAsString());
    }

    @Test
    public void expressListKeepsExpressProductsAndMarksTheirCartItemsExpress() {
        openExpress();
        chooseStore();
        MainActivity a = home();
        // Express see-all opens a product list titled Express Products with the seven express
        // products.
        a.findViewById(R.id.expressSeeAll).performClick();
        page(a, ProductListFragment.class);
        waitFor("express products", () -> count(a, R.id.produtcsRecycler) == 7);
        assertEquals("Express Products", text(a, R.id.txt_title));
        row(a.findViewById(R.id.produtcsRecycler), "Tomato").performClick();
        page(a, ProductDetailsFragment.class);
        waitFor("detail", () -> text(a, R.id.product_name).equals("Tomato"));
        a.findViewById(R.id.addToCartLay).performClick();
        page(a, CartListFragment.class);
        // A product added from the express list gets express_type "1".
        assertEquals("1", cartItem("401").get("express_type").getAsString());

        // Three backs leave the cart, the detail and the express list, returning home.
        a.onBackPressed();
        a.onBackPressed();
        a.onBackPressed();
        home(a);
        row(a.findViewById(R.id.categories), "Bakery").performClick();
        page(a, ProductListFragment.class);
        waitFor("bakery", () -> count(a, R.id.produtcsRecycler) == 2);
        row(a.findViewById(R.id.produtcsRecycler), "Whole Wheat Bread").performClick();
        waitFor("detail", () -> text(a, R.id.product_name).equals("Whole Wheat Bread"));
        a.findViewById(R.id.addToCartLay).performClick();
        page(a, CartListFragment.class);
        // The same kind of add from a category list gives express_type "0", even though the
        // express window is open.
        assertEquals("0", cartItem("1001").get("express_type").getAsString());
    }

    @Test
    public void endedSessionOnTheHomePageShowsTheExpiryDialog() {
        chooseStore();
        loginTestUser();
        // A second login through the backend, after the app's own, ends the app's session, so the
        // relaunched home shows the found_multiple_login dialog.
        post("user/login", "user_email", "test@example.com", "user_password", "secret123");
        launch(MainActivity.class);
        waitFor("expiry dialog", () -> dialogText().equals(RuntimeEnvironment.getApplication().getString(R.string.found_multiple_login)));
    }

    @Test
    public void productListsLoadAgainWhenTheAppComesBack() {
        chooseStore();
        // The controller lets the test send the activity to the background and back.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity a = home(screen.get());
            row(a.findViewById(R.id.categories), "Bakery").performClick();
            page(a, ProductListFragment.class);
            waitFor("bakery", () -> count(a, R.id.produtcsRecycler) == 2);
            screen.pause().stop().restart().start().resume(); // e.g. back from the login screen
            // The list loads again after resume and shows the same two bakery products in order.
            waitFor("bakery again", () -> count(a, R.id.produtcsRecycler) == 2);
            assertEquals(Arrays.asList("Whole Wheat Bread", "Butter Croissant"), names(a.findViewById(R.id.produtcsRecycler)));

            a.onBackPressed();
            home(a);
            a.findViewById(R.id.brands_see_all).performClick();
            page(a, BrandFragment.class);
            waitFor("brand products", () -> count(a, R.id.produtcsRecycler) == 16);
            // The brand list is checked the same way, with its sixteen products.
            screen.pause().stop().restart().start().resume();
            waitFor("brand products again", () -> count(a, R.id.produtcsRecycler) == 16);
        } finally {
            // Pending answers are delivered and the activity destroyed even when an assertion
            // above fails.
            settle();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void relatedProductShowsItsOwnStockQuantityAndFavourite() {
        // Written before the store is chosen and home launches, so the screens below run in this
        // language, while amounts are still asserted as plain 35.00.
        RuntimeEnvironment.getApplication().getSharedPreferences("foi_preferences", android.content.Context.MODE_PRIVATE)
                .edit().putString("language", "ar").commit(); // a language with its own digits
        chooseStore();
        loginTestUser();
        MainActivity a = home();
        row(a.findViewById(R.id.offers_recycler), "Alphonso Mango").performClick();
        page(a, ProductDetailsFragment.class);
        waitFor("detail", () -> text(a, R.id.product_name).equals("Alphonso Mango"));
        // Favouriting the related Banana Robusta adds attribute 201 and leaves the shown Mango's
        // heart tagged "false".
        row(a.findViewById(R.id.produtcsRecycler), "Banana Robusta").findViewById(R.id.fav).performClick();
        waitFor("related favourite", () -> favourites().contains("201"));
        settle();
        assertEquals("false", a.findViewById(R.id.fav).getTag());

        row(a.findViewById(R.id.produtcsRecycler), "Banana Robusta").performClick();
        waitFor("banana", () -> text(a, R.id.product_name).equals("Banana Robusta"));
        // Opening Banana from the related list replaces the page with an in-stock product:
        // add-to-cart and quantity show, and the out-of-stock label hides.
        assertEquals(View.VISIBLE, a.findViewById(R.id.addToCartLay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.select_qty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.disable).getVisibility());
        a.findViewById(R.id.id_plus).performClick();
        a.findViewById(R.id.id_plus).performClick();
        // Banana's count was raised to 3, but Tomato's page starts again at 1 with its own price,
        // 35.00.
        row(a.findViewById(R.id.produtcsRecycler), "Tomato").performClick();
        waitFor("tomato", () -> text(a, R.id.product_name).equals("Tomato"));
        assertEquals(Arrays.asList("1", "35.00"), countAndAmount(a));
        // Plus then minus returns to 1, and the line added holds quantity 1 for attribute 401.
        a.findViewById(R.id.id_plus).performClick();
        a.findViewById(R.id.id_minus).performClick();
        assertEquals(Arrays.asList("1", "35.00"), countAndAmount(a));
        a.findViewById(R.id.addToCartLay).performClick();
        page(a, CartListFragment.class);
        assertEquals("1", cartItem("401").get("cart_quantity").getAsString());
    }

    @Test
    public void detailWithoutItsAnswerCanBeLeftAndDoesNotAddToCart() {
        chooseStore();
        MainActivity a = home();
        // With the server down, the tapped detail page never gets its answer. leave returns that
        // page, showing it was the one left.
        server.stop();
        row(a.findViewById(R.id.arrival_recycler), "Red Apple").performClick();
        assertTrue(leave(a) instanceof ProductDetailsFragment); // before the failure arrives
        settle();

        // A detail page opened straight from arguments for Red Apple, attribute 101, also gets no
        // answer.
        ProductDetailsFragment detail = new ProductDetailsFragment();
        android.os.Bundle apple = new android.os.Bundle();
        apple.putString("product_id", "1");
        apple.putString("product_attri_id", "101");
        apple.putString("title", "Red Apple");
        detail.setArguments(apple);
        a.addFragment(detail);
        page(a, ProductDetailsFragment.class);
        settle();
        // Tapping add-to-cart without loaded data keeps the detail page in front instead of moving
        // to the cart.
        a.findViewById(R.id.addToCartLay).performClick();
        idle();
        assertTrue(page(a) instanceof ProductDetailsFragment);
        server = Server.start(8086);
    }

    // ------------------------------------------------------------------ helpers

    private static void openExpress() {
        // Sets the express window in the server's settings to the whole day, 00:00 to 24:00.
        server.setSetting("express_from", "00:00");
        server.setSetting("express_to", "24:00");
    }

    private static MainActivity home() {
        // Launches a fresh MainActivity and waits for its home page.
        return home(launch(MainActivity.class));
    }

    /** Waits until the home page shows and its sections have loaded. */
    private static MainActivity home(MainActivity a) {
        page(a, HomeFragment.class);
        // count gives -1 before the list is in the layout, so the wait covers both a missing list
        // and an empty one.
        waitFor("home sections", () -> count(a, R.id.arrival_recycler) > 0);
        return a;
    }

    private static int count(MainActivity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // -1 marks a list that is not in the current layout, kept apart from an empty list's 0.
        return rv == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static int slides(View slider) {
        // The slider's first child is its ViewPager, and the count is the pager adapter's number
        // of slides.
        return ((ViewPager) ((android.view.ViewGroup) slider).getChildAt(0)).getAdapter().getCount();
    }

    /** Turns the pager to a slide and returns it once it is on screen (the home page may reload its slides meanwhile). */
    private static View slide(ViewPager pager, int index) {
        // A one-element array lets the lambda hand out the view it found.
        View[] shown = new View[1];
        waitFor("slide " + index + " shown", () -> {
            // Jumps without animation, and only when not already on the slide, so a retry does not
            // restart a scroll.
            if (pager.getCurrentItem() != index) pager.setCurrentItem(index, false);
            // Runs 16 ms of the main looper, about one frame, so the pager can lay out its pages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            shown[0] = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View v = pager.getChildAt(i);
                // The page on screen is the one whose left edge equals the pager's scroll offset.
                // A zero width means the page is not yet laid out.
                if (v.getLeft() == pager.getScrollX() && v.getWidth() > 0) shown[0] = v;
            }
            // Both conditions must hold, since a slide reload can reset the current item after the
            // jump.
            return pager.getCurrentItem() == index && shown[0] != null;
        });
        return shown[0];
    }

    /** Lays the list out large enough to bind every row, so each row can be found and tapped. */
    private static void layOut(RecyclerView rv) {
        // Runs pending main-thread work first, so adapter changes are in place before measuring.
        idle();
        // An exact 6000 × 6000 pixel box makes the list bind every row that fits in that height.
        int size = View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 6000, 6000);
    }

    private static View rowAt(RecyclerView rv, int position) {
        layOut(rv);
        // Throws NullPointerException when no row is bound at that position.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row showing the given text. */
    private static View row(RecyclerView rv, String text) {
        layOut(rv);
        // Walks the adapter's positions and returns the first row whose texts include the given
        // one. A missing text fails with an AssertionError that names it.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row with " + text);
    }

    /** The product names of a product list, in order. */
    /** The product page's count and amount, as the user reads them. */
    private static List<String> countAndAmount(MainActivity a) {
        // Returned as one list so that a single assertion compares both values.
        return Arrays.asList(text(a, R.id.count_txt), text(a, R.id.amt2));
    }

    private static List<String> names(RecyclerView rv) {
        layOut(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Collects each row's product_name in adapter order.
            out.add(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.product_name));
        }
        return out;
    }

    /** A product row shows the sale price and, struck through, the regular price. */
    private static void assertPrices(View row, String sale, String regular) {
        TextView strike = row.findViewById(R.id.strike_amt);
        // Both prices are compared as one list, so a failure shows them together.
        assertEquals(Arrays.asList(sale, regular), Arrays.asList(text(row, R.id.amt), strike.getText().toString()));
        assertEquals(View.VISIBLE, strike.getVisibility());
        // The regular price must be struck through, which is checked through its paint flags.
        assertTrue((strike.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    /** A finger's tap, which a disabled view ignores (performClick would not ask). */
    private static void tap(View v) {
        // Both events share the down time, and the up comes 50 ms later at the same point (1,1).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the main looper so that the click the view posts on ACTION_UP actually runs.
        idle();
    }

    /** Waits until the app's calls have their answers, without delivering them (the main looper does not run). */
    private static void answered() {
        // Sets a ten-second wall-clock limit. The loop only yields, leaving the main looper
        // untouched, so the answers stay undelivered.
        long end = System.currentTimeMillis() + 10000;
        while (callsOnTheirWay()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for answers");
            Thread.yield();
        }
    }

    private static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is showing or the dialog lacks a titles view, so
        // conditions can compare text without null checks.
        if (d == null || !d.isShowing() || d.findViewById(R.id.titles) == null) return "";
        return ((TextView) d.findViewById(R.id.titles)).getText().toString();
    }
    /** The cart line of a product attribute in the backend's cart of this device or user, or null. */
    private static JsonObject cartItem(String attr) {
        // Asks the backend for the cart under both this device's cart id and the current token,
        // covering guest and user carts.
        JsonArray lines = post("cart/get_cart", "device_cart_id", DEVICE, "access_token", prefs().getToken())
                .getAsJsonObject("oData").getAsJsonArray("cartProducts");
        for (JsonElement e : lines) {
            // Matches the line by product_attrb_id, and returns null when no line holds the
            // attribute.
            if (e.getAsJsonObject().get("product_attrb_id").getAsString().equals(attr)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The product attributes in the logged-in user's favourites on the backend. */
    private static List<String> favourites() {
        List<String> out = new ArrayList<>();
        // Collects each favourite's product_attrb_id from the oData array of user/get_favourites.
        for (JsonElement e : post("user/get_favourites", "access_token", prefs().getToken()).getAsJsonArray("oData")) {
            out.add(e.getAsJsonObject().get("product_attrb_id").getAsString());
        }
        return out;
    }
}
