/*
 * Holds the decoded reply of a product list request: a status and message envelope around a single
 * oData object. That object carries the product cards, which reuse the home page card shape, the
 * subcategory id and name pairs, and a product count kept as text. Gson fills each field by its
 * name, so each field name has to match its JSON key exactly.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of a product list page (category, subcategory, express, offers or brand). oData is one
 * object.
 */
public class ProductModel {

    private String status;
    private String message;
    /**
     * A single object, not a list; Gson leaves it null when the reply has no oData key.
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

        private List<ProductsBean> products;
        private List<SubCategoriesBean> sub_categories;
        /**
         * Read by the brand lists as the cart count, with Integer.valueOf.
         */
        private String products_count;

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public List<SubCategoriesBean> getSub_categories() {
            return sub_categories;
        }

        public void setSub_categories(List<SubCategoriesBean> sub_categories) {
            this.sub_categories = sub_categories;
        }

        /**
         * Hands back the raw text; Integer.valueOf on it throws NumberFormatException when it is
         * null, empty or not a whole number such as "3".
         */
        public String getProducts_count() {
            return products_count;
        }

        public void setProducts_count(String products_count) {
            this.products_count = products_count;
        }

        /** The product card fields, as on the home page. */
        public static class ProductsBean extends HomeModel.ODataBean.NewArrivalsBean {
        }

        /**
         * One subcategory, with its id and display name kept as the strings the server sent.
         */
        public static class SubCategoriesBean {

            private String sub_category_id;
            private String sub_category_name;

            public String getSub_category_id() {
                return sub_category_id;
            }

            public void setSub_category_id(String sub_category_id) {
                this.sub_category_id = sub_category_id;
            }

            public String getSub_category_name() {
                return sub_category_name;
            }

            public void setSub_category_name(String sub_category_name) {
                this.sub_category_name = sub_category_name;
            }
        }
    }
}
