/*
 * Holds a user-profile response read from JSON with Gson. It carries a status and message, one
 * ODataBean of account, contact, points and company fields, and a ValidationErrorsBean. The outer
 * class and both nested classes each have a static objectFromData that runs Gson.fromJson, so a
 * full response or a bare nested object can be parsed on its own. No field has a rename
 * annotation, so each JSON key must match its field name exactly, and a key absent from the JSON
 * leaves that field null. Everything else is plain getters and setters with no checks.
 */
package com.briterix.foi.Models;

import com.google.gson.Gson;

public class ProfileModel {

    private String status;
    private String message;
    /**
     * Named oData to match the JSON key. Gson binds by field name, not by the getter name
     * getOData, so renaming this field would leave it null after parsing.
     */
    private ODataBean oData;
    /**
     * Null when the response has no validationErrors key, so check it before use.
     */
    private ValidationErrorsBean validationErrors;

    /**
     * Builds a new Gson on every call and maps the whole response string. Malformed JSON makes
     * Gson throw JsonSyntaxException instead of returning a partial object.
     */
    public static ProfileModel objectFromData(String str) {
        return new Gson().fromJson(str, ProfileModel.class);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ODataBean getOData() {
        return oData;
    }

    public void setOData(ODataBean oData) {
        this.oData = oData;
    }

    public ValidationErrorsBean getValidationErrors() {
        return validationErrors;
    }

    public void setValidationErrors(ValidationErrorsBean validationErrors) {
        this.validationErrors = validationErrors;
    }

    /**
     * One user record. Gson fills it through the implicit no-argument constructor and then sets
     * each field whose key appears.
     */
    public static class ODataBean {

        /**
         * Names use underscores so they equal the JSON keys; a camel-case rename would stop Gson
         * from filling them.
         */
        private String user_full_name;
        private String user_email;
        private String user_type;
        private String user_image;
        private String login_type;
        private String user_country_id;
        private String country_name;
        private String referal_code;
        private String dial_code;
        private String phone_number;
        private String firebase_user_key;
        private String temp_dial_code;
        private String temp_phone_number;
        /**
         * The points and cash values are Strings. Gson reads a JSON number sent for them as its
         * text, so any arithmetic must parse the value first.
         */
        private String points;
        private String cash_points_in_currency;
        private String signle_cash_point_value;
        private String cash_point_ratio;
        private String company_name;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        /**
         * Reads trn_no, whose field is declared further down. Neither Java nor Gson cares about
         * declaration order.
         */
        public String getTrn_no() {
            return trn_no;
        }

        public void setTrn_no(String trn_no) {
            this.trn_no = trn_no;
        }

        /**
         * Still bound to the JSON key trn_no, even though it is declared after its accessors.
         */
        private String trn_no;


        /**
         * Parses JSON that holds only this data object rather than the full response wrapper; an
         * outer status or message key would simply be ignored.
         */
        public static ODataBean objectFromData(String str) {
            return new Gson().fromJson(str, ODataBean.class);
        }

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

        public String getSignle_cash_point_value() {
            return signle_cash_point_value;
        }

        public void setSignle_cash_point_value(String signle_cash_point_value) {
            this.signle_cash_point_value = signle_cash_point_value;
        }

        public String getCash_point_ratio() {
            return cash_point_ratio;
        }

        public void setCash_point_ratio(String cash_point_ratio) {
            this.cash_point_ratio = cash_point_ratio;
        }
    }

    /**
     * Has no fields, so Gson discards every key inside a validationErrors object. Only whether the
     * object was present (non-null) survives.
     */
    public static class ValidationErrorsBean {

        /**
         * Always yields an empty instance for a JSON object, since there is nothing to fill.
         */
        public static ValidationErrorsBean objectFromData(String str) {

            return new Gson().fromJson(str, ValidationErrorsBean.class);
        }
    }
}
