/*
 * Holds the response to a profile update: a status, an OTPVerify value, a message, an empty
 * ValidationErrorsBean and an ODataBean with the user's account, contact and points fields. There
 * is no parsing helper here. Fields are filled by name by a reflective mapper such as Gson or
 * through the setters, and absent keys stay null. Its ODataBean repeats the first sixteen fields
 * of ProfileModel.ODataBean, but it is a separate class, so neither can be assigned to the other.
 */
package com.briterix.foi.Models;

public class UpdateProfile {

    private String status;
    /**
     * Capitalised unlike the other fields, so the JSON key must be exactly OTPVerify for a
     * name-matching mapper to fill it. It is held as a String, with no check on its content.
     */
    private String OTPVerify;
    private String message;
    /**
     * Has no fields of its own, so only whether validationErrors was present is kept.
     */
    private ValidationErrorsBean validationErrors;
    /**
     * Null when the response omits oData, so callers need to check it before reading user details.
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
     * Fieldless, so nothing inside validationErrors is retained.
     */
    public static class ValidationErrorsBean {
    }

    /**
     * Lacks cash_point_ratio, company_name and trn_no, so those keys in a response are ignored
     * here. Copying this into a ProfileModel.ODataBean has to be done field by field.
     */
    public static class ODataBean {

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
        /**
         * Kept apart from dial_code and phone_number. Nothing in this class copies one pair into
         * the other.
         */
        private String temp_dial_code;
        private String temp_phone_number;
        /**
         * Points and cash values are Strings; a JSON number is read as its text, so parse before
         * doing arithmetic.
         */
        private String points;
        private String cash_points_in_currency;
        private String signle_cash_point_value;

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
    }
}
