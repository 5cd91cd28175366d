/*
 * Holds the checkout reply as Gson fills it: status and message over one object with the rows, the
 * three amounts, cash points, the express delivery flags and the user's addresses. Rows reuse the
 * cart row class and add a variation description. Nothing is computed or checked here; flags and
 * amounts stay text as sent.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the checkout summary. oData is one object; amounts are text that the caller parses
 * with Float.parseFloat.
 */
public class CheckOutModel {

    private String status;
    private String message;
    /**
     * One object, as in the cart reply.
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
         * Rows carry every cart row field plus variation_desc, since their class extends the
         * cart's.
         */
        private List<CartProductsBean> cartProducts;
        /**
         * The three amounts arrive separately; the grand total is not derived from subTotal and
         * shippingCharge here.
         */
        private String subTotal;
        private String shippingCharge;
        private String grandTotal;
        /**
         * Text like the amounts; parse it before use.
         */
        private String total_cart_cash_points;
        /**
         * Plain text beside the two express flags, which are the values to test.
         */
        private String express_text;
        /**
         * "1" when express delivery can be chosen now.
         */
        private String express_status;
        /**
         * "1" when the cart holds express products, which forces express delivery.
         */
        private String is_express_exist;
        /**
         * Only its size is read: zero means the user has no address yet.
         */
        private List<?> userAddress;

        public List<CartProductsBean> getCartProducts() {
            return cartProducts;
        }

        public void setCartProducts(List<CartProductsBean> cartProducts) {
            this.cartProducts = cartProducts;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public void setSubTotal(String subTotal) {
            this.subTotal = subTotal;
        }

        public String getShippingCharge() {
            return shippingCharge;
        }

        public void setShippingCharge(String shippingCharge) {
            this.shippingCharge = shippingCharge;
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

        public String getExpress_text() {
            return express_text;
        }

        public void setExpress_text(String express_text) {
            this.express_text = express_text;
        }

        /**
         * Test with "1".equals(...) so a missing value reads as not available.
         */
        public String getExpress_status() {
            return express_status;
        }

        public void setExpress_status(String express_status) {
            this.express_status = express_status;
        }

        /**
         * Returned as text; a null from a missing key is not "1".
         */
        public String getIs_express_exist() {
            return is_express_exist;
        }

        public void setIs_express_exist(String is_express_exist) {
            this.is_express_exist = is_express_exist;
        }

        /**
         * A missing key leaves null, not an empty list, so check for null before taking the size.
         */
        public List<?> getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(List<?> userAddress) {
            this.userAddress = userAddress;
        }

        /** The cart's row, with the variation's description. */
        public static class CartProductsBean extends CartModel.ODataBean.CartProductsBean {

            /**
             * The only field this row adds; all the others come from the cart row.
             */
            private String variation_desc;

            public String getVariation_desc() {
                return variation_desc;
            }

            public void setVariation_desc(String variation_desc) {
                this.variation_desc = variation_desc;
            }
        }
    }
}
