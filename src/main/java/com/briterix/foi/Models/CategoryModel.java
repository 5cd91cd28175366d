package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the category list. oData is a list; each category may carry its subcategories.
 */
public class CategoryModel {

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
         * "0" means the category opens its products directly.
         */
        private String sub_exist;
        /**
         * Null or empty when the category has no subcategories.
         */
        private List<SubCategoriesBean> sub_categories;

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

        public List<SubCategoriesBean> getSub_categories() {
            return sub_categories;
        }

        public void setSub_categories(List<SubCategoriesBean> sub_categories) {
            this.sub_categories = sub_categories;
        }

        public static class SubCategoriesBean {

            private String sub_category_name;
            private String sub_category_image;

            public String getSub_category_name() {
                return sub_category_name;
            }

            public void setSub_category_name(String sub_category_name) {
                this.sub_category_name = sub_category_name;
            }

            public String getSub_category_image() {
                return sub_category_image;
            }

            public void setSub_category_image(String sub_category_image) {
                this.sub_category_image = sub_category_image;
            }
        }
    }
}
