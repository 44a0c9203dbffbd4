/*
 * Converts a directions JSON response into lists of coordinate maps. parse walks routes, then
 * legs, then steps, and decodes each step's encoded polyline with decodePolyline. Each decoded
 * point is appended as a map holding "lat" and "lng" strings, giving one list per route. JSON
 * errors are printed and other exceptions are swallowed, and both return only the routes finished
 * so far.
 */
package com.lorsator.Helper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionHelper {

    /**
     * Decodes the encoded-polyline format. Each value is a delta from the previous point, sent as
     * 5-bit chunks in characters offset by 63, and latitude and longitude alternate.
     */
    private List<LatLng> decodePolyline(String encoded) {

        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // A chunk with bit 0x20 set means more chunks follow. A string ending mid-value
                // makes charAt throw, which reaches parse's generic catch.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Bit 0 carries the sign, and odd results become ~(result >> 1). For example, 'A'
            // gives b=2, so the delta is +1, while '@' gives 1, so the delta is ~0 = -1.
            int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lng += dlng;

            // The running totals are integers in units of 1e-5 degrees. A lat total of 1 is
            // 0.00001 degrees.
            LatLng p = new LatLng((((double) lat / 1E5)),
                    (((double) lng / 1E5)));
            poly.add(p);
        }

        return poly;
    }

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {

            jRoutes = jObject.getJSONArray("routes");

            /** Traversing all routes */
            for (int i = 0; i < jRoutes.length(); i++) {
                // The casts assume JSON objects. A failed cast is caught by the generic catch and
                // drops this route and every later one.
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                /** Traversing all legs */
                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline;
                        polyline = (String) ((JSONObject) ((JSONObject) jSteps
                                .get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePolyline(polyline);

                        /** Traversing all points */
                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString((list.get(l)).latitude));
                            hm.put("lng", Double.toString((list.get(l)).longitude));
                            path.add(hm);
                        }
                    }
                }
                // One path per route, holding the points of all its legs.
                routes.add(path);
            }
        } catch (JSONException e) {
            // The route being built when the error occurred is never added, so callers get only
            // the complete earlier routes.
            e.printStackTrace();
        } catch (Exception e) {
        }
        return routes;

    }

}
