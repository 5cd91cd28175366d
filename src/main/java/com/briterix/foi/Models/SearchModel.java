/*
 * Holds the decoded search suggestion reply: a status and message envelope around a list of
 * suggestion rows, each tagged by result_type as a product or a category.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the search suggestions. oData is a list of products and categories.
 */
public class SearchModel {

    private String status;
    private String message;
    /**
     * A list, unlike ProductModel's single oData object; Gson leaves it null when the key is
     * absent.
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

    public List<ODataBean> getOData() {
        return oData;
    }

    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    public static class ODataBean {

        /**
         * "P" for a product (product_name is shown), anything else a category (category_name).
         */
        private String result_type;
        /**
         * Only one of the two names is read per row, picked by result_type, so a row need only
         * carry that one.
         */
        private String product_name;
        private String category_name;

        public String getResult_type() {
            return result_type;
        }

        public void setResult_type(String result_type) {
            this.result_type = result_type;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }
}
