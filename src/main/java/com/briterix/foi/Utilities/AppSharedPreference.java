/*
 * Keeps the user's session, device tokens, language, and store and delivery choices as string and
 * boolean entries in one private SharedPreferences file. Every getter and setter goes through the
 * preferences handle that initialize sets, so calling any of them before initialize throws
 * NullPointerException. String reads fall back to an empty string. Writes are applied in the
 * background, but a value that has been set is visible to the next read at once.
 */
package com.briterix.foi.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session, one SharedPreferences file behind a singleton.
 * initialize must be called with a context before any getter or setter.
 */
public class AppSharedPreference {

    /**
     * Created on the first getmInstance call; the instance exists before its preferences handle
     * does.
     */
    private static AppSharedPreference mInstance;
    private SharedPreferences preferences;

    public static AppSharedPreference getmInstance() {
        if (mInstance == null) {
            mInstance = new AppSharedPreference();
        }
        return mInstance;
    }

    /**
     * Each call replaces the handle; the same file name and mode give back the same stored data,
     * so calling it again, as LocaleHelper does, keeps the values.
     */
    public void initialize(Context context) {
        preferences = context.getSharedPreferences("foi_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "" rather than null, so callers test for emptiness, not for null.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // apply writes to memory now and to disk later, without blocking the caller.
        preferences.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Ends the user's session: the user's own values go, the device token, language and the
     * chosen store and delivery place stay (logout goes straight back to the home page).
     */
    public void clearData() {
        // Removals are batched in one editor and applied once, so all the listed keys go in a
        // single write. Any key added later survives logout unless it is added to this list.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : new String[]{"login", "token", "user_id", "name", "email", "profile_image",
                "country", "country_id", "dial_code", "phone", "user_type", "login_type", "fcm_id",
                "user_points", "cash_points", "user_points_equals"}) {
            editor.remove(key);
        }
        editor.apply();
    }

    public boolean isLogined() {
        // Defaults to false, so a fresh install reads as logged out.
        return preferences.getBoolean("login", false);
    }

    public void setLogin(boolean login) {
        put("login", login);
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    /**
     * Stored under device_token, apart from fcm_id; clearData keeps this key and removes fcm_id.
     */
    public String getdevice_tocken() {
        return get("device_token");
    }

    public void setdevice_tocken(String token) {
        put("device_token", token);
    }

    public String get_fcm_id() {
        return get("fcm_id");
    }

    public void set_fcm_id(String id) {
        put("fcm_id", id);
    }

    /** getLanguage and getLanguageId both read the one stored language. */
    public String getLanguage() {
        // Defaults to "en" instead of the empty string, since the value becomes a Locale.
        return preferences.getString("language", "en");
    }

    public String getLanguageId() {
        // Returns the same code as getLanguage, for example "en", not a separate id.
        return getLanguage();
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String id) {
        put("user_id", id);
    }

    public String getName() {
        return get("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getEmail() {
        return get("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getProfileImage() {
        return get("profile_image");
    }

    public void setProfileImage(String image) {
        put("profile_image", image);
    }

    public String getCountry() {
        return get("country");
    }

    public void setCountry(String country) {
        put("country", country);
    }

    public String getCountryId() {
        return get("country_id");
    }

    public void setCountryId(String id) {
        put("country_id", id);
    }

    public String getDialCode() {
        return get("dial_code");
    }

    public void setDialCode(String code) {
        put("dial_code", code);
    }

    public String getphone() {
        return get("phone");
    }

    public void setphone(String phone) {
        put("phone", phone);
    }

    public String getUserType() {
        return get("user_type");
    }

    public void setUserType(String type) {
        put("user_type", type);
    }

    public String getLoginType() {
        return get("login_type");
    }

    public void setLoginType(String type) {
        put("login_type", type);
    }

    public String getUserPoints() {
        // Points are kept as text; a reader that needs a number has to parse it, and a fresh or
        // logged-out session gives "".
        return get("user_points");
    }

    public void setUserPoints(String points) {
        put("user_points", points);
    }

    public String getCashPoints() {
        return get("cash_points");
    }

    public void setCashPoints(String points) {
        put("cash_points", points);
    }

    public String getUserPointsequals() {
        return get("user_points_equals");
    }

    public void setUserPointsequals(String ratio) {
        put("user_points_equals", ratio);
    }

    public String getStoreId() {
        return get("store_id");
    }

    public void setStoreId(String id) {
        put("store_id", id);
    }

    public void setStorename(String name) {
        put("store_name", name);
    }

    /** True once a store is chosen. */
    public boolean isSelected() {
        return preferences.getBoolean("selected", false);
    }

    public void setSelected(boolean selected) {
        put("selected", selected);
    }

    /** True once a delivery place is chosen. */
    public boolean isSelectedPlace() {
        return preferences.getBoolean("selected_place", false);
    }

    public void setSelectedPlace(boolean selected) {
        put("selected_place", selected);
    }

    public String getPlaceId() {
        // Reads "" until a place is chosen; isSelectedPlace is the flag that says whether one has
        // been.
        return get("place_id");
    }

    public void setPlaceId(String id) {
        put("place_id", id);
    }

    public String getPlaceName() {
        return get("place_name");
    }

    public void setPlaceName(String name) {
        put("place_name", name);
    }

    public String getCityId() {
        return get("city_id");
    }

    public void setCityId(String id) {
        put("city_id", id);
    }
}
