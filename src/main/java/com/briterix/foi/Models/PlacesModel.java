/*
 * Carries the parsed list of delivery places for one city, each with an id, a display name and a
 * delivery flag, beside the reply's text status and message. Gson binds each private field to the
 * JSON key of the same name, and every getter hands back its stored value unchanged.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the delivery places of one city. oData is a list.
 */
public class PlacesModel {

    private String status;
    private String message;
    /**
     * Null when the reply has no oData key. getOData() returns this same list, not a copy, so any
     * change made to it shows in the model.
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

        private String place_id;
        private String place_name;
        /**
         * "1" when the shop delivers there; any other place is refused.
         */
        private String delivery_status;

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public String getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(String delivery_status) {
            this.delivery_status = delivery_status;
        }
    }
}
