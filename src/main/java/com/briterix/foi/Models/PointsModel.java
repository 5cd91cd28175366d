package com.briterix.foi.Models;

/**
 * Gson model of the user's points for redeeming at checkout. oData is one object; the values are
 * text the caller parses.
 */
public class PointsModel {

    private String status;
    private String message;
    private ODataBean oData;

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

    public static class ODataBean {

        /**
         * Whole number of points; below 2500 nothing can be redeemed.
         */
        private String points;
        /**
         * What all the points are worth in money.
         */
        private String cash_points_in_currency;
        /**
         * What one point is worth; spelled as the JSON key.
         */
        private String signle_cash_point_value;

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
