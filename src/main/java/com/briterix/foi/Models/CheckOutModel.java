package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the checkout summary. oData is one object; amounts are text that the caller parses
 * with Float.parseFloat.
 */
public class CheckOutModel {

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

        private List<CartProductsBean> cartProducts;
        private String subTotal;
        private String shippingCharge;
        private String grandTotal;
        private String total_cart_cash_points;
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

        public String getExpress_status() {
            return express_status;
        }

        public void setExpress_status(String express_status) {
            this.express_status = express_status;
        }

        public String getIs_express_exist() {
            return is_express_exist;
        }

        public void setIs_express_exist(String is_express_exist) {
            this.is_express_exist = is_express_exist;
        }

        public List<?> getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(List<?> userAddress) {
            this.userAddress = userAddress;
        }

        public static class CartProductsBean {

            private String product_id;
            private String product_attrb_id;
            private String product_name;
            private String product_image;
            private String variation_desc;
            private String sale_price;
            private String regular_price;
            private String cart_quantity;
            private String out_of_stock;
            private String is_inactive;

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

            public String getVariation_desc() {
                return variation_desc;
            }

            public void setVariation_desc(String variation_desc) {
                this.variation_desc = variation_desc;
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
        }
    }
}
