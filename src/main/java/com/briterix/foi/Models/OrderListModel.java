/*
 * Holds a response made of a status, a message, an empty validation-errors holder and a list of
 * beans, each of which combines order fields, one product's fields and a nested driver bean. All
 * values are Strings kept as given, so dates, prices, quantities and coordinates must be parsed by
 * callers, and each is null until set. Only the nested driver bean implements Serializable. The
 * outer model and its list beans do not, so only the driver part can go where Java serialization
 * is required.
 */
package com.briterix.foi.Models;

import java.io.Serializable;
import java.util.List;

public class OrderListModel {

    /**
     * Response status text, which nothing here checks against message or against the contents of
     * oData.
     */
    private String status;
    private String message;
    private ValidationErrorsBean validationErrors;
    /**
     * This stays null until setOData runs, and an empty list is also possible, so callers must
     * treat the two cases separately.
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
     * Returns the stored list reference rather than a copy, so edits made through it change this
     * model.
     */
    public List<ODataBean> getOData() {
        return oData;
    }

    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    /**
     * The class has no fields, so validation details in the source data are not kept.
     */
    public static class ValidationErrorsBean {
    }

    /**
     * Each element repeats order-level fields such as order_id and the totals next to the fields
     * of a single product. Nothing here stops several elements from sharing one order_id while
     * carrying different products.
     */
    public static class ODataBean {

        /**
         * allow_back_order is a String, not a boolean, so callers have to test its text.
         */
        private String allow_back_order;

        /**
         * The commission prices are stored next to the regular and sale prices, and nothing here
         * derives one from another.
         */
        private String commission_regular_price;
        private String commission_sales_price;
        /**
         * Currency is a field of its own, and no code in this class ties any price string to it.
         */
        private String currency;

        /**
         * Dates are raw strings with no format enforced here, so parsing one needs a pattern
         * chosen by the caller.
         */
        private String delivery_date;
        /**
         * This is null when no driver data was set, so callers must check it before reading any
         * driver field.
         */
        private DriverDetailsBean driver_details;
        /**
         * earned_cash_points is a string, so a value such as "15" has to be parsed before it can
         * be used in arithmetic.
         */
        private String earned_cash_points;
        /**
         * is_inactive is held as text rather than a boolean.
         */
        private String is_inactive;
        private String order_date;
        /**
         * The sub, tax, shipping and grand amounts are independent strings, and nothing here
         * computes the grand total. With a sub total of "100.00", tax of "5.00" and shipping of
         * "10.00", the grand total is whatever string was stored, not a computed 115.00.
         */
        private String order_grand_total;
        private String order_id;
        /**
         * order_no and order_id are separate strings, and no code here derives one from the other.
         */
        private String order_no;
        private String order_shipping_charge;

        /**
         * order_status is free text, so any comparison against fixed values happens in the
         * callers.
         */
        private String order_status;
        private String order_sub_total;
        private String order_tax_total;

        /**
         * product_attrb_id sits beside product_id, and nothing here requires either one to be set.
         */
        private String product_attrb_id;
        private String product_desc;
        private String product_desc_short;
        private String product_id;
        private String product_image;
        private String product_name;
        /**
         * Typed as List<String>, unlike the wildcard list in FavouriteModel, so elements need no
         * cast.
         */
        private List<String> product_images;
        /**
         * The line total and the unit price are both stored as given. Nothing checks that the
         * total equals unit price times product_quantity, so a unit price of "20" and a quantity
         * of "3" can sit beside any total string.
         */
        private String product_order_total_price;
        private String product_order_unit_price;
        /**
         * product_quantity is a string, so "3" must be parsed, and Integer.parseInt throws on
         * null, on empty text or on decimal text such as "3.0".
         */
        private String product_quantity;

        /**
         * is_favourite is held as text, so readers compare strings rather than booleans.
         */
        private String is_favourite;
        private String rated_users;
        private String rating;
        /**
         * Regular and sale prices come in plain and _bc forms, and this class does no conversion
         * or selection between them.
         */
        private String regular_price;
        private String regular_price_bc;
        private String sale_price;
        private String sale_price_bc;
        /**
         * product_type and variation_desc are free text, and no fixed set of types is enforced.
         */
        private String product_type;
        private String variation_desc;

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

        public String getRegular_price() {
            return regular_price;
        }

        public void setRegular_price(String regular_price) {
            this.regular_price = regular_price;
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

        public String getRegular_price_bc() {
            return regular_price_bc;
        }

        public void setRegular_price_bc(String regular_price_bc) {
            this.regular_price_bc = regular_price_bc;
        }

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

        public String getAllow_back_order() {
            return allow_back_order;
        }

        public void setAllow_back_order(String allow_back_order) {
            this.allow_back_order = allow_back_order;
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

        public String getIs_inactive() {
            return is_inactive;
        }

        public void setIs_inactive(String is_inactive) {
            this.is_inactive = is_inactive;
        }

        public String getProduct_order_total_price() {
            return product_order_total_price;
        }

        public void setProduct_order_total_price(String product_order_total_price) {
            this.product_order_total_price = product_order_total_price;
        }

        public String getProduct_order_unit_price() {
            return product_order_unit_price;
        }

        public void setProduct_order_unit_price(String product_order_unit_price) {
            this.product_order_unit_price = product_order_unit_price;
        }

        public String getProduct_quantity() {
            return product_quantity;
        }

        public void setProduct_quantity(String product_quantity) {
            this.product_quantity = product_quantity;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sub_total() {
            return order_sub_total;
        }

        public void setOrder_sub_total(String order_sub_total) {
            this.order_sub_total = order_sub_total;
        }

        public String getOrder_grand_total() {
            return order_grand_total;
        }

        public void setOrder_grand_total(String order_grand_total) {
            this.order_grand_total = order_grand_total;
        }

        public String getOrder_tax_total() {
            return order_tax_total;
        }

        public void setOrder_tax_total(String order_tax_total) {
            this.order_tax_total = order_tax_total;
        }

        public String getOrder_shipping_charge() {
            return order_shipping_charge;
        }

        public void setOrder_shipping_charge(String order_shipping_charge) {
            this.order_shipping_charge = order_shipping_charge;
        }

        public String getEarned_cash_points() {
            return earned_cash_points;
        }

        public void setEarned_cash_points(String earned_cash_points) {
            this.earned_cash_points = earned_cash_points;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public void setDelivery_date(String delivery_date) {
            this.delivery_date = delivery_date;
        }

        /**
         * May return null when no driver data is present, so check the result before reading
         * coordinates or ids.
         */
        public DriverDetailsBean getDriver_details() {
            return driver_details;
        }

        /**
         * Stores the reference as given, so a bean later passed elsewhere is the same object held
         * here.
         */
        public void setDriver_details(DriverDetailsBean driver_details) {
            this.driver_details = driver_details;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        /**
         * Returns the stored list reference, which may be null.
         */
        public List<String> getProduct_images() {
            return product_images;
        }

        public void setProduct_images(List<String> product_images) {
            this.product_images = product_images;
        }

        /**
         * Serializable because OrderDetailsModel's DriverDetailsBean extends it and is handed to
         * DriverTrackingActivity as an intent extra.
         */
        public static class DriverDetailsBean implements Serializable {

            /**
             * The class declares no serialVersionUID, so Java derives one from the class shape.
             * Adding, removing or retyping a field here changes that id, and instances serialized
             * under the old shape can then fail to deserialize.
             */
            private String arriving_time;
            /**
             * Coordinates are strings and must be parsed before use, as in
             * Double.parseDouble("25.2"). That call throws NumberFormatException on empty text and
             * NullPointerException on null.
             */
            private String destination_lat;
            private String destination_lon;
            /**
             * driver_fcm_token and driver_firebase_id are separate strings, and this class does
             * not link either one to driver_id.
             */
            private String driver_fcm_token;
            private String driver_firebase_id;
            private String driver_id;
            private String driver_image;
            private String driver_name;
            private String source_lat;
            private String source_lon;
            /**
             * This status is separate from the outer OrderListModel status and from order_status;
             * nothing here ties the three together.
             */
            private String status;
            /**
             * The vehicle fields are free text with no validation.
             */
            private String vehicle_no;
            private String vehicle_type;

            public String getDriver_id() {
                return driver_id;
            }

            public void setDriver_id(String driver_id) {
                this.driver_id = driver_id;
            }

            public String getDriver_name() {
                return driver_name;
            }

            public void setDriver_name(String driver_name) {
                this.driver_name = driver_name;
            }

            public String getDriver_image() {
                return driver_image;
            }

            public void setDriver_image(String driver_image) {
                this.driver_image = driver_image;
            }

            public String getDriver_firebase_id() {
                return driver_firebase_id;
            }

            public void setDriver_firebase_id(String driver_firebase_id) {
                this.driver_firebase_id = driver_firebase_id;
            }

            public String getDriver_fcm_token() {
                return driver_fcm_token;
            }

            public void setDriver_fcm_token(String driver_fcm_token) {
                this.driver_fcm_token = driver_fcm_token;
            }

            /**
             * Returns the raw string, so convert it before comparing or computing with
             * coordinates.
             */
            public String getSource_lat() {
                return source_lat;
            }

            public void setSource_lat(String source_lat) {
                this.source_lat = source_lat;
            }

            public String getSource_lon() {
                return source_lon;
            }

            public void setSource_lon(String source_lon) {
                this.source_lon = source_lon;
            }

            public String getDestination_lat() {
                return destination_lat;
            }

            public void setDestination_lat(String destination_lat) {
                this.destination_lat = destination_lat;
            }

            public String getDestination_lon() {
                return destination_lon;
            }

            public void setDestination_lon(String destination_lon) {
                this.destination_lon = destination_lon;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getArriving_time() {
                return arriving_time;
            }

            public void setArriving_time(String arriving_time) {
                this.arriving_time = arriving_time;
            }

            public String getVehicle_type() {
                return vehicle_type;
            }

            public void setVehicle_type(String vehicle_type) {
                this.vehicle_type = vehicle_type;
            }

            public String getVehicle_no() {
                return vehicle_no;
            }

            public void setVehicle_no(String vehicle_no) {
                this.vehicle_no = vehicle_no;
            }
        }
    }
}
