/*
 * Carries a reply as status and message text plus a list of city entries, each an id and a name.
 * Nothing is parsed or checked, and every field keeps exactly what its setter was given.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the cities of one country. oData is a list.
 */
public class CityModel {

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
     * Returns the stored list itself, which is null until setOData runs, so check it before
     * iterating.
     */
    public List<ODataBean> getOData() {
        return oData;
    }

    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    public static class ODataBean {

        private String city_id;
        private String city_name;

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
