/*
 * Holds a reply of status and message text plus a list of order rows. Each row has ids, dates, a
 * quantity, a status code and the points earned. Every value is a String kept as given, so dates
 * stay unparsed, and quantities and points must be converted before any arithmetic or sum.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the orders that earned points. oData is a list of orders, read like
 * OrderListModel's.
 */
public class MyPointsModel {

    private String status;
    private String message;
    private List<ODataBean> oData;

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

    /**
     * Returns the stored list itself, which is null until setOData runs, so iterate only after a
     * null check.
     */
    public List<ODataBean> getOData() {
        return oData;
    }

    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    public static class ODataBean {

        private String order_id;
        private String order_no;
        /**
         * Dates are text in whatever form the reply used; nothing here parses them or compares
         * order_date with delivery_date.
         */
        private String order_date;
        /**
         * Text quantity; Integer.parseInt("2") gives 2, and null or non-numeric text throws
         * NumberFormatException.
         */
        private String product_quantity;
        /**
         * "0" cancelled, "1" accepted, "2" despatched, "3" delivered.
         */
        private String order_status;
        private String delivery_date;
        /**
         * Text; Integer.parseInt("40") gives 40, while null or a decimal such as "4.5" throws
         * NumberFormatException, so pick the parse that fits the data.
         */
        private String earned_cash_points;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getProduct_quantity() {
            return product_quantity;
        }

        public void setProduct_quantity(String product_quantity) {
            this.product_quantity = product_quantity;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public void setDelivery_date(String delivery_date) {
            this.delivery_date = delivery_date;
        }

        public String getEarned_cash_points() {
            return earned_cash_points;
        }

        public void setEarned_cash_points(String earned_cash_points) {
            this.earned_cash_points = earned_cash_points;
        }
    }
}
