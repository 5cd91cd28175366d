/*
 * Robolectric tests that drive the account screens end to end against the running backend held in
 * server, checking what each step leaves in prefs(), which dialog appears and which activity
 * starts next. A test launches an activity, fills fields with type, presses views with click,
 * follows the Intent the screen started into the next launch, and polls with waitFor wherever the
 * work is asynchronous. Backend state is also checked directly, through exchange and post, so a
 * test can prove a token or password really changed on the server. The private helpers at the end
 * share these steps, most of them finding or waiting for views and dialogs.
 */
package com.briterix.foi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briterix.foi.Activity.ChangeNumberActivity;
import com.briterix.foi.Activity.ForgotActivity;
import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Activity.OtpActivity;
import com.briterix.foi.Activity.RegisterActivity;
import com.briterix.foi.Base.BottomBarHolderActivity;
import com.briterix.foi.Fragments.AccountFragment;
import com.briterix.foi.Fragments.ChangePasswordFragment;
import com.briterix.foi.Retrofit.APIClient;
import com.briterix.foi.Retrofit.APIinterface;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;
import com.fxn.pix.Pix;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs: log in, Google sign-in, register and OTP, forgot password, change number, profile, password, log out, expiry. */
public class AccountTest extends AppTest {

    @Test
    public void loginStoresTheUserAndOpensHomeWithTheUserInTheDrawer() {
        chooseStore();
        LoginActivity screen = launch(LoginActivity.class);
        type(screen, R.id.etEmail, "test@example.com");
        type(screen, R.id.etPass, "secret123");
        click(screen, R.id.btnLogin);
        // started returns the Intent the login screen fired for MainActivity, and that Intent is
        // launched next so any extras reach MainActivity unchanged.
        Intent home = started(screen, MainActivity.class);
        assertTrue(prefs().isLogined());
        assertEquals("Test User", prefs().getName());
        assertEquals("test@example.com", prefs().getEmail());
        assertEquals("+91", prefs().getDialCode());
        // The reply begins with its HTTP status, so its first three characters are "200" only if
        // the backend accepts the token the app stored.
        assertEquals("200", exchange("POST", "user/get_user_info", "application/x-www-form-urlencoded", "access_token=" + prefs().getToken()).substring(0, 3));

        MainActivity main = launch(MainActivity.class, home);
        assertEquals("Test User", drawer(main, R.id.name));
        assertEquals("test@example.com", drawer(main, R.id.mail));
        // A logged-in user sees logout and not login in the drawer; the logout test checks the
        // reverse.
        assertEquals(View.GONE, main.findViewById(R.id.login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void loginRefusesEmptyOrBadFieldsAndAWrongPassword() {
        LoginActivity screen = launch(LoginActivity.class);
        // With both fields empty, one press marks each of them with err_empty.
        click(screen, R.id.btnLogin);
        assertEquals(string(R.string.err_empty), error(screen, R.id.etEmail));
        assertEquals(string(R.string.err_empty), error(screen, R.id.etPass));

        // An address with no domain suffix fails the app's own check, and only the email field is
        // marked.
        type(screen, R.id.etEmail, "test@example");
        type(screen, R.id.etPass, "secret123");
        click(screen, R.id.btnLogin);
        assertEquals(string(R.string.err_email_valid), error(screen, R.id.etEmail));

        type(screen, R.id.etEmail, "test@example.com");
        // Seven characters are one too few and get err_pass_length; the null messageDialog below
        // shows that no request produced a server message.
        type(screen, R.id.etPass, "secret1");
        click(screen, R.id.btnLogin);
        assertEquals(string(R.string.err_pass_length), error(screen, R.id.etPass));
        assertNull(messageDialog());

        // Ten characters pass every local check, so the request reaches the backend, which refuses
        // the wrong password.
        type(screen, R.id.etPass, "secret1234");
        click(screen, R.id.btnLogin);
        dialog("Incorrect email or password");
        assertFalse(prefs().isLogined());
        // A refused login leaves the token as the empty string and starts no screen.
        assertEquals("", prefs().getToken());
        assertNull(nextStarted(screen));
    }

    @Test
    public void googleSignInLogsInThroughTheSocialLoginFromLoginAndRegister() {
        LoginActivity login = launch(LoginActivity.class);
        googleSignIn(login);
        started(login, MainActivity.class);
        assertEquals("standin.user@example.com", prefs().getEmail());
        assertEquals("Stand-in User", prefs().getName());
        // "S" is the login type this flow records after the social sign-in.
        assertEquals("S", prefs().getLoginType());
        String userId = prefs().getUserId();

        // After the data is cleared the same account signs in from the register screen; an equal
        // user id shows the backend matched the existing account.
        prefs().clearData();
        RegisterActivity register = launch(RegisterActivity.class);
        googleSignIn(register);
        started(register, MainActivity.class);
        assertEquals(userId, prefs().getUserId());
        assertEquals("200", exchange("POST", "user/get_user_info", "application/x-www-form-urlencoded", "access_token=" + prefs().getToken()).substring(0, 3));
    }

    @Test
    public void registerWithTheCountrysDialCodeThenVerifyTheCode() {
        RegisterActivity screen = launch(RegisterActivity.class);
        // The country list comes from the backend and holds three entries here, so pick(2) below
        // selects the third one, whose dial code is +44.
        waitFor("countries", () -> Constants.items.length == 3);
        type(screen, R.id.etName, "Nina Shah");
        type(screen, R.id.etEmail, "nina@example.com");
        type(screen, R.id.etPass, "ninapass1");
        type(screen, R.id.etNumber, "7700900123");
        click(screen, R.id.tvCode);
        pick(2);
        assertEquals("+44", text(screen, R.id.tvCode));
        click(screen, R.id.btnRegister);
        OtpActivity otp = launch(OtpActivity.class, started(screen, OtpActivity.class));
        assertEquals("+447700900123", text(otp, R.id.number));
        // lastOtp reads the code the backend sent to this number.
        String first = server.lastOtp("+447700900123");

        // Picks a code that surely differs from the one sent: if the sent code is "1111" the test
        // enters "2222", otherwise "1111".
        enterCode(otp, first.equals("1111") ? "2222" : "1111");
        dialog("The code is incorrect");
        click(otp, R.id.tv_resend);
        dialog("A new code has been sent to +447700900123");
        // Two SMS lines for the number: one from registration and one from the resend.
        assertEquals(2, server.log().stream().filter(l -> l.startsWith("SMS to +447700900123")).count());
        assertFalse(prefs().isLogined());

        // The latest code, which the resend produced, is the one entered now.
        enterCode(otp, server.lastOtp("+447700900123"));
        dialog("Your account has been verified").findViewById(R.id.dismiss_alert_btn).performClick();
        started(otp, MainActivity.class);
        assertTrue(prefs().isLogined());
        assertEquals("Nina Shah", prefs().getName());
        assertEquals("7700900123", prefs().getphone());
        // "3" is the country id stored for the third entry picked above.
        assertEquals("3", prefs().getCountryId());
    }

    @Test
    public void registerRefusesBadFieldsAndATakenEmail() {
        RegisterActivity screen = launch(RegisterActivity.class);
        waitFor("countries", () -> Constants.items.length == 3);
        // This email already belongs to the login test's account, and "98ab" is not a number.
        type(screen, R.id.etName, "Test Again");
        type(screen, R.id.etEmail, "test@example.com");
        type(screen, R.id.etPass, "another12");
        type(screen, R.id.etNumber, "98ab");
        click(screen, R.id.btnRegister);
        // Without a dial code the code field is marked first, before the number is checked.
        assertEquals(string(R.string.err_empty), error(screen, R.id.tvCode));

        click(screen, R.id.tvCode);
        pick(0);
        click(screen, R.id.btnRegister);
        // With a code chosen, "98ab" now fails the mobile check, and no request is sent.
        assertEquals(string(R.string.err_mobile_valid), error(screen, R.id.etNumber));
        assertNull(messageDialog());

        // With every field valid, the request reaches the backend, which refuses the taken email.
        type(screen, R.id.etNumber, "9000000002");
        click(screen, R.id.btnRegister);
        dialog("This email is already registered");
        assertNull(nextStarted(screen));
    }

    @Test
    public void countryAndCityListsAnsweredWithAnHttpErrorShowAMessage() {
        RegisterActivity screen = launch(RegisterActivity.class);
        waitFor("countries", () -> Constants.items.length == 3);
        // an HTTP error has no body: here the server's 404 for a path it does not serve
        APIinterface missing = APIClient.getClient().newBuilder().baseUrl(Constants.BASE_URL + "missing/").build().create(APIinterface.class);
        TextValidator.getCountryList(screen, missing, prefs(), screen);
        settle();
        // The first dialog is dismissed so that the wait below cannot be met by this one, which
        // carries the same text.
        dialog(string(R.string.something_wrong)).findViewById(R.id.dismiss_alert_btn).performClick();
        TextValidator.getCityList(screen, missing, "1", prefs(), screen);
        settle();
        dialog(string(R.string.something_wrong));
    }

    @Test
    public void forgotPasswordMailsANewOneAndRefusesAnUnknownAddress() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tvForgot);
        ForgotActivity screen = launch(ForgotActivity.class, started(login, ForgotActivity.class));
        type(screen, R.id.etEmail, "nobody@example.com");
        // The forgot screen reuses the btnLogin id for its send button.
        click(screen, R.id.btnLogin);
        dialog("No account found for this email");

        type(screen, R.id.etEmail, "anna@example.com");
        click(screen, R.id.btnLogin);
        dialog("A new password has been sent to anna@example.com").findViewById(R.id.dismiss_alert_btn).performClick();
        // Dismissing the success dialog finishes the forgot screen.
        assertTrue(screen.isFinishing());
        String mail = server.log().stream().filter(l -> l.startsWith("MAIL to anna@example.com: Your new password is ")).findFirst().get();
        // The password is the last word of the mail line: the text after its final space.
        String pass = mail.substring(mail.lastIndexOf(' ') + 1);
        // Logging in with the mailed password gives status "1".
        assertEquals("1", post("user/login", "user_email", "anna@example.com", "user_password", pass).get("status").getAsString());
    }

    @Test
    public void changeNumberStoresTheNewNumberOnceItsCodeIsVerified() {
        googleSignIn(launch(LoginActivity.class));
        String deviceToken = prefs().getdevice_tocken(), token = prefs().getToken();
        // After the Google sign-in the account has no phone number yet.
        assertEquals("", prefs().getphone());
        // as the checkout opens it for a user without a number
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeNumberActivity.class)
                .putExtra("type", "social").putExtra("from", "order");
        ChangeNumberActivity screen = launch(ChangeNumberActivity.class, intent);
        waitFor("countries", () -> Constants.items.length == 3);
        // pick(1) picks the second country, whose dial code is +971.
        click(screen, R.id.codeLay);
        pick(1);
        type(screen, R.id.etNumber, "501234567");
        click(screen, R.id.continuea);
        OtpActivity otp = launch(OtpActivity.class, started(screen, OtpActivity.class));
        // Opening the code screen must keep the device token and access token and must not store
        // the number yet.
        assertEquals(deviceToken, prefs().getdevice_tocken());
        assertEquals(token, prefs().getToken());
        assertEquals("", prefs().getphone());

        enterCode(otp, server.lastOtp("+971501234567"));
        waitFor("verified", otp::isFinishing);
        // The code screen finishes with result code 100 once the code is accepted, and only then
        // is the new number stored.
        assertEquals(100, shadowOf(otp).getResultCode());
        assertEquals("501234567", prefs().getphone());
        assertEquals("+971", prefs().getDialCode());
    }

    @Test
    public void profileShowsTheUserAndSavesNameAndPhotoWithTheDrawerFollowing() {
        loginTestUser();
        chooseStore();
        MainActivity main = launch(MainActivity.class);
        openAccount(main);
        assertEquals("test@example.com", text(main, R.id.pro_mail));
        assertEquals("9876543210", text(main, R.id.etNumber));
        assertEquals("+91", text(main, R.id.tvCode));
        // The account page shows the user's points, and the same value is kept in prefs.
        assertEquals("3000", text(main, R.id.my_coins));
        assertEquals("3000", prefs().getUserPoints());

        click(main, R.id.propic);
        // The photo tap starts Pix for a result; launching Pix with that Intent and handing its
        // result back to main stands for the user choosing an image.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        Pix pix = launch(Pix.class, picker.intent);
        shadowOf(main).receiveResult(picker.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());
        type(main, R.id.etName, "Test Person");
        click(main, R.id.btn_save);
        // Saving runs asynchronously, so the test polls until the new name reaches prefs.
        waitFor("saved", () -> "Test Person".equals(prefs().getName()));
        idle();
        // The stored image path is passed as the assertion message, so a failure shows the path
        // that was saved.
        assertTrue(prefs().getProfileImage(), prefs().getProfileImage().contains("/images/user_1_"));
        assertEquals("Test Person", drawer(main, R.id.name));
        // A successful save leaves the account page.
        assertFalse(page(main) instanceof AccountFragment);

        // Reopening the page checks that it reloads the saved name.
        openAccount(main);
        assertEquals("Test Person", text(main, R.id.pro_name));
        assertEquals("Test Person", text(main, R.id.etName));
    }

    @Test
    public void profileCountryChangeWaitsForTheNewNumbersCode() {
        loginTestUser();
        chooseStore();
        MainActivity main = launch(MainActivity.class);
        openAccount(main);
        waitFor("countries", () -> Constants.items.length == 3);
        click(main, R.id.tvCode);
        pick(2);
        type(main, R.id.etNumber, "7700900999");
        click(main, R.id.btn_save);
        // Changing the country and number makes the backend send a code to the new number, which
        // this dialog reports.
        dialog("Your profile has been updated. Please verify your new number with the code sent to +447700900999")
                .findViewById(R.id.dismiss_alert_btn).performClick();
        // Dismissing that dialog starts the code screen for a result, and the dial code stays +91
        // until the code is verified.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("+91", prefs().getDialCode());

        OtpActivity otp = launch(OtpActivity.class, request.intent);
        enterCode(otp, server.lastOtp("+447700900999"));
        waitFor("verified", otp::isFinishing);
        // Handing the code screen's result back to main is what makes the app store the new
        // country, dial code and number.
        shadowOf(main).receiveResult(request.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        idle();
        assertFalse(page(main) instanceof AccountFragment);
        assertEquals("+44", prefs().getDialCode());
        assertEquals("7700900999", prefs().getphone());
        assertEquals("United Kingdom", prefs().getCountry());
    }

    @Test
    public void changePasswordChecksTheFieldsThenTheOldPasswordAtTheBackend() {
        loginTestUser();
        chooseStore();
        MainActivity main = launch(MainActivity.class);
        ((BottomBarHolderActivity) main).addFragment(new ChangePasswordFragment());
        idle();
        type(main, R.id.etOldPass, "secret123");
        // Seven characters fail the length check for the new password.
        type(main, R.id.etNewPass, "short12");
        type(main, R.id.etConfirmPass, "short12");
        click(main, R.id.btnSubmit);
        assertEquals(string(R.string.err_pass_length), error(main, R.id.etNewPass));
        type(main, R.id.etNewPass, "newsecret1");
        // The confirmation differs from the new password only in case and is still refused, so the
        // comparison is case-sensitive.
        type(main, R.id.etConfirmPass, "Newsecret1");
        click(main, R.id.btnSubmit);
        assertEquals(string(R.string.err_pass_match), error(main, R.id.etConfirmPass));
        assertNull(messageDialog());

        type(main, R.id.etConfirmPass, "newsecret1");
        // A wrong old password passes every local check; only the backend refuses it.
        type(main, R.id.etOldPass, "secret124");
        click(main, R.id.btnSubmit);
        dialog("The old password is incorrect").findViewById(R.id.dismiss_alert_btn).performClick();
        type(main, R.id.etOldPass, "secret123");
        click(main, R.id.btnSubmit);
        dialog("Your password has been changed").findViewById(R.id.dismiss_alert_btn).performClick();
        idle();
        // After the change succeeds the password page closes, and the new password works for a
        // fresh login.
        assertFalse(page(main) instanceof ChangePasswordFragment);
        assertEquals("1", post("user/login", "user_email", "test@example.com", "user_password", "newsecret1").get("status").getAsString());
    }

    @Test
    public void logoutTellsTheBackendClearsTheUserAndShowsTheLoginItem() {
        loginTestUser();
        chooseStore();
        String token = prefs().getToken();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.logout);
        // The logout button asks first; dismiss_alert_btn is the confirming button.
        dialog(string(R.string.logout_msg)).findViewById(R.id.dismiss_alert_btn).performClick();
        assertFalse(prefs().isLogined());
        assertEquals("", prefs().getToken());
        assertEquals("", prefs().getName());
        // The chosen store survives logout while the user's data is cleared.
        assertEquals("1", prefs().getStoreId());
        // The backend ends the session asynchronously, so the old token is polled until it is
        // answered with 401.
        waitFor("session ended", () -> exchange("POST", "user/get_user_info", "application/x-www-form-urlencoded", "access_token=" + token).startsWith("401"));

        // Logout starts MainActivity again, and the new instance shows the login item.
        MainActivity again = launch(MainActivity.class, started(main, MainActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void aLoginElsewhereEndsTheSessionAndTheDialogLeadsToLogin() {
        loginTestUser();
        chooseStore();
        // A second login for the same user on the backend outdates the app's session, so
        // MainActivity reports found_multiple_login.
        assertEquals("1", post("user/login", "user_email", "test@example.com", "user_password", "secret123").get("status").getAsString());
        MainActivity main = launch(MainActivity.class);
        dialog(string(R.string.found_multiple_login)).findViewById(R.id.dismiss_alert_btn).performClick();
        started(main, LoginActivity.class);
        // Confirming that dialog starts the login screen, finishes main and clears the stored
        // user.
        assertTrue(main.isFinishing());
        assertFalse(prefs().isLogined());
        assertEquals("", prefs().getToken());
        assertEquals("", prefs().getEmail());
    }

    // ---------------------------------------------------------------- helpers

    private static void googleSignIn(Activity screen) {
        click(screen, R.id.googleLay);
        // The Google button starts the sign-in activity for a result; its result code and Intent
        // are passed back to the screen as the platform would do.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        SignInActivity google = launch(SignInActivity.class, request);
        shadowOf(screen).receiveResult(request, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        // The social login that follows is asynchronous, so the helper returns only once prefs
        // record a logged-in user.
        waitFor("social login", () -> prefs().isLogined());
    }

    private static void openAccount(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The account item sits in the drawer's first header view.
        nav.getHeaderView(0).findViewById(R.id.menu_account).performClick();
        // The profile counts as open once pro_name exists and shows text, which means the user's
        // data has arrived.
        waitFor("profile", () -> main.findViewById(R.id.pro_name) != null && text(main, R.id.pro_name).length() > 0);
    }

    /** A text of the drawer's user header (ids like "name" recur in the page's lists). */
    private static String drawer(MainActivity main, int id) {
        // The lookup starts from the parent of the welcome view, so only the drawer header is
        // searched.
        return ((TextView) ((View) main.findViewById(R.id.welcome).getParent()).findViewById(id)).getText().toString();
    }

    private static void enterCode(OtpActivity otp, String code) {
        // One digit goes into each of the four boxes, so the code must have at least four
        // characters; "1234" fills them with "1", "2", "3" and "4".
        int[] ids = {R.id.first_otp, R.id.second_otp, R.id.third_otp, R.id.fourth_otp};
        for (int i = 0; i < 4; i++) type(otp, ids[i], code.substring(i, i + 1));
        click(otp, R.id.submit);
    }

    /**
     * type only sets the text; it does not call idle, so the click that follows runs the pending
     * work.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Each click calls idle before returning, so the next step of a test runs after the work
        // that click queued.
        idle();
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        // null when the field shows no error.
        return e == null ? null : e.toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The last message dialog (one with a title text) still showing, or null. */
    private static Dialog messageDialog() {
        // Shown dialogs are scanned from newest to oldest; only a showing dialog that has a titles
        // view counts, so dialogs without that view are skipped.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(R.id.titles) != null) return d;
        }
        return null;
    }

    private static Dialog dialog(String message) {
        // Waits until the newest message dialog has exactly this title text, then returns it so
        // the caller can press its buttons.
        waitFor("dialog: " + message, () -> messageDialog() != null
                && message.equals(((TextView) messageDialog().findViewById(R.id.titles)).getText().toString()));
        return messageDialog();
    }
}
