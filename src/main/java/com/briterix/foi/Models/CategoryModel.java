/*
 * Holds the category list reply as Gson fills it: status and message over a list of categories.
 * Each category inherits the home page's category fields and adds its subcategory list, each
 * subcategory being just a name and an image.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the category list. oData is a list; each category may carry its subcategories.
 */
public class CategoryModel {

    private String status;
    private String message;
    /**
     * Null when the reply omits oData.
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

    /** The home page's category, with its subcategories. */
    public static class ODataBean extends HomeModel.ODataBean.CategoriesBean {

        /**
         * Null or empty when the category has no subcategories.
         */
        private List<SubCategoriesBean> sub_categories;

        /**
         * Gson fills the inherited fields from the same JSON object as this list, so one category
         * needs no second lookup.
         */
        public List<SubCategoriesBean> getSub_categories() {
            return sub_categories;
        }

        public void setSub_categories(List<SubCategoriesBean> sub_categories) {
            this.sub_categories = sub_categories;
        }

        /**
         * Has no id of its own, only a name and an image, so a subcategory is told apart here only
         * by those two.
         */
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
