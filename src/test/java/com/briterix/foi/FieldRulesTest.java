/*
 * Tests the field checks of Validation and TextValidator on plain EditText widgets built in the
 * Robolectric application, with no screen around them. Each case sets a field's text, runs a
 * check, then asserts both the result and the error the check left on the field, compared with the
 * app's own string resources. Several cases show where the two helpers differ: in checkIsEmpty
 * Validation marks every empty field while TextValidator marks only the first, and their password
 * length ranges are not the same.
 */
package com.briterix.foi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.briterix.foi.Utilities.TextValidator;
import com.briterix.foi.Utilities.Validation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** The field checks of Validation and TextValidator that the account screens rest on. */
public class FieldRulesTest extends AppTest {

    /**
     * A detached field in the application context; no activity is needed to set its text and read
     * back its error.
     */
    private static EditText field(String text) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setText(text);
        return e;
    }

    /**
     * Null when the field carries no error, so a cleared error can be checked with assertNull.
     */
    private static String error(TextView v) {
        return v.getError() == null ? null : v.getError().toString();
    }

    /**
     * Expected error texts come from the app's resources, so a reworded message does not break the
     * tests.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void emailNeedsAFullAddress() {
        for (String good : new String[]{"test@example.com", "a.b+c@shop.co.in", "X_Y-1@sub.domain.org"}) {
            EditText e = field(good);
            // The error is preset so that a passing check is seen to clear it, not merely to leave
            // it unset.
            e.setError("old");
            assertTrue(good, Validation.checkIsAnEmail(e));
            assertNull(error(e));
            assertTrue(good, TextValidator.checkIsAnEmail(field(good)));
        }
        // Empty text, no domain dot, a doubled @, a space, an empty local part and an empty domain
        // label are all rejected, and each leaves the email error.
        for (String bad : new String[]{"", "test", "test@example", "test@@example.com", "te st@example.com", "@example.com", "test@.com"}) {
            EditText e = field(bad);
            assertFalse(bad, Validation.checkIsAnEmail(e));
            assertEquals(string(R.string.err_email_valid), error(e));
            assertFalse(bad, TextValidator.checkIsAnEmail(field(bad)));
        }
        // checkHavingSpace answers true when any field holds a space and marks only that field, so
        // the plain one stays unmarked.
        EditText spaced = field("a b@c.com"), plain = field("ab@c.com");
        assertTrue(TextValidator.checkHavingSpace(plain, spaced));
        assertNull(error(plain));
        assertEquals(string(R.string.err_email_valid), error(spaced));
        // With no spaced field among the arguments the answer is false.
        assertFalse(TextValidator.checkHavingSpace(plain));
    }

    @Test
    public void passwordLengthAndMatch() {
        // The lengths straddle Validation's 8 to 15 range: 7 and 16 fail, 8 and 15 pass.
        String pass7 = "abcdefg", pass8 = "abcdefgh", pass15 = "abcdefghijklmno", pass16 = pass15 + "p";
        assertFalse(Validation.isAValidPassword(field(pass7)));
        assertTrue(Validation.isAValidPassword(field(pass8)));
        assertTrue(Validation.isAValidPassword(field(pass15)));
        EditText tooLong = field(pass16);
        assertFalse(Validation.isAValidPassword(tooLong));
        assertEquals(string(R.string.err_pass_length), error(tooLong));
        // With no fields at all the check fails rather than passing.
        assertFalse(Validation.isAValidPassword());

        // TextValidator's rule is 6 to 15, on every field, stopping at the first outside it
        assertFalse(TextValidator.isAValidPassword(field("abcde")));
        assertTrue(TextValidator.isAValidPassword(field("abcdef"), field(pass15)));
        EditText first = field("abc"), second = field(pass16);
        // The eight-letter field passes, the three-letter one fails and is marked, and the
        // 16-character field after it is never reached, so it has no error.
        assertFalse(TextValidator.isAValidPassword(field(pass8), first, second));
        assertEquals(string(R.string.err_pass_length), error(first));
        assertNull(error(second));

        // A single space counts as empty just like no text, and both fields get the empty error.
        EditText p = field(""), c = field(" ");
        assertFalse(Validation.isPasswordMatch(p, c));
        assertEquals(string(R.string.err_empty), error(p));
        assertEquals(string(R.string.err_empty), error(c));
        // The comparison is case-sensitive, and on a mismatch the error goes on the confirming
        // field.
        c = field("Secret123");
        assertFalse(Validation.isPasswordMatch(field("secret123"), c));
        assertEquals(string(R.string.err_pass_match), error(c));
        assertTrue(Validation.isPasswordMatch(field("secret123"), c = field("secret123")));
        assertNull(error(c));
        // isPasswordConfirmed does not trim, so one trailing space makes a mismatch.
        assertFalse(TextValidator.isPasswordConfirmed(field("secret123"), c = field("secret123 ")));
        assertEquals(string(R.string.err_pass_match), error(c));
    }

    @Test
    public void phoneFormatAndLength() {
        // Digits with a leading plus, spaces or hyphens are accepted.
        for (String good : new String[]{"9876543210", "+44 7700 900123", "050-123-4567"}) {
            assertTrue(good, Validation.isAValidMobile(field(good)));
        }
        for (String bad : new String[]{"", "12", "98ab765432", "phone"}) {
            EditText e = field(bad);
            assertFalse(bad, Validation.isAValidMobile(e));
            assertEquals(string(R.string.err_mobile_valid), error(e));
        }
        // 5 to 12 characters in both helpers
        for (String s : new String[]{"12345", "123456789012"}) {
            assertTrue(s, Validation.isAValidMobileLength(field(s)));
            assertTrue(s, TextValidator.isAValidMobile(field(s)));
        }
        for (String s : new String[]{"1234", "1234567890123"}) {
            EditText e = field(s);
            assertFalse(s, Validation.isAValidMobileLength(e));
            assertEquals(string(R.string.err_mobile_valid), error(e));
            assertFalse(s, TextValidator.isAValidMobile(field(s)));
        }
        // No fields gives false.
        assertFalse(Validation.isAValidMobileLength());
    }

    @Test
    public void alphanumericTextHasOnlyLettersAndDigits() {
        // Only letters and digits pass; a space, a hyphen or a symbol fails.
        assertTrue(Validation.isMatchText(field("Flat12B"), null));
        for (String bad : new String[]{"Flat 12", "12-B", "a$b"}) {
            assertFalse(bad, Validation.isMatchText(field(bad), null));
        }
    }

    @Test
    public void datesAndTimes() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // In UTC, day-month-year with a 24-hour clock becomes day, month abbreviation and a
            // 12-hour clock with AM or PM, so 14:30 shows as 02:30 PM.
            assertEquals("18-Dec-2026 02:30 PM", TextValidator.convertDate("18-12-2026 14:30:00"));
            // a date in another form is shown as it came
            assertEquals("2026-12-18 14:30", TextValidator.convertDate("2026-12-18 14:30"));

            // the local time in the afternoon: 14:xx where the zone puts it
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // The offset puts the local hour at 14: at 09 UTC the zone is GMT+5, at 20 UTC it is
            // GMT-6; 15 is also accepted in case the hour rolls over between reading it and the
            // call.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - utcHour)));
            // Characters 11 and 12 of the returned text are taken as its hour.
            String hour = TextValidator.getLocalTime().substring(11, 13);
            assertTrue(hour, hour.equals("14") || hour.equals("15"));
        } finally {
            // The default zone is shared by the whole JVM, so it is put back even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void emptyFields() {
        // Three spaces count as empty, like no text at all.
        EditText blank = field("   "), filled = field("x"), empty = field("");
        filled.setError("old");
        // Validation looks at every field: both empty ones are marked, the preset error on the
        // filled one is cleared, and the result is true because at least one is empty.
        assertTrue(Validation.checkIsEmpty(blank, filled, empty));
        assertEquals(string(R.string.err_empty), error(blank));
        assertNull(error(filled));
        assertEquals(string(R.string.err_empty), error(empty));
        blank.setText("y");
        empty.setText("z");
        // Once all fields hold text the result is false and the earlier errors are gone.
        assertFalse(Validation.checkIsEmpty(blank, filled, empty));
        assertNull(error(blank));
        assertNull(error(empty));

        // TextValidator stops at the first empty field
        EditText a = field("a"), b = field(" "), c = field("");
        // The answer is true at the blank second field, which alone is marked; the third field is
        // never looked at.
        assertTrue(TextValidator.checkIsEmpty(a, b, c));
        assertNull(error(a));
        assertEquals(string(R.string.err_empty), error(b));
        assertNull(error(c));
        assertFalse(TextValidator.checkIsEmpty(a));
        // An empty argument list gives false.
        assertFalse(TextValidator.checkIsEmpty());
    }
}
