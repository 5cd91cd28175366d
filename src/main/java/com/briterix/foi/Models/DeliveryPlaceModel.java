/*
 * Carries a reply as status and message text plus a list of delivery places, each with an id, a
 * name and the id of a city. The city link is only a copied id string, and nothing here checks
 * that it matches any CityModel entry.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the delivery places of one store. oData is a list; each place carries the city it
 * belongs to.
 */
public class DeliveryPlaceModel {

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

    /**
     * Returns the stored list itself, which is null until setOData runs.
     */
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
         * Match places to a city by comparing this text with String.equals, not ==, because equal
         * ids from separate replies are different objects.
         */
        private String city_id;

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

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }
    }
}
