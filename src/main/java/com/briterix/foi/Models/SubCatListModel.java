package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the subcategories of one category. oData is a list.
 */
public class SubCatListModel {

    private String status;
    private String message;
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

        private String category_id;
        private String category_name;
        private String category_image;
        /**
         * "0" opens the product list directly.
         */
        private String sub_exist;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_image() {
            return category_image;
        }

        public void setCategory_image(String category_image) {
            this.category_image = category_image;
        }

        public String getSub_exist() {
            return sub_exist;
        }

        public void setSub_exist(String sub_exist) {
            this.sub_exist = sub_exist;
        }
    }
}
