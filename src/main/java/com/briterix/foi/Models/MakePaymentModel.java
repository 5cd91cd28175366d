package com.briterix.foi.Models;

import java.io.Serializable;

/**
 * Gson model of the make_payment reply. oData is one object.
 */
public class MakePaymentModel {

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

    /**
     * Serializable: it is handed to PaymentActivity as the "datas" extra.
     */
    public static class ODataBean implements Serializable {

        /**
         * The payment page to open.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
