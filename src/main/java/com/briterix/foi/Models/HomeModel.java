/*
 * Holds the home page reply: status and message text plus one nested object carrying seven section
 * lists and a cart count. The seven lists are slider, banner, categories, new arrivals, express
 * products, offers and previous orders. BannerBean reuses every SliderBean field and adds a name.
 * The express, offer and previous-order beans add nothing to NewArrivalsBean, so their elements
 * can be used wherever a NewArrivalsBean is expected. Each list and string stays null until set
 * and is returned as the same reference, so no section is guaranteed to be present or non-empty.
 */
package com.briterix.foi.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the home page. oData is one object holding the home sections, each a list, and the
 * cart total as totalProducts.
 */
public class HomeModel {

    private String status;
    private String message;
    /**
     * A single object, not a list as in the catalogue models; getOData returns null until set, and
     * each section read from it needs its own null check.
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
         * Each section list is independent, and any of them may be null or empty without affecting
         * the others.
         */
        private List<SliderBean> slider;
        private List<BannerBean> banner;
        private List<CategoriesBean> categories;
        private List<NewArrivalsBean> new_arrivals;
        private List<ExpressProductsBean> express_products;
        private List<OffersBean> offers;
        /**
         * This element type differs from the other product lists only by name; its items carry the
         * same fields as a new arrival.
         */
        private List<PreviusOrdersBean> prev_orders;
        /**
         * Cart total for this device; parsed with Integer.valueOf, so it must be digits.
         */
        private String totalProducts;

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * model.
         */
        public List<SliderBean> getSlider() {
            return slider;
        }

        public void setSlider(List<SliderBean> slider) {
            this.slider = slider;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public List<NewArrivalsBean> getNew_arrivals() {
            return new_arrivals;
        }

        public void setNew_arrivals(List<NewArrivalsBean> new_arrivals) {
            this.new_arrivals = new_arrivals;
        }

        public List<ExpressProductsBean> getExpress_products() {
            return express_products;
        }

        public void setExpress_products(List<ExpressProductsBean> express_products) {
            this.express_products = express_products;
        }

        public List<OffersBean> getOffers() {
            return offers;
        }

        public void setOffers(List<OffersBean> offers) {
            this.offers = offers;
        }

        public List<PreviusOrdersBean> getPrev_orders() {
            return prev_orders;
        }

        public void setPrev_orders(List<PreviusOrdersBean> prev_orders) {
            this.prev_orders = prev_orders;
        }

        /**
         * Returns the text as stored. Integer.valueOf("3") gives 3, while null or "3 items" throws
         * NumberFormatException, so guard the value before parsing it.
         */
        public String getTotalProducts() {
            return totalProducts;
        }

        public void setTotalProducts(String totalProducts) {
            this.totalProducts = totalProducts;
        }

        /**
         * target "1" or "2" opens a product or a category; "0" ids mean none.
         */
        public static class SliderBean {

            /**
             * BannerBean extends this class, so every field added here also appears on banners.
             */
            private String slider_name;
            private String slider_image;
            /**
             * Text, not a number: "1".equals(target) gives false for a null target instead of
             * throwing.
             */
            private String target;
            private String product_id;
            private String product_attrb_id;
            /**
             * Product and category ids sit side by side, and nothing here clears the one a slide
             * does not use.
             */
            private String category_id;
            /**
             * Matches CategoriesBean.sub_exist by name and type, but the two classes share no
             * parent, so code that handles both must read each one separately.
             */
            private String sub_exist;

            public String getSlider_name() {
                return slider_name;
            }

            public void setSlider_name(String slider_name) {
                this.slider_name = slider_name;
            }

            public String getSlider_image() {
                return slider_image;
            }

            public void setSlider_image(String slider_image) {
                this.slider_image = slider_image;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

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

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getSub_exist() {
                return sub_exist;
            }

            public void setSub_exist(String sub_exist) {
                this.sub_exist = sub_exist;
            }
        }

        /**
         * A SliderBean with banner_name as its title.
         */
        public static class BannerBean extends SliderBean {

            /**
             * Added beside the inherited slider_name; the two are separate fields and either may
             * be null.
             */
            private String banner_name;

            public String getBanner_name() {
                return banner_name;
            }

            public void setBanner_name(String banner_name) {
                this.banner_name = banner_name;
            }
        }

        /**
         * sub_exist "0" opens the product list directly, any other value the subcategories.
         */
        public static class CategoriesBean {

            /**
             * Text id: compare ids with equals, because two equal strings from separate replies
             * are different objects.
             */
            private String category_id;
            private String category_name;
            private String category_image;
            /**
             * Text, not a boolean: "0".equals(sub_exist) treats a null value as not "0" rather
             * than throwing.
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

        /**
         * Serializable: the list is handed to NewArrivalsFragment in a bundle.
         */
        public static class NewArrivalsBean implements Serializable {

            /**
             * ExpressProductsBean, OffersBean, PreviusOrdersBean and OffersModel's bean inherit
             * these fields and the Serializable mark, so a field added here appears on all of
             * them.
             */
            private String product_id;
            private String product_attrb_id;
            private String product_name;
            private String product_type;
            private String product_image;
            /**
             * Both prices are text, and no relation between them is checked.
             * Double.parseDouble("12.50") gives 12.5, a null throws NullPointerException, and
             * non-numeric text throws NumberFormatException.
             */
            private String sale_price;
            private String regular_price;
            /**
             * A String flag rather than a boolean, so compare its text.
             */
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

            /**
             * Free text carried as given; nothing here maps it to a fixed set of values.
             */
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

        /** Same product fields as a new arrival. */
        public static class ExpressProductsBean extends NewArrivalsBean {
        }

        /** Same product fields as a new arrival. */
        public static class OffersBean extends NewArrivalsBean {
        }

        /** Same product fields as a new arrival. */
        public static class PreviusOrdersBean extends NewArrivalsBean {
        }
    }
}
