package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of a product list page (category, subcategory, express, offers or brand). oData is one
 * object.
 */
public class ProductModel {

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

        public String getProducts_count() {
            return products_count;
        }

        public void setProducts_count(String products_count) {
            this.products_count = products_count;
        }

        public static class ProductsBean {

            private String product_id;
            private String product_attrb_id;
            private String product_name;
            private String product_type;
            private String product_image;
            private String sale_price;
            private String regular_price;
            private String is_favourite;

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

            public String getProduct_type() {
                return product_type;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public String getProduct_image() {
                return product_image;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public String getRegular_price() {
                return regular_price;
            }

            public void setRegular_price(String regular_price) {
                this.regular_price = regular_price;
            }

            public String getIs_favourite() {
                return is_favourite;
            }

            public void setIs_favourite(String is_favourite) {
                this.is_favourite = is_favourite;
            }
        }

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
