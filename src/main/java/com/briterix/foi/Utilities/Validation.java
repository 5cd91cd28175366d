/*
 * Form checks that put an error message on each failing TextView and clear it on passing views
 * where the method does so. Unlike the similar TextValidator methods, these never move focus, and
 * checkIsEmpty checks every view instead of stopping at the first. The length checks that take
 * varargs look only at the first view. The regex patterns are compiled once and shared by all
 * calls.
 */
package com.briterix.foi.Utilities;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.briterix.foi.R;

import java.util.regex.Pattern;

public class Validation
{
    /**
     * find() succeeds when any one of $ = \ | / < > ^ * % appears anywhere in the text.
     */
    private final static Pattern specialChars = Pattern.compile("[$=\\\\|/<>^*%]");
    /**
     * The pattern is anchored and uses *, so "" matches, "ab12" matches and "ab 12" fails.
     */
    private final static Pattern alphanumeric = Pattern.compile("^[a-zA-Z0-9]*$");
    /**
     * One or more letters or whitespace, an optional single dot, then more letters or whitespace.
     * "J. Smith" matches, while "J..Smith" and "" fail.
     */
    private final static Pattern namePattern = Pattern.compile("^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$");

    /**
     * Every view is checked: empty ones, including text made only of spaces, get the error, and
     * the others have theirs cleared. Returns true when any view is empty.
     */
    public static boolean checkIsEmpty(TextView... textViews)
    {
        boolean flag = false;
        for (TextView tv : textViews)
        {
            if (tv.getText().toString().trim().isEmpty())
            {
                tv.setError(tv.getResources().getString(R.string.err_empty));
                flag = true;
            }
            else
            {
                tv.setError(null);
            }
        }
        return flag;
    }

    /**
     * True only for a zero-length string. Whitespace counts as content, and a null value throws
     * NullPointerException.
     */
    public static boolean checkIsNull(String value)
    {
        return value.isEmpty() || value.equals("");
    }

    public static boolean checkIsAnEmail(TextView tv)
    {
        if (Patterns.EMAIL_ADDRESS.matcher(tv.getText().toString()).matches())
        {
            tv.setError(null);
            return true;
        }
        else
        {
            tv.setError(tv.getResources().getString(R.string.err_email_valid));
            return false;
        }
    }

    public static boolean isAValidMobile(TextView tv)
    {
        // Patterns.PHONE must match the whole text, with no trimming.
        if (Patterns.PHONE.matcher(tv.getText().toString()).matches())
        {
            tv.setError(null);
            return true;
        }
        else
        {
            tv.setError(tv.getResources().getString(R.string.err_mobile_valid));
            return false;
        }
    }

    /**
     * Looks only at the first view and accepts 5 to 12 characters inclusive. A passing view's old
     * error is not cleared. With no views passed it returns false.
     */
    public static boolean isAValidMobileLength(TextView... textViews)
    {
        boolean flag = false;
        if (textViews.length > 0)
        {
            TextView tv = textViews[0];
            String mobileno = tv.getText().toString();

            if (mobileno.length() >= 5 && mobileno.length() <= 12)
            {
                flag = true;
            }
            else
            {
                tv.setError(tv.getResources().getString(R.string.err_mobile_valid));
            }
        }
        return flag;
    }

    /**
     * Accepts 8 to 15 characters, a stricter minimum than TextValidator.isAValidPassword's 6. Only
     * the first view is checked.
     */
    public static boolean isAValidPassword(TextView... textViews)
    {
        boolean flag = false;
        if (textViews.length > 0)
        {
            TextView tv = textViews[0];
            String password = tv.getText().toString();
            if (password.length() >= 8 && password.length() <= 15)
            {
                flag = true;
            }
            else
            {
                tv.setError(tv.getResources().getString(R.string.err_pass_length));
            }
        }
        return flag;
    }

    /**
     * Accepts 10 to 10000 characters, counted without trimming, in the first view only.
     */
    public static boolean isAValidDescription(TextView... textViews)
    {
        boolean flag = false;
        if (textViews.length > 0)
        {
            TextView tv = textViews[0];
            String inputStr = tv.getText().toString();
            if (inputStr.length() >= 10 && inputStr.length() <= 10000)
            {
                flag = true;
            }
            else
            {
                tv.setError(tv.getResources().getString(R.string.err_description_length));
            }
        }
        return flag;
    }

    /**
     * Every view containing a special character gets the error. Views without one keep any earlier
     * error.
     */
    public static boolean checkIsHavingSpecialChars(TextView... textViews)
    {
        boolean flag = false;
        for (TextView tv : textViews)
        {
            boolean isFound = specialChars.matcher(tv.getText().toString()).find();
            if (isFound)
            {
                tv.setError(tv.getResources().getString(R.string.err_special_characters));
                flag = true;
            }
        }
        return flag;
    }

    /**
     * A failing name sets no error and leaves any existing one in place, so the caller must report
     * it.
     */
    public static boolean isAvalidName(TextView tv, Context mContext)
    {
        boolean isFound = namePattern.matcher(tv.getText().toString()).find();
        if (isFound)
        {
            tv.setError(null);

        }
        return isFound;
    }

    /**
     * Empty text passes because the alphanumeric pattern allows zero characters.
     */
    public static boolean isMatchText(EditText tv, Context mContext)
    {
        boolean isFound = alphanumeric.matcher(tv.getText().toString()).find();
        if (isFound)
        {
            tv.setError(null);
        }
        return isFound;
    }

    /**
     * The emptiness check runs first and sets or clears errors on both fields. A mismatch then
     * puts the error on the confirmation field only, and a match clears it.
     */
    public static boolean isPasswordMatch(TextView tvPassword, TextView tvCPassword)
    {
        boolean flag = true;
        if (checkIsEmpty(tvPassword, tvCPassword))
        {
            return false;
        }
        if (!tvPassword.getText().toString().equals(tvCPassword.getText().toString()))
        {
            tvCPassword.setError(tvCPassword.getResources().getString(R.string.err_pass_match));
            flag = false;
        }
        else
        {
            tvCPassword.setError(null);
        }

        return flag;
    }
}
