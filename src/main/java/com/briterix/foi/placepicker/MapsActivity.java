package com.briterix.foi.placepicker;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

/**
 * Place picker. The user moves the map until the marker sits on the place and confirms; the
 * screen finishes with RESULT_OK and the PlaceCustomModel under "data".
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    // Thrissur, Kerala: the map opens on the city centre.
    private static final LatLng DEFAULT_LOCATION = new LatLng(10.5276, 76.2144);

    ImageView back;
    TextView tvAddress;
    Button confirmBtn;
    MapView mapView;
    GoogleMap mMap;
    Marker marker;
    PlaceCustomModel place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        back = findViewById(R.id.back);
        tvAddress = findViewById(R.id.tvAddress);
        confirmBtn = findViewById(R.id.confirmBtn);
        mapView = findViewById(R.id.mapView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // place is set once the map has been placed for the first time.
                if (place != null) {
                    Intent data = new Intent();
                    data.putExtra("data", place);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        marker = mMap.addMarker(new MarkerOptions().position(DEFAULT_LOCATION));
        mMap.setOnCameraIdleListener(this);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_LOCATION, 15));
    }

    /**
     * The picked place is the centre of the map, taken each time the map stops moving.
     */
    @Override
    public void onCameraIdle() {
        LatLng target = mMap.getCameraPosition().target;
        marker.setPosition(target);
        place = new PlaceCustomModel(getPlaceName(target), target.latitude, target.longitude);
        tvAddress.setText(place.getName());
    }

    /**
     * The first address line the Geocoder gives for the point, or the coordinates as text when it
     * gives none or fails.
     */
    private String getPlaceName(LatLng point) {
        String name = String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude);
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                name = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            Log.e("Geocoder", "::" + e.getMessage());
        }
        return name;
    }
}
