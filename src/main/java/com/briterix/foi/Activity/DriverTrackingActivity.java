/*
 * Shows one order's driver: the header and chat button are filled from the driver details passed
 * in the intent, and map work starts once the MapView hands over its GoogleMap. onMapReady places
 * the pickup and delivery markers from the same details. It then starts two independent updates
 * that both draw on mMap: an OkHttp directions request whose parsed routes become polylines on the
 * main thread, and a Firebase listener that moves a single driver marker. Both start only from
 * onMapReady, so mMap is always set before their callbacks run. onDestroy detaches the listener
 * kept in driverRef and listener.
 */
package com.briterix.foi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Base.DirectionsJSONParser;
import com.briterix.foi.Models.OrderDetailsModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the driver of an order, the route from pickup to delivery and the driver's position,
 * which follows DriverLocation/<driver_firebase_id> ({latitude, longitude}) in Firebase.
 */
public class DriverTrackingActivity extends BaseActivity implements OnMapReadyCallback {

    ImageView back;
    CircleImageView driver_image;
    TextView driver_name, vehicle_type, vehicle_no, arriving_time;
    Button chatBtn;
    MapView mapView;
    /**
     * Assigned in onMapReady before getRoute and followDriver run, so their callbacks always find
     * it set.
     */
    GoogleMap mMap;
    /**
     * Null until the first location arrives; afterwards the same marker is moved instead of a new
     * one being added per update.
     */
    Marker driverMarker;

    /**
     * Every header text, the chat extras, both route ends and the Firebase location path come from
     * this one object.
     */
    OrderDetailsModel.ODataBean.DriverDetailsBean driverBean;
    /**
     * getStringExtra returns null when the extra is absent, which replaces this empty default; the
     * value is only passed on to the chat.
     */
    String orderNo = "";

    DatabaseReference driverRef;
    /**
     * Both are kept so onDestroy removes the very listener that was added; driverRef stays null
     * when onMapReady fails before followDriver runs.
     */
    ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_tracking);

        back = findViewById(R.id.back);
        driver_image = findViewById(R.id.driver_image);
        driver_name = findViewById(R.id.driver_name);
        vehicle_type = findViewById(R.id.vehicle_type);
        vehicle_no = findViewById(R.id.vehicle_no);
        arriving_time = findViewById(R.id.arriving_time);
        chatBtn = findViewById(R.id.chatBtn);
        mapView = findViewById(R.id.mapView);

        driverBean = (OrderDetailsModel.ODataBean.DriverDetailsBean) getIntent().getSerializableExtra("data");
        orderNo = getIntent().getStringExtra("orderNo");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Filled once here; the arriving time shown does not change as the driver's location
        // updates.
        driver_name.setText(driverBean.getDriver_name());
        vehicle_type.setText(driverBean.getVehicle_type());
        vehicle_no.setText(driverBean.getVehicle_no());
        arriving_time.setText(driverBean.getArriving_time());
        // The placeholder is shown while the driver photo loads.
        Glide.with(this).load(driverBean.getDriver_image()).placeholder(R.drawable.placeholder_user).into(driver_image);

        // The chat is with the driver: their id, token and image are "the other user" there.
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent chat = new Intent(DriverTrackingActivity.this, ChatActivity.class);
                chat.putExtra("userId", driverBean.getDriver_id());
                chat.putExtra("user_fcm_token", driverBean.getDriver_fcm_token());
                chat.putExtra("userImage", driverBean.getDriver_image());
                chat.putExtra("orderNo", orderNo);
                startActivity(chat);
            }
        });

        // No coordinates are read here; all map work waits for the onMapReady callback.
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            // The bean is empty when Track was tapped before the order details arrived; then
            // parsing throws and the map stays empty.
            LatLng source = new LatLng(Double.parseDouble(driverBean.getSource_lat()), Double.parseDouble(driverBean.getSource_lon()));
            LatLng destination = new LatLng(Double.parseDouble(driverBean.getDestination_lat()), Double.parseDouble(driverBean.getDestination_lon()));
            mMap.addMarker(new MarkerOptions().position(source).title(getString(R.string.tracking_pickup)));
            mMap.addMarker(new MarkerOptions().position(destination).title(getString(R.string.tracking_delivery)));
            // Zoom 14 centred on the pickup point; later driver updates move the centre but keep
            // this zoom.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(source, 14));
            // The route request runs in the background, so the driver marker may appear before the
            // route line does.
            getRoute(source, destination);
            followDriver();
        } catch (Exception e) {
            Log.e("Catch", "tracking::" + e.getMessage());
        }
    }

    /**
     * Fetches the directions off the main thread and draws each route the parser gives.
     */
    private void getRoute(LatLng origin, LatLng destination) {
        // Coordinates use Java's double formatting, so a pickup at 25.2, 55.3 gives
        // origin=25.2,55.3.
        String url = Constants.BASE_URL + "maps/api/directions/json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude;
        // OkHttp calls back on a worker thread, so no view or map is touched directly in these
        // callbacks.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Each inner list is one route's points; drawRoute reads each point's "lat"
                    // and "lng" text.
                    List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(new JSONObject(response.body().string()));
                    // Map objects may only be changed on the main thread.
                    runOnUiThread(() -> drawRoute(routes));
                } catch (Exception e) {
                    Log.e("Catch", "route::" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Response", "route::" + e.getMessage());
            }
        });
    }

    private void drawRoute(List<List<HashMap<String, String>>> routes) {
        // One polyline per route; an empty route list draws nothing, and an empty path adds a line
        // with no points.
        for (List<HashMap<String, String>> path : routes) {
            PolylineOptions lineOptions = new PolylineOptions().width(8).color(getResources().getColor(R.color.colorPrimary));
            for (HashMap<String, String> point : path) {
                // Points are added in list order, so the line follows the order the parser
                // returned.
                lineOptions.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
            }
            mMap.addPolyline(lineOptions);
        }
    }

    /**
     * The listener fires with the current location and after every change; the driver's marker
     * is placed at the first one and moved, with the camera, on each later one.
     */
    private void followDriver() {
        driverRef = FirebaseDatabase.getInstance().getReference().child("DriverLocation").child(driverBean.getDriver_firebase_id());
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node reads as null, so no driver marker appears until a location has
                // been written there.
                if (snapshot.getValue() != null) {
                    Map location = (Map) snapshot.getValue();
                    // Prefixing with "" turns whatever number or text Firebase returned into a
                    // string first; a stored whole number 25, for example, gives "25" and then
                    // 25.0.
                    LatLng position = new LatLng(Double.parseDouble("" + location.get("latitude")), Double.parseDouble("" + location.get("longitude")));
                    if (driverMarker == null) {
                        driverMarker = mMap.addMarker(new MarkerOptions().position(position).title(driverBean.getDriver_name()));
                    } else {
                        driverMarker.setPosition(position);
                    }
                    // newLatLng keeps the current zoom, so the camera just follows the driver.
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(position));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("DatabaseError", "" + error);
            }
        };
        driverRef.addValueEventListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (driverRef != null) {
            // Without this the listener would keep firing after the activity is gone and keep
            // drawing on its map.
            driverRef.removeEventListener(listener);
        }
    }
}
