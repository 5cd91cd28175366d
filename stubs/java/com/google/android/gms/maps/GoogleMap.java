// Stand-in for Google Maps (a renderer this machine lacks): the camera, markers and lines that a MapView draws.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView view;
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    final List<Marker> markers = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    private OnCameraIdleListener idleListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /** Moves at once; the idle listener hears of it, as after every move of the camera. */
    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom != null ? update.zoom : camera.zoom);
        cameraIdle();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        // The returned handle is empty and not tied to the stored options, so unlike a Google Maps
        // Polyline it cannot change or remove the line.
        return new Polyline();
    }

    void cameraIdle() {
        view.invalidate();
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }
}
