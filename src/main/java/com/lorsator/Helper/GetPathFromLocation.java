/*
 * Fetches a driving route between two points and turns it into a map line. doInBackground builds
 * the directions request from source and destination, runs it with OkHttp, parses it with
 * DirectionHelper and collects every lat and lng into one PolylineOptions. onPostExecute then
 * tells the listener on the main thread whether a line came back.
 */
package com.lorsator.Helper;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorsator.Constants.Constants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asks the directions service (Constants.DIRECTIONS_URL) for the route between two points off the
 * main thread and hands the drawn line to the listener on the main thread.
 */
public class GetPathFromLocation extends AsyncTask<String, Void, PolylineOptions> {
    final LatLng source;
    final LatLng destination;
    final DirectionPointListener listener;

    public GetPathFromLocation(LatLng source, LatLng destination, DirectionPointListener listener) {
        this.source = source;
        this.destination = destination;
        this.listener = listener;
    }

    /**
     * Returns null when the request fails or the reply holds no point.
     */
    @Override
    protected PolylineOptions doInBackground(String... strings) {
        try {
            // Example: source 12.9,77.6 and destination 13.0,77.7 give the query
            // ?origin=12.9,77.6&destination=13.0,77.7&mode=driving.
            String url = Constants.DIRECTIONS_URL + "?origin=" + source.latitude + "," + source.longitude
                    + "&destination=" + destination.latitude + "," + destination.longitude + "&mode=driving";
            Request request = new Request.Builder().url(url).build();
            // execute blocks until the reply arrives, which is allowed here because doInBackground
            // runs off the main thread.
            okhttp3.Response response = new OkHttpClient().newCall(request).execute();
            String body = response.body().string();

            List<List<HashMap<String, String>>> routes = new DirectionHelper().parse(new JSONObject(body));
            PolylineOptions lineOptions = new PolylineOptions();
            int points = 0;
            // Points from every route are appended to one line in order, so several routes join
            // end to end.
            for (List<HashMap<String, String>> path : routes) {
                for (HashMap<String, String> point : path) {
                    lineOptions.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
                    points++;
                }
            }
            // A reply with no routes or only empty paths yields null, which onPostExecute reports
            // as a failure.
            if (points == 0) {
                return null;
            }
            lineOptions.width(10);
            lineOptions.color(Color.BLUE);
            return lineOptions;
        } catch (Exception e) {
            // Any failure, such as a bad reply or an unparsable lat or lng, is logged and becomes
            // null.
            Log.e("GetPathFromLocation", e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(PolylineOptions lineOptions) {
        if (lineOptions != null) {
            // The boolean tells the listener whether the line can be drawn; with false, the line
            // passed is null.
            listener.onPath(lineOptions, true);
        } else {
            listener.onPath(null, false);
        }
    }
}
