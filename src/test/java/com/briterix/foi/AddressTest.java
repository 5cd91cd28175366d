/*
 * Robolectric tests of the address book, the add and edit form, and the checkout's address list,
 * all run against the backend held in server. Tests seed the backend straight through the shop API
 * (addOffice, addToCart) and read it back with saved(), so each screen can be compared with what
 * the backend keeps. book and rows wait until the address page's adapter holds n items and that
 * many rows are laid out, and row and isDefault then read those rows by adapter position. dialog,
 * pick and the form helpers wait for and drive the popups and fields the screens open.
 */
package com.briterix.foi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Fragments.AddAddressFragment;
import com.briterix.foi.Fragments.AddressFragment;
import com.briterix.foi.Fragments.OrderOverviewFragment;
import com.briterix.foi.Models.AddressModel;
import com.briterix.foi.Retrofit.APIClient;
import com.briterix.foi.Retrofit.APIinterface;
import com.briterix.foi.placepicker.MapsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.Server;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h1600dp")
public class AddressTest extends AppTest {

    /**
     * Chooses the store, logs in the test user and opens MainActivity idle, which is the starting
     * point of every test here.
     */
    static MainActivity home() {
        chooseStore();
        loginTestUser();
        MainActivity main = launch(MainActivity.class);
        idle();
        return main;
    }

    private static APIinterface api() {
        // Each call builds a fresh interface from APIClient's client.
        return APIClient.getClient().create(APIinterface.class);
    }

    /** The user's addresses as the backend keeps them. */
    private static List<AddressModel.ODataBean> saved() throws Exception {
        // A synchronous call with the current language id and token; the list keeps the backend's
        // order, which matches the rows in the book.
        return api().getAddress(prefs().getLanguageId(), prefs().getToken()).execute().body().getOData();
    }

    /** A second address (Office, Kakkanad) saved straight through the shop API. */
    private static void addOffice() throws Exception {
        // A second address saved with positional fields; the tests expect it at index 1, with the
        // first address still the default.
        api().addAddress(prefs().getLanguageId(), prefs().getToken(), "Test", "Office", "5", "", "Infopark",
                "Seaport Road", "Kakkanad, Kochi", "", "1", "2", "1", "+91", "9876543210", "1", "76.35", "10.01", "0").execute();
    }

    /** The address book, opened from the drawer, once it shows n rows. */
    private static RecyclerView book(MainActivity main, int n) {
        main.findViewById(R.id.menu_address).performClick();
        return rows(main, n);
    }

    private static RecyclerView rows(MainActivity main, int n) {
        // Two conditions in turn: the page must be the address fragment with a view, and its
        // adapter must hold n items; list reloads land asynchronously.
        waitFor(n + " addresses", () -> page(main) instanceof AddressFragment && page(main).getView() != null
                && ((RecyclerView) page(main).getView().findViewById(R.id.addressRecycler)).getAdapter().getItemCount() == n);
        RecyclerView list = page(main).getView().findViewById(R.id.addressRecycler);
        // Rows must also be laid out, or findViewHolderForAdapterPosition in row would return
        // null; the tall screen lets every row fit.
        waitFor("rows laid out", () -> list.getChildCount() == n);
        return list;
    }

    private static View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static boolean isDefault(RecyclerView list, int i) {
        // A row is the default when its radio view is visible.
        return row(list, i).findViewById(R.id.radio).getVisibility() == View.VISIBLE;
    }

    /** The message popup showing (not the progress one). */
    private static Dialog dialog() {
        // Only the newest dialog is checked; requiring the titles view skips the progress popup.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.titles) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.titles)).getText().toString();
    }

    /** Picks an item of the list popup that is showing. */
    private static void pick(String item) {
        // An item is matched by its exact toString text, and a missing item fails the test with an
        // AssertionError.
        waitFor("popup", () -> ShadowListPopupWindow.getLatestListPopupWindow() != null
                && ShadowListPopupWindow.getLatestListPopupWindow().isShowing());
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(item + " not in the popup");
    }

    private static String popupItems() {
        StringBuilder out = new StringBuilder();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Items joined with ", ", for example "India-+91, United Arab Emirates-+971, United
        // Kingdom-+44".
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(i == 0 ? "" : ", ").append(list.getAdapter().getItem(i));
        return out.toString();
    }

    private static View openForm(MainActivity main) {
        // The add button on the address page opens the form as a new fragment.
        page(main).getView().findViewById(R.id.addAddressLay).performClick();
        waitFor("the form", () -> page(main) instanceof AddAddressFragment && page(main).getView() != null);
        return page(main).getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static CharSequence error(View form, int id) {
        return ((TextView) form.findViewById(id)).getError();
    }

    @Test
    public void addressBookDeletesAndMovesTheDefault() throws Exception {
        MainActivity main = home();
        addOffice();
        RecyclerView list = book(main, 2);
        assertEquals("Test User", text(row(list, 0), R.id.name));
        assertEquals("Test Office", text(row(list, 1), R.id.name));
        // The building text shows the place part of the address.
        assertEquals("Kakkanad", text(row(list, 1), R.id.building));
        assertTrue(isDefault(list, 0));
        // The default row hides its delete button, so the default cannot be deleted from the book.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.delete).getVisibility());

        // a tap on a row makes it the default
        row(list, 1).performClick();
        // rows is called inside the lambda so that each poll reads the list again after the page
        // reloads.
        waitFor("default moved", () -> isDefault(rows(main, 2), 1) && !isDefault(rows(main, 2), 0));
        // The backend now holds the second address as the default.
        assertEquals("1", saved().get(1).getDefault_address());

        // delete asks first; cancel keeps the address, confirm removes it
        row(rows(main, 2), 0).findViewById(R.id.delete).performClick();
        assertEquals("Do you want to delete this address?", dialogText());
        // Cancel keeps the address; the second tap and dismiss_alert_btn confirm the delete of the
        // row that is no longer the default.
        dialog().findViewById(R.id.cancel).performClick();
        row(rows(main, 2), 0).findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.dismiss_alert_btn).performClick();
        // Waiting for one row confirms the reload; the address that remains is the office.
        list = rows(main, 1);
        assertEquals("Test Office", text(row(list, 0), R.id.name));
        assertEquals(1, saved().size());

        // the account page opens the same book
        main.findViewById(R.id.menu_account).performClick();
        waitFor("account page", () -> page(main).getView() != null && page(main).getView().findViewById(R.id.address_lay) != null);
        page(main).getView().findViewById(R.id.address_lay).performClick();
        // The location text is the street and the building joined by a comma: "Seaport Road" + ","
        // + "Kakkanad, Kochi".
        assertEquals("Seaport Road,Kakkanad, Kochi", text(row(rows(main, 1), 0), R.id.location));
    }

    @Test
    public void addedAddressAppearsInTheBookAndAtCheckout() throws Exception {
        MainActivity main = home();
        book(main, 1);
        View form = openForm(main);
        // The title sits in the activity's own view, outside the fragment, so it is read from the
        // window's decor view.
        assertEquals("Add New Address", text(main.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("Test User", text(form, R.id.etFName));
        // The form fills the name and place before anything is typed.
        assertEquals("Edappally", text(form, R.id.etPlace));

        // country and city come from the backend through the list popups
        form.findViewById(R.id.etCountry).performClick();
        waitFor("countries", () -> ShadowListPopupWindow.getLatestListPopupWindow() != null);
        // Each country item shows its name and dial code joined by "-".
        assertEquals("India-+91, United Arab Emirates-+971, United Kingdom-+44", popupItems());
        pick("India-+91");
        form.findViewById(R.id.etCity).performClick();
        // The city list opens only after a country is chosen, and the pick fills the city field.
        pick("Kochi");
        assertEquals("Kochi", text(form, R.id.etCity));

        // the location comes from the place picker
        form.findViewById(R.id.etLocation).performClick();
        // The location field starts MapsActivity.
        Intent started = nextStarted(main);
        assertEquals(MapsActivity.class.getName(), started.getComponent().getClassName());
        MapsActivity maps = launch(MapsActivity.class, started);
        idle();
        // Confirming without moving the map returns its starting point; the result is handed back
        // to main as the platform would do.
        maps.findViewById(R.id.confirmBtn).performClick();
        assertTrue(maps.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());
        idle();
        // The form shows the point with six decimals, while the backend keeps "10.5276" and
        // "76.2144".
        assertEquals("10.527600, 76.214400", text(form, R.id.etLocation));

        type(form, R.id.etFName, "Asha");
        type(form, R.id.etLName, "Menon");
        type(form, R.id.etfloor, "3");
        type(form, R.id.etStreet, "Marine Drive");
        // The work choice is saved as address type "1".
        form.findViewById(R.id.work).performClick();
        form.findViewById(R.id.submit).performClick();
        assertEquals("Address added", dialogText());
        dialog().findViewById(R.id.dismiss_alert_btn).performClick();

        // The new address is appended as the second row.
        RecyclerView list = rows(main, 2);
        assertEquals("Asha Menon", text(row(list, 1), R.id.name));
        // The location row joins the street and the location text with a comma.
        assertEquals("Marine Drive,10.527600, 76.214400", text(row(list, 1), R.id.location));
        // The country row joins the country and the city with a comma.
        assertEquals("India,Kochi", text(row(list, 1), R.id.country));
        AddressModel.ODataBean a = saved().get(1);
        assertEquals("10.5276", a.getLatitude());
        assertEquals("76.2144", a.getLongitude());
        // The saved place name is the one the form filled in, not one typed by the user.
        assertEquals("Edappally", a.getPlace_name());
        assertEquals("1", a.getAddress_type());

        // checkout lists it among the addresses to deliver to
        api().addToCart("dev", "102", "1", "0", "1", "0", prefs().getLanguageId(), prefs().getToken(), "INR").execute();
        main.addFragment(new OrderOverviewFragment());
        waitFor("checkout addresses", () -> page(main) instanceof OrderOverviewFragment && page(main).getView() != null
                && ((RecyclerView) page(main).getView().findViewById(R.id.addressRecycler)).getAdapter().getItemCount() == 2);
        RecyclerView checkout = page(main).getView().findViewById(R.id.addressRecycler);
        // Scrolling to the second row makes sure its view holder is laid out before it is read.
        checkout.scrollToPosition(1);
        waitFor("second checkout address", () -> checkout.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Asha Menon", text(row(checkout, 1), R.id.name));
    }

    @Test
    public void addressFormChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        MainActivity main = home();
        book(main, 1);
        View form = openForm(main);

        // required fields: each empty one is marked and nothing is sent
        type(form, R.id.etFName, " ");
        form.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("This field is required", error(form, R.id.etFName));
        assertEquals("This field is required", error(form, R.id.etLName));
        assertEquals("This field is required", error(form, R.id.etfloor));
        assertEquals("This field is required", error(form, R.id.etLocation));
        // Number and street are not required, so they stay unmarked when empty.
        assertNull(error(form, R.id.etNumber));
        assertNull(error(form, R.id.etStreet));

        // a number that is too short
        type(form, R.id.etFName, "Asha");
        type(form, R.id.etLName, "Menon");
        type(form, R.id.etfloor, "3");
        type(form, R.id.etLocation, "Marine Drive");
        // "123" is too short and fails the mobile check.
        type(form, R.id.etNumber, "123");
        form.findViewById(R.id.submit).performClick();
        idle();
        // Errors are recomputed on each submit, so the name that was fixed loses its error.
        assertNull(error(form, R.id.etFName));
        assertEquals("Enter a valid mobile number", error(form, R.id.etNumber));
        // The backend still holds only the seeded address, so nothing was sent.
        assertEquals(1, saved().size());

        // a delivery place the shop does not serve: the server's message, and the form stays
        prefs().setPlaceId("4");
        type(form, R.id.etNumber, "9876543210");
        form.findViewById(R.id.submit).performClick();
        assertEquals("We do not deliver to Aluva yet", dialogText());
        dialog().findViewById(R.id.dismiss_alert_btn).performClick();
        idle();
        // After the refusal the form stays open and nothing is saved.
        assertTrue(page(main) instanceof AddAddressFragment);
        assertEquals(1, saved().size());

        // the city list needs a country
        prefs().setPlaceId("1");
        main.onBackPressed();
        idle();
        // With the country id cleared, a new form has no country, and the city field shows a toast
        // instead of a list.
        prefs().setCountryId("");
        form = openForm(main);
        form.findViewById(R.id.etCity).performClick();
        assertEquals("Please select a country first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheFormFilledAndSavesTheChange() throws Exception {
        MainActivity main = home();
        RecyclerView list = book(main, 1);
        row(list, 0).findViewById(R.id.edit).performClick();
        waitFor("the form", () -> page(main) instanceof AddAddressFragment && page(main).getView() != null);
        View form = page(main).getView();
        // Editing changes the title and the submit label.
        assertEquals("Edit Address", text(main.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("Update", text(form, R.id.submit));
        assertEquals("Test", text(form, R.id.etFName));
        assertEquals("User", text(form, R.id.etLName));
        assertEquals("9876543210", text(form, R.id.etNumber));
        assertEquals("Temple Road", text(form, R.id.etStreet));
        assertEquals("Green Residency", text(form, R.id.etBuilding));
        assertEquals("Kochi", text(form, R.id.etCity));
        assertEquals("Near Lulu Mall", text(form, R.id.etLandmark));

        type(form, R.id.etStreet, "Church Road");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Address updated", dialogText());
        dialog().findViewById(R.id.dismiss_alert_btn).performClick();
        // The changed street appears with the building unchanged: "Church Road" + "," +
        // "Edappally, Kochi".
        waitFor("the changed row", () -> text(row(rows(main, 1), 0), R.id.location).equals("Church Road,Edappally, Kochi"));
        // Editing keeps the address as the default.
        assertTrue(isDefault(rows(main, 1), 0));
        AddressModel.ODataBean a = saved().get(0);
        assertEquals("Church Road", a.getStreet_name());
        // The latitude is unchanged because the location was not picked again.
        assertEquals("10.0261", a.getLatitude());
        assertEquals("1", a.getDefault_address());
    }

    @Test
    public void newAddressKeepsThePickedCity() throws Exception {
        MainActivity main = home();
        book(main, 1);
        View form = openForm(main);
        form.findViewById(R.id.etCountry).performClick();
        pick("India-+91");
        form.findViewById(R.id.etCity).performClick();
        // The first name is prefilled, so only the other required fields are typed.
        pick("Bengaluru");
        type(form, R.id.etLName, "Menon");
        type(form, R.id.etfloor, "3");
        type(form, R.id.etLocation, "MG Road");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Address added", dialogText());
        // The saved city id belongs to the city picked from the popup.
        assertEquals("2", saved().get(1).getCity_id());
    }

    @Test
    public void editKeepsTheAddressPlaceAndTakesTheDefaultSwitch() throws Exception {
        MainActivity main = home();
        addOffice();
        RecyclerView list = book(main, 2);
        row(list, 1).findViewById(R.id.edit).performClick();
        waitFor("the form", () -> page(main) instanceof AddAddressFragment && page(main).getView() != null);
        View form = page(main).getView();
        // The form shows the address's own place, not the place from prefs.
        assertEquals("Kakkanad", text(form, R.id.etPlace));
        // The switch makes the edited address the default; the backend then clears the default
        // flag of the first address.
        form.findViewById(R.id.switch1).performClick();
        form.findViewById(R.id.submit).performClick();
        assertEquals("Address updated", dialogText());
        AddressModel.ODataBean office = saved().get(1);
        assertEquals("Kakkanad", office.getPlace_name());
        assertEquals("1", office.getDefault_address());
        assertEquals("0", saved().get(0).getDefault_address());
    }

    @Test
    public void bookWithoutADefaultMarksTheFirstAndKeepsEveryField() throws Exception {
        MainActivity main = home();
        addOffice();
        // a backend that holds no default address for the user
        Object data = field(server, "data");
        Object user = ((Map<?, ?>) field(data, "users")).values().iterator().next();
        for (Object address : (List<?>) field(user, "addresses")) {
            Field f = address.getClass().getDeclaredField("default_address");
            f.setAccessible(true);
            // Every address of that user is set to non-default.
            f.set(address, "0");
        }
        RecyclerView list = book(main, 2);
        // The book still marks the first row as default, though the backend keeps "0", so that
        // mark exists only in the list.
        assertTrue(isDefault(list, 0));
        assertFalse(isDefault(list, 1));
        // Marking the default keeps each row's other fields, such as the building.
        assertEquals("Edappally", text(row(list, 0), R.id.building));
        assertEquals("Kakkanad", text(row(list, 1), R.id.building));
        assertEquals("0", saved().get(0).getDefault_address());
    }

    @Test
    public void deleteAndLoadThatFailAfterTheUserLeftDoNotCrash() throws Exception {
        MainActivity main = home();
        addOffice();
        RecyclerView list = book(main, 2);
        // The stopped backend makes the delete and the later reload fail.
        server.stop();
        row(list, 1).findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.dismiss_alert_btn).performClick();
        // The activity is left before the failure arrives; settle waits for it, and the test
        // passes if nothing crashes.
        leave(main);
        settle();

        main.findViewById(R.id.menu_address).performClick();
        leave(main);
        settle();
        // A new backend on port 8086 is put back into server for the code that runs after this
        // test.
        server = Server.start(8086);
    }
}
