/*
 * Turns a directions JSON response into drawable paths. For each entry under routes it walks every
 * leg and step, decodes the step's encoded polyline with decodePoly, and appends each point to one
 * flat list for that route. Points come back as maps with "lat" and "lng" string values, not as
 * LatLng objects. A JSONException is printed and any other exception is dropped; either way, the
 * routes completed before the failure are still returned.
 */
package com.briterix.foi.Base;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {

            jRoutes = jObject.getJSONArray("routes");

            /** Traversing all routes */
            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                // One path per route: the points of all its legs and steps are joined in order, so
                // leg and step boundaries are not kept.
                List<HashMap<String, String>> path = new ArrayList<>();

                /** Traversing all legs */
                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline;
                        // The cast expects points to be a JSON string; anything else ends up in
                        // the generic catch below.
                        polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePoly(polyline);

                        /** Traversing all points */
                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(list.get(l).latitude));
                            hm.put("lng", Double.toString(list.get(l).longitude));
                            path.add(hm);
                        }
                    }
                }
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        return routes;
    }

    /**
     * Decodes Google's encoded polyline format. Each character minus 63 gives six bits: the low
     * five carry data, least significant group first, and 0x20 means another group follows. An odd
     * result marks a negative value. For example, 'A' gives b=2, so num=+1, while 'B' gives b=3,
     * which is odd, so num = ~(3>>1) = -2. Values are deltas from the previous point, summed in
     * lat and lng and divided by 1E5, so +1 means 0.00001 degrees.
     */
    private List<LatLng> decodePoly(String encoded) {

        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int num;
            if ((result & 1) != 0) {
                num = ~(result >> 1);
            } else {
                num = (result >> 1);
            }
            lat += num;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            if ((result & 1) != 0) {
                num = ~(result >> 1);
            } else {
                num = (result >> 1);
            }

            lng += num;

            LatLng p = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
            poly.add(p);
        }

        return poly;
    }
}
