/*
 * Holds the cart reply as Gson fills it: status and message over one object with the product rows,
 * the product count, currency, grand total and cash points. Every value, numbers included, stays a
 * string as sent, so the reader parses what it needs. The rows are a nested class that
 * CheckOutModel extends for its own rows.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the cart, returned by every cart call (get, add, reduce, delete). oData is one
 * object.
 */
public class CartModel {

    /**
     * Gson leaves any field null when the reply omits its key.
     */
    private String status;
    private String message;
    /**
     * A single object, unlike the list-shaped oData of the address reply.
     */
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
         * Number of products in the cart; callers parse it with Integer.valueOf.
         */
        private String total_products;
        /**
         * Sent separately from total_products; nothing here keeps the two in step.
         */
        private List<CartProductsBean> cartProducts;
        /**
         * Held apart from grandTotal; the bean never joins them.
         */
        private String currency;
        /**
         * Text as sent; nothing here recomputes it from the row prices or quantities.
         */
        private String grandTotal;
        /**
         * Also text; parse it before doing any arithmetic.
         */
        private String total_cart_cash_points;

        /**
         * Returns the raw text, such as "3"; a missing key gives null, which Integer.valueOf
         * rejects.
         */
        public String getTotal_products() {
            return total_products;
        }

        public void setTotal_products(String total_products) {
            this.total_products = total_products;
        }

        public List<CartProductsBean> getCartProducts() {
            return cartProducts;
        }

        public void setCartProducts(List<CartProductsBean> cartProducts) {
            this.cartProducts = cartProducts;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public void setGrandTotal(String grandTotal) {
            this.grandTotal = grandTotal;
        }

        public String getTotal_cart_cash_points() {
            return total_cart_cash_points;
        }

        public void setTotal_cart_cash_points(String total_cart_cash_points) {
            this.total_cart_cash_points = total_cart_cash_points;
        }

        /**
         * out_of_stock and is_inactive are "1" when the row cannot be bought; an empty
         * whole_product_required hides final_price.
         */
        public static class CartProductsBean {

            /**
             * CheckOutModel's row class extends this one, so every field added here is also filled
             * for checkout rows.
             */
            private String product_id;
            private String product_attrb_id;
            private String product_name;
            private String product_image;
            /**
             * Two prices per row, kept as sent; this class does not compare them.
             */
            private String sale_price;
            private String regular_price;
            /**
             * Quantity as text, such as "2"; parse it before adding or subtracting.
             */
            private String cart_quantity;
            private String out_of_stock;
            private String is_inactive;
            private String whole_product_required;
            private String final_price;

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getProduct_attrb_id() {
                return product_attrb_id;
            }

            public void setProduct_attrb_id(String product_attrb_id) {
                this.product_attrb_id = product_attrb_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_image() {
                return product_image;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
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

            public String getCart_quantity() {
                return cart_quantity;
            }

            public void setCart_quantity(String cart_quantity) {
                this.cart_quantity = cart_quantity;
            }

            /**
             * Returns the flag as text; "1".equals(getOut_of_stock()) stays false on null.
             */
            public String getOut_of_stock() {
                return out_of_stock;
            }

            public void setOut_of_stock(String out_of_stock) {
                this.out_of_stock = out_of_stock;
            }

            public String getIs_inactive() {
                return is_inactive;
            }

            public void setIs_inactive(String is_inactive) {
                this.is_inactive = is_inactive;
            }

            public String getWhole_product_required() {
                return whole_product_required;
            }

            public void setWhole_product_required(String whole_product_required) {
                this.whole_product_required = whole_product_required;
            }

            /**
             * Returned whatever whole_product_required holds; this getter does not apply the
             * hiding itself.
             */
            public String getFinal_price() {
                return final_price;
            }

            public void setFinal_price(String final_price) {
                this.final_price = final_price;
            }
        }
    }
}
