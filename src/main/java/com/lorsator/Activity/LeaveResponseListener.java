/*
 * On a successful leave request, shows the server's "data" messages in a dialog whose OK button
 * leaves the screen, then resets the form to half-day mode with every field blank. A false status
 * does nothing, and a reply that fails to parse only prints the exception.
 */
package com.lorsator.Activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorsator.Helper.WebResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class LeaveResponseListener implements WebResponse.Listener<String>
{
    LeaveResponseListener(CreateLeaveActivity activity)
    {
        this.activity = activity;
    }

    final CreateLeaveActivity activity;

    @Override
    public void onResponse(boolean status, String result)
    {
        if (status)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray dataArray = jsonObject.getJSONArray("data");

                // Each element is followed by a newline, so ["Saved", "Pending"] becomes
                // "Saved\nPending\n".
                String dataString = "";
                for (int index = 0; index < dataArray.length(); index++)
                    dataString = dataString + dataArray.get(index) + "\n";

                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setMessage(dataString);
                alert.setPositiveButton(android.R.string.ok, new LeaveDialogOkListener(this));
                alert.show();

                // The form reset runs right after the dialog is shown, without waiting for OK.
                activity.halfDayRadio.setChecked(true);
                activity.fromTime.setVisibility(View.VISIBLE);
                activity.toTime.setVisibility(View.VISIBLE);
                activity.toDate.setVisibility(View.GONE);
                activity.fromDate.setHint("Select the date");

                activity.reason.setText("");
                activity.fromDate.setText("");
                activity.toDate.setText("");
                activity.fromTime.setText("");
                activity.toTime.setText("");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
