/*
 * Feeds DirectionsJSONParser.parse hand-built directions answers in which every step carries the
 * same polyline, and checks how steps and legs are joined into paths. Each route comes back as one
 * list of points, and each point is a map read through its "lat" and "lng" keys.
 */
package com.briterix.foi;

import static org.junit.Assert.assertEquals;

import com.briterix.foi.Base.DirectionsJSONParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

/** The driver's route: DirectionsJSONParser's decoding of the directions answer. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    private static final String STEP = "{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}";

    /**
     * Renders point i of a path as "lat,lng", so one assertion compares a whole point.
     */
    private static String point(List<HashMap<String, String>> path, int i) {
        return path.get(i).get("lat") + "," + path.get(i).get("lng");
    }

    @Test
    public void theStepsOfALegJoinIntoOnePathEachDecodedFromZero() throws Exception {
        JSONObject answer = new JSONObject("{\"routes\":[{\"legs\":[{\"steps\":[" + STEP + "," + STEP + "]}]}]}");
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(answer);
        assertEquals(1, routes.size());
        // Two steps of three points each give six points in the single route.
        assertEquals(6, routes.get(0).size());
        assertEquals("38.5,-120.2", point(routes.get(0), 0));
        assertEquals("40.7,-120.95", point(routes.get(0), 1));
        assertEquals("43.252,-126.453", point(routes.get(0), 2));
        // The fourth point equals the first, so the second step's polyline starts again from zero
        // rather than adding on to the end of the first step.
        assertEquals("38.5,-120.2", point(routes.get(0), 3));
    }

    @Test
    public void theLegsOfARouteWithAWaypointJoinIntoItsOnePath() throws Exception {
        JSONObject answer = new JSONObject("{\"routes\":[{\"legs\":[{\"steps\":[" + STEP + "]},{\"steps\":[" + STEP + "]}]}]}");
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(answer);
        assertEquals(1, routes.size());
        // One step in each of two legs also gives six points, all in one path rather than one path
        // per leg.
        assertEquals(6, routes.get(0).size());
    }

    @Test
    public void aBrokenStepKeepsTheRoutesBeforeIt() throws Exception {
        // The second route's only step is an empty object with no polyline.
        JSONObject answer = new JSONObject("{\"routes\":[{\"legs\":[{\"steps\":[" + STEP + "]}]},{\"legs\":[{\"steps\":[{}]}]}]}");
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(answer);
        // Only the first route comes back, with its three points. An answer with no routes key
        // gives an empty list rather than an exception.
        assertEquals(1, routes.size());
        assertEquals(3, routes.get(0).size());
        assertEquals(0, new DirectionsJSONParser().parse(new JSONObject("{}")).size());
    }
}
