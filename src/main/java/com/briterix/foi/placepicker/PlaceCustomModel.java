package com.briterix.foi.placepicker;

import java.io.Serializable;

/**
 * The place picked on MapsActivity: its name (the geocoded address, or the coordinates as text)
 * and its coordinates in degrees.
 */
public class PlaceCustomModel implements Serializable {

    private String name;
    private double lat;
    private double lng;

    public PlaceCustomModel(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
