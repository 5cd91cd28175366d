/*
 * Holds a points response: a status, a message, an ODataBean with the points count, its cash value
 * and the value of a single point, and an empty ValidationErrorsBean. Each class has a static
 * objectFromData that runs Gson.fromJson, which matches JSON keys to field names exactly.
 */
package com.briterix.foi.Models;

import com.google.gson.Gson;

public class UserPointsModel {

    private String status;
    private String message;
    private ODataBean oData;
    private ValidationErrorsBean validationErrors;

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException. A response without oData leaves
     * getOData returning null.
     */
    public static UserPointsModel objectFromData(String str) {
        return new Gson().fromJson(str,UserPointsModel.class);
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

    public static class ODataBean {

        /**
         * All three values are Strings, so a JSON number is read as its text. Nothing here
         * computes one value from the others or checks that they agree.
         */
        private String points;
        private String cash_points_in_currency;
        private String signle_cash_point_value;
        /**
         * Parses a bare data object without the response wrapper.
         */
        public static ODataBean objectFromData(String str) {
            return new Gson().fromJson(str,ODataBean.class);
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

    /**
     * Fieldless, so parsing keeps no error details, only whether the object was present.
     */
    public static class ValidationErrorsBean {
        public static ValidationErrorsBean objectFromData(String str) {
            return new Gson().fromJson(str,ValidationErrorsBean.class);
        }
    }
}
