// Stand-in for Google Maps (a renderer this machine lacks): the handle of a line drawn on the map view.
package com.google.android.gms.maps.model;

public final class Polyline {
}
