package com.briterix.foi.Models;

/**
 * Gson model of the reply to placing an order and to reporting a gateway result. oData is one
 * object. Status "6" asks the user to confirm and continue.
 */
public class PlaceOrderModel {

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

        private String order_no;
        /**
         * Read for card orders, to start make_payment.
         */
        private String transaction_id_no;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getTransaction_id_no() {
            return transaction_id_no;
        }

        public void setTransaction_id_no(String transaction_id_no) {
            this.transaction_id_no = transaction_id_no;
        }
    }
}
