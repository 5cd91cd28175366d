/*
 * Carries a reply as status and message text plus a list of countries, each with an id, a name and
 * a dial code. All values are Strings kept as given, and the getters return the same references
 * the setters stored.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the country list. oData is a list; dial_code is shown as the phone prefix.
 */
public class CountryModel {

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
     * Returns the stored list reference, which is null until set; a null list and an empty one
     * must be handled separately.
     */
    public List<ODataBean> getOData() {
        return oData;
    }

    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    public static class ODataBean {

        private String country_id;
        private String country_name;
        /**
         * Held as text, so a leading zero or plus sign survives; nothing here converts it to a
         * number.
         */
        private String dial_code;

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getDial_code() {
            return dial_code;
        }

        public void setDial_code(String dial_code) {
            this.dial_code = dial_code;
        }
    }
}
