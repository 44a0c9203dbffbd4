/*
 * Handles the reply to the duty-cancel post from TripActivity.postCancelDuty, with the sent
 * cancel_type kept in status. On success it hides the cancel-reason layout. A "yes" then clears
 * the stored cancel flag and shows the server's messages; any other status makes the duty active,
 * stores status and may reload appointment details. On failure the messages are shown only for an
 * already-started trip, and OK reloads duty details.
 */
package com.lorsator.Activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.WebResponse;
import com.lorsator.R;

import org.json.JSONArray;
import org.json.JSONObject;

class StartDutyResponseListener implements WebResponse.Listener<String> {
    final TripActivity activity;
    final String status;

    StartDutyResponseListener(TripActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onResponse(boolean succeeded, String result) {
        if (succeeded) {
            try {
                activity.cancelReasonLayout.setVisibility(View.GONE);
                if (status.equals("yes")) {
                    SharedPreferenceUtil.putValue("isDutyCancel", "");
                    SharedPreferenceUtil.save();
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    // Each element of "data" becomes one line, e.g. ["A","B"] gives "A\nB\n".
                    String strmsg = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        strmsg = strmsg + jsonArray.get(i) + "\n";

                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(strmsg);
                    builder.setPositiveButton(android.R.string.ok, new StartDutyBackPressDialogListener(this));
                    builder.show();
                } else {
                    // currentTranport is what endTrip later checks to choose between the end-duty
                    // and end-trip calls.
                    Constants.currentTranport = Constants.customerTranport;
                    activity.bedSideImage.setVisibility(View.VISIBLE);
                    activity.dutyActive = true;
                    activity.tripImage.setBackgroundResource(R.drawable.sos_button);
                    SharedPreferenceUtil.putValue("isDutyCancel", status);
                    SharedPreferenceUtil.save();
                    // STORE duties have no appointment details to load.
                    if (!Constants.customerTranport.equals("STORE")) {
                        activity.loadAppointmentDetails();
                    }
                }
            } catch (Exception exception) {
                // A JSON error stops the rest of the branch, after the layout was already hidden.
                exception.printStackTrace();
            }
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONArray jsonArray = jobj.getJSONArray("data");
                String strmsg = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    strmsg = strmsg + jsonArray.get(i) + "\n";
                }
                // Only this exact text, period included, opens the dialog; any other failure
                // message is not shown.
                if (strmsg.contains("You already started one trip, please complete " +
                        "old trip.")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(strmsg);
                    // OK reloads duty details through RetryDutyDetailsClickListener.
                    builder.setPositiveButton(android.R.string.ok, new RetryDutyDetailsClickListener(this));
                    builder.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
