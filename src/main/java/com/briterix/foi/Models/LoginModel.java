/*
 * Holds a response made of a status, an OTPVerify value, a message, an access token, an empty
 * validation-errors holder and one user bean instead of a list. Every value is a String that is
 * stored and returned as given, with no parsing or checks, so each is null until set. Callers read
 * the top-level fields first and then go through getOData() for the per-user values.
 */
package com.briterix.foi.Models;

public class LoginModel {

    private String status;
    /**
     * OTPVerify is a String, not a boolean, so callers have to compare its text, and null means it
     * was never set.
     */
    private String OTPVerify;
    private String message;
    /**
     * The token lives only in this object, and nothing in this class persists it anywhere or
     * refreshes it.
     */
    private String accessToken;
    private ValidationErrorsBean validationErrors;
    /**
     * This is a single bean, not a list as in the product models, so missing user data shows up as
     * a null from getOData().
     */
    private ODataBean oData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOTPVerify() {
        return OTPVerify;
    }

    public void setOTPVerify(String OTPVerify) {
        this.OTPVerify = OTPVerify;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public ValidationErrorsBean getValidationErrors() {
        return validationErrors;
    }

    public void setValidationErrors(ValidationErrorsBean validationErrors) {
        this.validationErrors = validationErrors;
    }

    public ODataBean getOData() {
        return oData;
    }

    public void setOData(ODataBean oData) {
        this.oData = oData;
    }

    /**
     * The class is empty, so any validation detail in the source data is dropped.
     */
    public static class ValidationErrorsBean {
    }

    /**
     * Holds the user and account values, all as Strings. The accessors are declared in a different
     * order from the fields, so look members up by name rather than by position.
     */
    public static class ODataBean {

        private String user_id;
        private String dial_code;
        private String user_full_name;
        private String user_email;
        private String user_country_id;
        private String country_name;
        private String user_type;
        private String user_image;
        private String firebase_user_key;
        private String referal_code;
        /**
         * The temp_ dial code and phone number are fields separate from dial_code and
         * phone_number, and nothing in this class copies one pair into the other.
         */
        private String temp_dial_code;
        private String temp_phone_number;
        private String phone_number;
        /**
         * points, cash_points_in_currency and signle_cash_point_value are numeric-looking strings.
         * A value such as "120" must go through Integer.parseInt or a similar call, which throws
         * on null or empty text.
         */
        private String points;
        private String cash_points_in_currency;
        private String signle_cash_point_value;
        private String trn_no;
        private String company_name;
        /**
         * login_type is free text, and this class enforces no set of allowed values.
         */
        private String login_type;

        public String getUser_full_name() {
            return user_full_name;
        }

        public void setUser_full_name(String user_full_name) {
            this.user_full_name = user_full_name;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public String getLogin_type() {
            return login_type;
        }

        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }

        public String getUser_country_id() {
            return user_country_id;
        }

        public void setUser_country_id(String user_country_id) {
            this.user_country_id = user_country_id;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getReferal_code() {
            return referal_code;
        }

        public void setReferal_code(String referal_code) {
            this.referal_code = referal_code;
        }

        public String getDial_code() {
            return dial_code;
        }

        public void setDial_code(String dial_code) {
            this.dial_code = dial_code;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getFirebase_user_key() {
            return firebase_user_key;
        }

        public void setFirebase_user_key(String firebase_user_key) {
            this.firebase_user_key = firebase_user_key;
        }

        public String getTemp_dial_code() {
            return temp_dial_code;
        }

        public void setTemp_dial_code(String temp_dial_code) {
            this.temp_dial_code = temp_dial_code;
        }

        public String getTemp_phone_number() {
            return temp_phone_number;
        }

        public void setTemp_phone_number(String temp_phone_number) {
            this.temp_phone_number = temp_phone_number;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getCash_points_in_currency() {
            return cash_points_in_currency;
        }

        public void setCash_points_in_currency(String cash_points_in_currency) {
            this.cash_points_in_currency = cash_points_in_currency;
        }

        /**
         * The accessor name matches the field spelling exactly, so keep both in step if either one
         * is renamed.
         */
        public String getSignle_cash_point_value() {
            return signle_cash_point_value;
        }

        public void setSignle_cash_point_value(String signle_cash_point_value) {
            this.signle_cash_point_value = signle_cash_point_value;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getTrn_no() {
            return trn_no;
        }

        public void setTrn_no(String trn_no) {
            this.trn_no = trn_no;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
