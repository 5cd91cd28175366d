/*
 * Holds a response made of a status, a message, an empty validation-errors holder and a list of
 * product beans in which every value is a String. Callers read getOData() and then the per-product
 * getters. Nothing here parses, validates or supplies defaults, so each value stays null until it
 * is set, and numeric-looking values such as prices, ratings and stock counts must be parsed by
 * the caller. Getters and setters return and store the exact references they are given, so the
 * list from getOData() is the live list held here.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Same envelope as OrderListModel: status, message, an empty ValidationErrorsBean and a list. Its
 * ODataBean is a distinct type, so elements of the two models cannot be swapped.
 */
public class FavouriteModel {

    /**
     * Status text is kept as a plain String, and nothing here checks it against message or against
     * whether oData holds anything.
     */
    private String status;
    private String message;
    private ValidationErrorsBean validationErrors;
    /**
     * This stays null until setOData runs, and it can also be set to an empty list, so callers
     * must handle null and empty as two separate cases.
     */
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

    public ValidationErrorsBean getValidationErrors() {
        return validationErrors;
    }

    public void setValidationErrors(ValidationErrorsBean validationErrors) {
        this.validationErrors = validationErrors;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it are seen by
     * every holder of this model.
     */
    public List<ODataBean> getOData() {
        return oData;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through
     * getOData().
     */
    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    /**
     * The class has no fields, so any validation details in the source data are not kept.
     */
    public static class ValidationErrorsBean {
    }

    /**
     * Product data without order totals. Adds order_placed and the stock fields, which
     * OrderListModel's element lacks.
     */
    public static class ODataBean {

        /**
         * The commission prices are stored next to the regular and sale prices as separate
         * strings, and nothing in this class derives one from another.
         */
        private String commission_regular_price;
        private String commission_sales_price;
        /**
         * is_favourite and is_inactive are held as Strings rather than booleans, so callers have
         * to compare text, and null means the value was never set.
         */
        private String is_favourite;
        private String is_inactive;
        private String order_placed;
        private String product_attrb_id;
        private String product_desc;
        private String product_desc_short;
        private String product_id;
        private String product_image;
        private String product_name;
        private String product_type;
        private String rated_users;
        private String rating;
        private String regular_price;
        /**
         * The _bc price fields are kept apart from regular_price and sale_price, and this class
         * does no conversion between the two pairs.
         */
        private String regular_price_bc;
        private String sale_price;
        private String sale_price_bc;
        /**
         * Stock availability and quantity are both strings. A quantity such as "5" must be parsed
         * before any arithmetic, and Integer.parseInt throws on null, on empty text or on decimal
         * text such as "5.0".
         */
        private String stock_available;
        private String stock_quantity;
        private String variation_desc;
        /**
         * Declared with a wildcard, so elements come back as Object and need a cast, whereas
         * OrderListModel types the same field as List<String>.
         */
        private List<?> product_images;

        public String getCommission_regular_price() {
            return commission_regular_price;
        }

        public void setCommission_regular_price(String commission_regular_price) {
            this.commission_regular_price = commission_regular_price;
        }

        public String getCommission_sales_price() {
            return commission_sales_price;
        }

        public void setCommission_sales_price(String commission_sales_price) {
            this.commission_sales_price = commission_sales_price;
        }

        public String getIs_favourite() {
            return is_favourite;
        }

        public void setIs_favourite(String is_favourite) {
            this.is_favourite = is_favourite;
        }

        public String getIs_inactive() {
            return is_inactive;
        }

        public void setIs_inactive(String is_inactive) {
            this.is_inactive = is_inactive;
        }

        public String getOrder_placed() {
            return order_placed;
        }

        public void setOrder_placed(String order_placed) {
            this.order_placed = order_placed;
        }

        public String getProduct_attrb_id() {
            return product_attrb_id;
        }

        public void setProduct_attrb_id(String product_attrb_id) {
            this.product_attrb_id = product_attrb_id;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public void setProduct_desc(String product_desc) {
            this.product_desc = product_desc;
        }

        public String getProduct_desc_short() {
            return product_desc_short;
        }

        public void setProduct_desc_short(String product_desc_short) {
            this.product_desc_short = product_desc_short;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getRated_users() {
            return rated_users;
        }

        public void setRated_users(String rated_users) {
            this.rated_users = rated_users;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getRegular_price() {
            return regular_price;
        }

        public void setRegular_price(String regular_price) {
            this.regular_price = regular_price;
        }

        public String getRegular_price_bc() {
            return regular_price_bc;
        }

        public void setRegular_price_bc(String regular_price_bc) {
            this.regular_price_bc = regular_price_bc;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getSale_price_bc() {
            return sale_price_bc;
        }

        public void setSale_price_bc(String sale_price_bc) {
            this.sale_price_bc = sale_price_bc;
        }

        public String getStock_available() {
            return stock_available;
        }

        public void setStock_available(String stock_available) {
            this.stock_available = stock_available;
        }

        public String getStock_quantity() {
            return stock_quantity;
        }

        public void setStock_quantity(String stock_quantity) {
            this.stock_quantity = stock_quantity;
        }

        public String getVariation_desc() {
            return variation_desc;
        }

        public void setVariation_desc(String variation_desc) {
            this.variation_desc = variation_desc;
        }

        /**
         * Returns the wildcard list as stored. Reading an element as a String needs a cast, and
         * that cast fails at runtime if the element has another type.
         */
        public List<?> getProduct_images() {
            return product_images;
        }

        public void setProduct_images(List<?> product_images) {
            this.product_images = product_images;
        }
    }
}
