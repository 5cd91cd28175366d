/*
 * Holds the reply that all address calls share, as Gson fills it: status and message, then a list
 * of address beans. Each bean is a flat set of text fields with plain getters and setters. Nothing
 * here converts, checks or links them, so ids, coordinates and the default flag all stay strings
 * as sent.
 */
package com.briterix.foi.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the address book, returned by every address call (list, add, update, delete, set
 * default). oData is a list.
 */
public class AddressModel {

    /**
     * Gson leaves this null when the reply omits the key, and the same holds for every field in
     * this file.
     */
    private String status;
    private String message;
    /**
     * Kept as a list for every call; read it with a null check, since an absent key leaves it
     * null.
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

    /**
     * One shipping address. Serializable: it goes to AddAddressFragment in a bundle for editing.
     */
    public static class ODataBean implements Serializable {

        /**
         * The address id sent back as address_id.
         */
        private String shiping_details_id;
        private String first_name;
        private String last_name;
        /**
         * Stored on its own next to first_name and last_name; nothing in this bean joins or splits
         * them.
         */
        private String cutomer_name;
        /**
         * Street, building, floor and flat are separate strings; any joined address line has to be
         * built by the reader.
         */
        private String street_name;
        private String building_name;
        private String floor_no;
        private String flat_no;
        /**
         * Free text kept alongside latitude and longitude; nothing keeps it matching them.
         */
        private String location;
        private String land_mark;
        /**
         * Each id comes with its name in a separate field, such as country_id with country_name;
         * the bean does not keep the pair in step, so changing one through its setter leaves the
         * other as it was.
         */
        private String country_id;
        private String country_name;
        private String city_id;
        private String city_name;
        private String place_id;
        private String place_name;
        /**
         * Dial code and number are held apart; the bean never combines them.
         */
        private String dial_code;
        private String phone_no;
        /**
         * Free text as sent; no set of allowed values is checked here.
         */
        private String address_type;
        /**
         * Coordinates are strings, so placing them on a map needs Double.parseDouble on each,
         * which throws on null or empty text.
         */
        private String latitude;
        private String longitude;
        /**
         * "1" marks the default address.
         */
        private String default_address;

        public String getShiping_details_id() {
            return shiping_details_id;
        }

        public void setShiping_details_id(String shiping_details_id) {
            this.shiping_details_id = shiping_details_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getCutomer_name() {
            return cutomer_name;
        }

        public void setCutomer_name(String cutomer_name) {
            this.cutomer_name = cutomer_name;
        }

        public String getStreet_name() {
            return street_name;
        }

        public void setStreet_name(String street_name) {
            this.street_name = street_name;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getFloor_no() {
            return floor_no;
        }

        public void setFloor_no(String floor_no) {
            this.floor_no = floor_no;
        }

        public String getFlat_no() {
            return flat_no;
        }

        public void setFlat_no(String flat_no) {
            this.flat_no = flat_no;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLand_mark() {
            return land_mark;
        }

        public void setLand_mark(String land_mark) {
            this.land_mark = land_mark;
        }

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

        public String getDial_code() {
            return dial_code;
        }

        public void setDial_code(String dial_code) {
            this.dial_code = dial_code;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        public String getAddress_type() {
            return address_type;
        }

        public void setAddress_type(String address_type) {
            this.address_type = address_type;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        /**
         * Returns the raw text, so test it with "1".equals(...), which also handles null.
         */
        public String getDefault_address() {
            return default_address;
        }

        /**
         * Setting "1" here marks only this bean; the other addresses in the list keep their own
         * flag.
         */
        public void setDefault_address(String default_address) {
            this.default_address = default_address;
        }
    }
}
