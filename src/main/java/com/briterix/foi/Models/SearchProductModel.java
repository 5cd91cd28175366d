/*
 * Holds a product search response: a status and message, an empty ValidationErrorsBean, and oData
 * as a list of ODataBean items, one per product. Each item carries names, descriptions, images, a
 * favourite flag, rating, several price variants and stock fields. Every scalar is a String. The
 * file has no parsing helper and no Gson import; a reflective mapper such as Gson fills the fields
 * by matching JSON keys to their names and leaves absent keys null. The nested types share names
 * with those in the other models but are distinct classes, so one cannot be passed where another
 * is expected.
 */
package com.briterix.foi.Models;

import java.util.List;

public class SearchProductModel {

    private String status;
    private String message;
    /**
     * Null when the key is absent; when present it holds no details, because its class has no
     * fields.
     */
    private ValidationErrorsBean validationErrors;
    /**
     * A reflective mapper reads the element type ODataBean from this generic field, so each array
     * element becomes a SearchProductModel.ODataBean. A missing oData key leaves this null, not an
     * empty list, so loops over it need a null check.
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
     * Returns the stored list itself, so changes made through it are seen by this model.
     */
    public List<ODataBean> getOData() {
        return oData;
    }

    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    /**
     * Fieldless, so any keys inside validationErrors are dropped and only its presence is kept.
     */
    public static class ValidationErrorsBean {
    }

    /**
     * One search hit. Its field names are also the JSON keys, so renaming one silently leaves it
     * null after parsing.
     */
    public static class ODataBean {

        /**
         * Ids, counts, rating and the is_ flags are all Strings. A JSON number or boolean for them
         * is read as its text, so comparisons and arithmetic must parse the value first.
         */
        private String product_id;
        private String product_name;
        private String product_desc_short;
        private String product_desc;
        private String product_type;
        private String variation_desc;
        private String product_image;
        private String is_favourite;
        private String rated_users;
        private String rating;
        private String product_attrb_id;
        /**
         * Sale, regular, base and commission prices are kept side by side as delivered. Nothing
         * here picks one of them or converts between them.
         */
        private String sale_price;
        private String regular_price;
        private String sale_price_bc;
        private String regular_price_bc;
        private String commission_sales_price;
        private String commission_regular_price;
        /**
         * stock_quantity, order_placed and stock_available are stored separately. This class does
         * not derive one from the others or keep them consistent.
         */
        private String stock_quantity;
        private String order_placed;
        private String stock_available;
        private String is_inactive;
        /**
         * Built from a JSON array of strings; it is separate from the single product_image above,
         * and nothing here keeps the two in step.
         */
        private List<String> product_images;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_desc_short() {
            return product_desc_short;
        }

        public void setProduct_desc_short(String product_desc_short) {
            this.product_desc_short = product_desc_short;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public void setProduct_desc(String product_desc) {
            this.product_desc = product_desc;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getVariation_desc() {
            return variation_desc;
        }

        public void setVariation_desc(String variation_desc) {
            this.variation_desc = variation_desc;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public String getIs_favourite() {
            return is_favourite;
        }

        public void setIs_favourite(String is_favourite) {
            this.is_favourite = is_favourite;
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

        public String getProduct_attrb_id() {
            return product_attrb_id;
        }

        public void setProduct_attrb_id(String product_attrb_id) {
            this.product_attrb_id = product_attrb_id;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getRegular_price() {
            return regular_price;
        }

        public void setRegular_price(String regular_price) {
            this.regular_price = regular_price;
        }

        public String getSale_price_bc() {
            return sale_price_bc;
        }

        public void setSale_price_bc(String sale_price_bc) {
            this.sale_price_bc = sale_price_bc;
        }

        public String getRegular_price_bc() {
            return regular_price_bc;
        }

        public void setRegular_price_bc(String regular_price_bc) {
            this.regular_price_bc = regular_price_bc;
        }

        public String getCommission_sales_price() {
            return commission_sales_price;
        }

        public void setCommission_sales_price(String commission_sales_price) {
            this.commission_sales_price = commission_sales_price;
        }

        public String getCommission_regular_price() {
            return commission_regular_price;
        }

        public void setCommission_regular_price(String commission_regular_price) {
            this.commission_regular_price = commission_regular_price;
        }

        public String getStock_quantity() {
            return stock_quantity;
        }

        public void setStock_quantity(String stock_quantity) {
            this.stock_quantity = stock_quantity;
        }

        public String getOrder_placed() {
            return order_placed;
        }

        public void setOrder_placed(String order_placed) {
            this.order_placed = order_placed;
        }

        public String getStock_available() {
            return stock_available;
        }

        public void setStock_available(String stock_available) {
            this.stock_available = stock_available;
        }

        public String getIs_inactive() {
            return is_inactive;
        }

        public void setIs_inactive(String is_inactive) {
            this.is_inactive = is_inactive;
        }

        /**
         * Hands back the stored list, not a copy, so edits through it change this item.
         */
        public List<String> getProduct_images() {
            return product_images;
        }

        public void setProduct_images(List<String> product_images) {
            this.product_images = product_images;
        }
    }
}
