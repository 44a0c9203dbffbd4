/*
 * Handles the start-trip reply for TripActivity. On success it stores the new trip id, marks the
 * duty active, swaps the trip button to the SOS image and clears the "KM" and "isDutyCancel"
 * preferences. It then copies the appointment, transport and trip type into the current-trip
 * Constants. On failure it joins the reply's "data" array into lines. Only when they contain the
 * already-started-trip message does it show a dialog whose OK button reloads duty details through
 * DialogOkListener.
 */
package com.lorsator.Activity;

import android.support.v7.app.AlertDialog;

import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.WebResponse;
import com.lorsator.R;

import org.json.JSONArray;
import org.json.JSONObject;

class TripStartListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    TripStartListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        // Declared here so the failure branch can collect lines; each element gets a trailing
        // newline, so two messages give "A\nB\n".
        String message_error = "";
        if (isResultSuccess) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("data");
                activity.tripId = data.getString("id");
                // Set inside the try: if "data" or "id" is missing, the duty is not marked active.
                activity.dutyActive = true;
                activity.tripImage.setBackgroundResource(R.drawable.sos_button);
                SharedPreferenceUtil.putValue("KM", "");
                SharedPreferenceUtil.save();
                SharedPreferenceUtil.putValue("isDutyCancel", "");
                SharedPreferenceUtil.save();
                // Copied after tripId is set, so currentTripID matches the server's id;
                // TripEndListener and TripEndedListener clear these same four fields.
                Constants.currentTripID = activity.tripId;
                Constants.currentAppointmentID = Constants.appointmentID;
                Constants.currentTranport = Constants.customerTranport;
                Constants.currentTripType = Constants.tripType;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject mainObject = new JSONObject(result);
                JSONArray mainArray = mainObject.getJSONArray("data");
                for (int i = 0; i < mainArray.length(); i++) {
                    message_error += mainArray.get(i) + "\n";
                }
                // The match is on exact message text, so other errors, or different wording, show
                // no dialog.
                if (message_error.contains("You already started one trip, please complete old trip then start new trip.")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message_error);
                    builder.setPositiveButton(android.R.string.ok, new DialogOkListener(this));
                    builder.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
