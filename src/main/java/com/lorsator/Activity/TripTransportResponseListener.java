/*
 * Turns the transport-mode response into a fresh list of TransportModeModel on the trip activity,
 * one per entry of the JSON "data" array, holding its id and name. It then shows the
 * transport-mode panel and binds a new TransportModeAdapter, also kept in the static
 * TripActivity.transportModeAdapter, to the activity's list. A failed request leaves everything as
 * it was.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Adapter.TransportModeAdapter;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.TransportModeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TripTransportResponseListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    TripTransportResponseListener(TripActivity tripActivity) {
        this.activity = tripActivity;
    }

    @Override
    public void onResponse(boolean success, String response) {
        if (success) {
            try {
                JSONArray data = new JSONObject(response).getJSONArray("data");
                // The list is replaced rather than appended to, so modes from an earlier response
                // do not pile up.
                this.activity.transportModes = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    TransportModeModel transportModeModel;
                    JSONObject jsonTemp = data.getJSONObject(i);
                    transportModeModel = new TransportModeModel();
                    transportModeModel.setTransportionId(jsonTemp.getString("transportion_id"));
                    transportModeModel.setTransportionName(jsonTemp.getString("transportion_name"));
                    this.activity.transportModes.add(transportModeModel);
                }
                // The panel is shown only after every entry parses. After a parse error the panel
                // stays as it was, but the adapter below is still built from whatever
                // transportModes then holds, possibly only the entries read before the error.
                TripActivity.rlTransportMode.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constants.transportFrom = "Trip";
            TripActivity.transportModeAdapter = new TransportModeAdapter(this.activity.transportModes, this.activity);
            this.activity.transportModeList.setAdapter(TripActivity.transportModeAdapter);
        }
    }
}
