/*
 * Holds the parsed reply that starts a card payment: a text status and message, plus one nested
 * object whose only field is invoice_id. Gson binds each private field to the JSON key of the same
 * name.
 */
package com.briterix.foi.Models;

/**
 * Gson model of the card payment start. oData is one object; invoice_id becomes the gateway
 * transaction id.
 */
public class PaymentInitiateModel {

    private String status;
    private String message;
    /**
     * Null when the reply has no oData key; getOData() then returns null, and calling
     * getInvoice_id() on that would throw.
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

        private String invoice_id;

        public String getInvoice_id() {
            return invoice_id;
        }

        public void setInvoice_id(String invoice_id) {
            this.invoice_id = invoice_id;
        }
    }
}
