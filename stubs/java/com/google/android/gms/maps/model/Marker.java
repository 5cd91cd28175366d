// Stand-in for Google Maps (a renderer this machine lacks): a marker on the map view, redrawn when moved.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {

    private final View map;
    private LatLng position;
    private final String title;

    public Marker(View map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
