/*
 * Holds the reply for one order: status and message text plus one object describing the order.
 * That object carries the order number, status code and note, time slot and delivery date, payment
 * type, currency, the money lines and earned points. It also holds three nested parts: a product
 * list, an address list and a driver. All scalars are Strings kept as given, and the class
 * computes nothing, so any sum of the money lines must be worked out by the caller.
 * DriverDetailsBean reuses OrderListModel's driver fields whole, so a change there changes this
 * class too.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of one order's details. oData is one object; its keys are mostly camelCase, as the
 * getters that read them.
 */
public class OrderDetailsModel {

    private String status;
    private String message;
    /**
     * One object, not a list; getOData returns null until setOData runs.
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

        private String orderno;
        /**
         * "0" cancelled, "1" accepted, "2" despatched, "3" delivered.
         */
        private String orderStatus;
        /**
         * Free-text note held beside the status code; nothing here keeps the two in step.
         */
        private String orderStatusNote;
        private String time_slot;
        /**
         * Slot and date are both text and are never combined or parsed here.
         */
        private String deliveryDate;
        /**
         * "1" is card payment, anything else cash.
         */
        private String paymentType;
        /**
         * Stored once, apart from every money field; joining it to an amount for display is left
         * to the reader.
         */
        private String currency;
        /**
         * Each money line is independent text. Double.parseDouble("100.50") gives 100.5, and a
         * null or non-numeric value throws, so check and parse each line before any arithmetic.
         */
        private String orderSubTotal;
        private String orderDiscountedAmount;
        private String orderShippingCharge;
        private String orderAmountPaid;
        /**
         * Empty hides the whole summary.
         */
        private String orderGrandTotal;
        /**
         * Points are text like the money lines, so parse them before adding them to any total.
         */
        private String earnedCashPoints;
        private List<OrderProductListBean> orderProductList;
        /**
         * The address is typed as a list, so reading one address means checking that the list is
         * non-null and non-empty before calling get(0).
         */
        private List<UserAddressBean> userAddress;
        /**
         * Typed as this class's DriverDetailsBean, so it is also an OrderListModel driver and,
         * through that parent, Serializable.
         */
        private DriverDetailsBean driver_details;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusNote() {
            return orderStatusNote;
        }

        public void setOrderStatusNote(String orderStatusNote) {
            this.orderStatusNote = orderStatusNote;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public void setTime_slot(String time_slot) {
            this.time_slot = time_slot;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getOrderSubTotal() {
            return orderSubTotal;
        }

        public void setOrderSubTotal(String orderSubTotal) {
            this.orderSubTotal = orderSubTotal;
        }

        public String getOrderDiscountedAmount() {
            return orderDiscountedAmount;
        }

        public void setOrderDiscountedAmount(String orderDiscountedAmount) {
            this.orderDiscountedAmount = orderDiscountedAmount;
        }

        public String getOrderShippingCharge() {
            return orderShippingCharge;
        }

        public void setOrderShippingCharge(String orderShippingCharge) {
            this.orderShippingCharge = orderShippingCharge;
        }

        public String getOrderAmountPaid() {
            return orderAmountPaid;
        }

        public void setOrderAmountPaid(String orderAmountPaid) {
            this.orderAmountPaid = orderAmountPaid;
        }

        public String getOrderGrandTotal() {
            return orderGrandTotal;
        }

        public void setOrderGrandTotal(String orderGrandTotal) {
            this.orderGrandTotal = orderGrandTotal;
        }

        public String getEarnedCashPoints() {
            return earnedCashPoints;
        }

        public void setEarnedCashPoints(String earnedCashPoints) {
            this.earnedCashPoints = earnedCashPoints;
        }

        public List<OrderProductListBean> getOrderProductList() {
            return orderProductList;
        }

        public void setOrderProductList(List<OrderProductListBean> orderProductList) {
            this.orderProductList = orderProductList;
        }

        public List<UserAddressBean> getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(List<UserAddressBean> userAddress) {
            this.userAddress = userAddress;
        }

        /**
         * Null until set, so read driver fields only after checking it.
         */
        public DriverDetailsBean getDriver_details() {
            return driver_details;
        }

        public void setDriver_details(DriverDetailsBean driver_details) {
            this.driver_details = driver_details;
        }

        public static class OrderProductListBean {

            /**
             * The product is carried as the pair product_id and product_attrb_id, the same pair
             * the home and offer product beans hold.
             */
            private String product_id;
            private String product_attrb_id;
            private String product_name;
            private String product_image;
            private String product_quantity;
            /**
             * Per-product points, separate from the order's earnedCashPoints; nothing here sums
             * them into that total.
             */
            private String product_points;
            private String variation_desc;
            /**
             * A text flag rather than a boolean, so compare its text.
             */
            private String whole_product_required;
            /**
             * Text with no tie to quantity. A line with quantity "2" and final_price "30" says
             * nothing here about whether 30 is the price per unit or for both.
             */
            private String final_price;
            /**
             * Each product line carries its own order_date, and nothing checks it against the
             * order's deliveryDate.
             */
            private String order_date;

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

            public String getProduct_quantity() {
                return product_quantity;
            }

            public void setProduct_quantity(String product_quantity) {
                this.product_quantity = product_quantity;
            }

            public String getProduct_points() {
                return product_points;
            }

            public void setProduct_points(String product_points) {
                this.product_points = product_points;
            }

            public String getVariation_desc() {
                return variation_desc;
            }

            public void setVariation_desc(String variation_desc) {
                this.variation_desc = variation_desc;
            }

            public String getWhole_product_required() {
                return whole_product_required;
            }

            public void setWhole_product_required(String whole_product_required) {
                this.whole_product_required = whole_product_required;
            }

            public String getFinal_price() {
                return final_price;
            }

            public void setFinal_price(String final_price) {
                this.final_price = final_price;
            }

            public String getOrder_date() {
                return order_date;
            }

            public void setOrder_date(String order_date) {
                this.order_date = order_date;
            }
        }

        public static class UserAddressBean {

            private String cutomer_name;
            /**
             * Address parts are separate strings, so the reader has to join them into a display
             * line.
             */
            private String floor_no;
            private String location;
            /**
             * Holds the country as a name, not an id as in CountryModel, so matching it to a
             * CountryModel entry means comparing names.
             */
            private String country_name;
            /**
             * Text, so a leading zero or plus sign survives unchanged.
             */
            private String phone_no;

            public String getCutomer_name() {
                return cutomer_name;
            }

            public void setCutomer_name(String cutomer_name) {
                this.cutomer_name = cutomer_name;
            }

            public String getFloor_no() {
                return floor_no;
            }

            public void setFloor_no(String floor_no) {
                this.floor_no = floor_no;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getCountry_name() {
                return country_name;
            }

            public void setCountry_name(String country_name) {
                this.country_name = country_name;
            }

            public String getPhone_no() {
                return phone_no;
            }

            public void setPhone_no(String phone_no) {
                this.phone_no = phone_no;
            }
        }

        /**
         * The driver as in the order list: same keys and accessors, inherited from OrderListModel's
         * DriverDetailsBean, which also makes it Serializable for the tracking intent.
         */
        public static class DriverDetailsBean extends OrderListModel.ODataBean.DriverDetailsBean {
        }
    }
}
