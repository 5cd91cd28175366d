/*
 * Holds the coin history reply as Gson fills it: status and message over one object that wraps the
 * transaction list. Each transaction is four strings (date, points, credit or debit marker and
 * status text) with plain getters and setters, used as sent.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the coin history. oData is one object holding the transaction list.
 */
public class CashPointModel {

    private String status;
    private String message;
    /**
     * An object, so the list sits one level down under cash_points_transaction_list.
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
         * Null when the reply omits the key, so check it before iterating.
         */
        private List<CashPointsTransactionListBean> cash_points_transaction_list;

        public List<CashPointsTransactionListBean> getCash_points_transaction_list() {
            return cash_points_transaction_list;
        }

        public void setCash_points_transaction_list(List<CashPointsTransactionListBean> cash_points_transaction_list) {
            this.cash_points_transaction_list = cash_points_transaction_list;
        }

        public static class CashPointsTransactionListBean {

            /**
             * Date text as sent; nothing here parses it or orders by it.
             */
            private String cp_date;
            /**
             * Points as text; whether they add or subtract is only in cr_dr.
             */
            private String cash_point;
            /**
             * Shown after the points, telling credit from debit.
             */
            private String cr_dr;
            private String status_text;

            public String getCp_date() {
                return cp_date;
            }

            public void setCp_date(String cp_date) {
                this.cp_date = cp_date;
            }

            public String getCash_point() {
                return cash_point;
            }

            public void setCash_point(String cash_point) {
                this.cash_point = cash_point;
            }

            public String getCr_dr() {
                return cr_dr;
            }

            public void setCr_dr(String cr_dr) {
                this.cr_dr = cr_dr;
            }

            public String getStatus_text() {
                return status_text;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }
        }
    }
}
