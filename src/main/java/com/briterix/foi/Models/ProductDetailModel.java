/*
 * Holds one parsed product reply: a text status and message, then one nested object with the
 * product itself, its related product cards, its attribute list, the value id of the variation
 * shown and a currency. Gson binds every private field to the JSON key of the same name, so
 * renaming a field changes which key is read. Each attribute nests its own list of values, and
 * each value carries its own text flags for availability and selection. Every getter returns its
 * field as stored; lists come back as the same objects, not copies.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of one product with its variations and related products. oData is one object; prices
 * and quantities are text that callers parse with Float.parseFloat.
 */
public class ProductDetailModel {

    /**
     * Status and message stay text; a status such as "1" has to be compared with equals, since ==
     * on strings compares references.
     */
    private String status;
    private String message;
    /**
     * Null when the reply has no oData key; getOData() then returns null, and reading product from
     * it would throw.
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
         * One nested object, not a list; null when the reply leaves the key out, like every object
         * field here.
         */
        private ProductBean product;
        /**
         * Null when the key is absent and empty when the JSON array is empty;
         * getRelated_products() returns this list without copying.
         */
        private List<RelatedProductsBean> related_products;
        /**
         * One entry per attribute, in JSON array order, each carrying its own value list and the
         * id of its chosen value.
         */
        private List<ProductAttributeListBean> product_attribute_list;
        /**
         * Attribute value id of the variation shown; the attribute whose selected value equals it
         * is the primary one.
         */
        private String selected_attrib_value_id;
        /**
         * Currency text is sent once for the whole reply; the product's price fields carry none of
         * their own.
         */
        private String currency;

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public List<RelatedProductsBean> getRelated_products() {
            return related_products;
        }

        public void setRelated_products(List<RelatedProductsBean> related_products) {
            this.related_products = related_products;
        }

        public List<ProductAttributeListBean> getProduct_attribute_list() {
            return product_attribute_list;
        }

        public void setProduct_attribute_list(List<ProductAttributeListBean> product_attribute_list) {
            this.product_attribute_list = product_attribute_list;
        }

        public String getSelected_attrib_value_id() {
            return selected_attrib_value_id;
        }

        public void setSelected_attrib_value_id(String selected_attrib_value_id) {
            this.selected_attrib_value_id = selected_attrib_value_id;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        /**
         * The product shown, with prices, weight fields, flags and links; every one is a String,
         * so numbers and flags need parsing or string comparison before use.
         */
        public static class ProductBean {

            private String product_id;
            private String product_attrb_id;
            private String product_name;
            private String product_type;
            /**
             * HTML.
             */
            private String product_desc;
            private String variation_desc;
            /**
             * A single image, kept apart from the product_images list below.
             */
            private String product_image;
            /**
             * Image URLs for the slider.
             */
            private List<String> product_images;
            /**
             * Sale and regular price arrive as two separate texts; nothing in this class compares
             * them or picks one, and final_price is a third, separate value.
             */
            private String sale_price;
            private String regular_price;
            /**
             * Price of one unit as sold; the quantity math multiplies it.
             */
            private String final_price;
            /**
             * Empty when the product is not sold by weight; otherwise the whole amount per unit.
             */
            private String whole_product_required;
            /**
             * Spelled as the JSON key.
             */
            private String net_quntity;
            /**
             * base_unit and base_gram come as text; Float.parseFloat throws NumberFormatException
             * on an empty string, so an empty value needs a check before parsing.
             */
            private String base_unit;
            private String base_gram;
            /**
             * These three flags stay text, not booleans, so any test on them is a string
             * comparison.
             */
            private String is_favourite;
            private String is_inactive;
            private String out_of_stock;
            /**
             * The share link; the key is upper case, as the getter getURL reads it.
             */
            private String URL;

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

            public String getProduct_desc() {
                return product_desc;
            }

            public void setProduct_desc(String product_desc) {
                this.product_desc = product_desc;
            }

            public String getVariation_desc() {
                return variation_desc;
            }

            public void setVariation_desc(String variation_desc) {
                this.variation_desc = variation_desc;
            }

            public String getProduct_image() {
                return product_image;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
            }

            /**
             * Returns the stored list itself: null when the key is absent and empty when the JSON
             * array is empty.
             */
            public List<String> getProduct_images() {
                return product_images;
            }

            public void setProduct_images(List<String> product_images) {
                this.product_images = product_images;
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

            /**
             * Returns the raw text. For example, "2.50" parsed with Float.parseFloat and
             * multiplied by a quantity of 3 gives 7.5.
             */
            public String getFinal_price() {
                return final_price;
            }

            public void setFinal_price(String final_price) {
                this.final_price = final_price;
            }

            public String getWhole_product_required() {
                return whole_product_required;
            }

            public void setWhole_product_required(String whole_product_required) {
                this.whole_product_required = whole_product_required;
            }

            public String getNet_quntity() {
                return net_quntity;
            }

            public void setNet_quntity(String net_quntity) {
                this.net_quntity = net_quntity;
            }

            public String getBase_unit() {
                return base_unit;
            }

            public void setBase_unit(String base_unit) {
                this.base_unit = base_unit;
            }

            public String getBase_gram() {
                return base_gram;
            }

            public void setBase_gram(String base_gram) {
                this.base_gram = base_gram;
            }

            public String getIs_favourite() {
                return is_favourite;
            }

            public void setIs_favourite(String is_favourite) {
                this.is_favourite = is_favourite;
            }

            public String getIs_inactive() {
                return is_inactive;
            }

            public void setIs_inactive(String is_inactive) {
                this.is_inactive = is_inactive;
            }

            public String getOut_of_stock() {
                return out_of_stock;
            }

            public void setOut_of_stock(String out_of_stock) {
                this.out_of_stock = out_of_stock;
            }

            /**
             * Gson matches the JSON key to the field name URL, not to this getter. Renaming the
             * getter leaves the upper-case key working; renaming the field would not.
             */
            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }
        }

        /** The product card fields, as on the home page. */
        public static class RelatedProductsBean extends HomeModel.ODataBean.NewArrivalsBean {
        }

        /**
         * One attribute of the product and its possible values. selected_attribute_value_id names
         * this attribute's chosen value by id, while each value also carries its own selected
         * flag; their setters change the two independently.
         */
        public static class ProductAttributeListBean {

            private String attribute_id;
            private String attribute_name;
            /**
             * "1" shows the values as text, "2" as colour swatches.
             */
            private String attribute_value_in;
            /**
             * Text id; for example, if it is "14", the value with attribute_value_id "14" in
             * attribute_values is this attribute's choice.
             */
            private String selected_attribute_value_id;
            /**
             * Values in JSON order; getAttribute_values() returns this list itself, so flipping a
             * value's selected flag changes the model in place.
             */
            private List<AttributeValuesBean> attribute_values;

            public String getAttribute_id() {
                return attribute_id;
            }

            public void setAttribute_id(String attribute_id) {
                this.attribute_id = attribute_id;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public void setAttribute_name(String attribute_name) {
                this.attribute_name = attribute_name;
            }

            public String getAttribute_value_in() {
                return attribute_value_in;
            }

            public void setAttribute_value_in(String attribute_value_in) {
                this.attribute_value_in = attribute_value_in;
            }

            public String getSelected_attribute_value_id() {
                return selected_attribute_value_id;
            }

            public void setSelected_attribute_value_id(String selected_attribute_value_id) {
                this.selected_attribute_value_id = selected_attribute_value_id;
            }

            public List<AttributeValuesBean> getAttribute_values() {
                return attribute_values;
            }

            public void setAttribute_values(List<AttributeValuesBean> attribute_values) {
                this.attribute_values = attribute_values;
            }

            /**
             * One choosable value of an attribute, with its name, an optional colour and two text
             * flags for availability and selection.
             */
            public static class AttributeValuesBean {

                private String attribute_value_id;
                private String attribute_value_name;
                /**
                 * "#RRGGBB", or empty for black.
                 */
                private String attribute_value_color;
                /**
                 * "0" greys the value out.
                 */
                private String available;
                /**
                 * "1" for the chosen value; the variation list flips it as the user picks.
                 */
                private String selected;

                public String getAttribute_value_id() {
                    return attribute_value_id;
                }

                public void setAttribute_value_id(String attribute_value_id) {
                    this.attribute_value_id = attribute_value_id;
                }

                public String getAttribute_value_name() {
                    return attribute_value_name;
                }

                public void setAttribute_value_name(String attribute_value_name) {
                    this.attribute_value_name = attribute_value_name;
                }

                /**
                 * No parsing happens here, so "" stays "" and "#FF0000" stays a string until a
                 * caller converts it.
                 */
                public String getAttribute_value_color() {
                    return attribute_value_color;
                }

                public void setAttribute_value_color(String attribute_value_color) {
                    this.attribute_value_color = attribute_value_color;
                }

                /**
                 * Returned as raw text; a test such as "0".equals(getAvailable()) is false when
                 * the key is absent and this is null.
                 */
                public String getAvailable() {
                    return available;
                }

                public void setAvailable(String available) {
                    this.available = available;
                }

                public String getSelected() {
                    return selected;
                }

                /**
                 * Changes only this value; it does not clear the flag on the attribute's other
                 * values.
                 */
                public void setSelected(String selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
