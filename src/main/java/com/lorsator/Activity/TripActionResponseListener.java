/*
 * Handles the reply to a trip action for TripActivity. "accept" sets Constants.tripAcceptReject to
 * "yes" and swaps the accept and reject images for the trip image. Any other action hides the
 * cancel reason layout and shows the reply's data lines in a dialog whose OK button triggers back
 * navigation. A failed status does nothing.
 */
package com.lorsator.Activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class TripActionResponseListener
implements WebResponse.Listener<String> {
    final String action;
    final TripActivity tripActivity;

    TripActionResponseListener(TripActivity tripActivity, String action) {
        this.tripActivity = tripActivity;
        this.action = action;
    }

    @Override
    public void onResponse(boolean status, String output) {
        if(status) {
            try {
                if(action.equals("accept")) {
                    Constants.tripAcceptReject = "yes";
                    this.tripActivity.tripImage.setVisibility(View.VISIBLE);
                    this.tripActivity.acceptImage.setVisibility(View.GONE);
                    this.tripActivity.rejectImage.setVisibility(View.GONE);
                }else {
                    this.tripActivity.cancelReasonLayout.setVisibility(View.GONE);
                    JSONArray jsonDataArray = new JSONObject(output).getJSONArray("data");
                    String message = "";
                    // Each array element gets its own line: data ["a","b"] gives "a\nb\n".
                    for (int i = 0; i < jsonDataArray.length(); i++) {
                        message = message + jsonDataArray.get(i) + "\n";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(tripActivity);
                    builder.setMessage(message);
                    // OK goes through BackPressDialogListener, which calls
                    // tripActivity.onBackPressed.
                    builder.setPositiveButton(android.R.string.ok, new BackPressDialogListener(TripActionResponseListener.this));
                    builder.show();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
