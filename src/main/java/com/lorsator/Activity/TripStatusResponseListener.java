/*
 * Acts on the reported trip status on the payment result screen. A false status, a COMPLETED trip
 * or a parse failure does nothing more. Any other status is stored in Constants and
 * patient_information is cleared. For ON_GOING, the patient and transport fields are then stored:
 * a delivery trip is completed by order ID, a non-store duty posts to Constants.END_DUTY, and a
 * store duty opens TripActivity.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.util.Log;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;

class TripStatusResponseListener implements WebResponse.Listener<String>
{
    TripStatusResponseListener(PaymentResultActivity activity)
    {
        this.activity = activity;
    }

    final PaymentResultActivity activity;

    @Override
    public void onResponse(boolean status, String result)
    {
        if (status)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // Status matching ignores case, so "on_going" counts as ON_GOING, but duty_type
                // must be exactly "STORE".
                if(!dataObject.getString("trip_status").equalsIgnoreCase("COMPLETED"))
                {
                    Constants.tripstatus = dataObject.getString("trip_status");
                    Constants.patient_information = null;
                    if(dataObject.getString("trip_status").equalsIgnoreCase("ON_GOING"))
                    {
                        JSONObject patientInformationJSON = dataObject.getJSONObject("patient_information");
                        Constants.patient_information = patientInformationJSON;
                        Constants.customerTranportID = patientInformationJSON.getString("transportation_id");
                        Constants.customerTranport = patientInformationJSON.getString("transportation");
                        Constants.currentTranport = patientInformationJSON.getString("transportation");

                        if(patientInformationJSON.getString("duty_type").equals("STORE"))
                        {
                            Constants.currentTranport = "STORE";
                            Constants.customerTranport = "STORE";
                            Constants.customerTranportID = "0";
                        }

                        Constants.tripid = patientInformationJSON.getString("trip_id");

                        // The delivery test comes first, so a delivery trip is completed even when
                        // its duty type is STORE.
                        if(Constants.tripType.equals("delivery"))
                        {
                            activity.completeTrip(patientInformationJSON.getString("order_id"));
                        }
                        else if(!patientInformationJSON.getString("duty_type").equals("STORE"))
                        {
                            final HashMap<String, String> startMap = new HashMap<>();
                            startMap.put("user_id", UserInfo.getId());
                            startMap.put("access_token", UserInfo.getAccessToken());
                            startMap.put("schedule_duty_detail_id", Constants.appointmentID);

                            // The access token is left out of the log
                            HashMap<String, String> logMap = new HashMap<>(startMap);
                            logMap.remove("access_token");
                            Log.d("start duty params", logMap.toString());

                            // The patient JSON is handed to PatientDetailSaveListener together
                            // with this listener, so the reply is handled with that data at hand.
                            new WebRequest().postMethod(activity, Constants.END_DUTY, startMap, new PatientDetailSaveListener(this, patientInformationJSON));
                        }
                        else
                        {
                            Constants.patient_detail_id = patientInformationJSON.getString("patient_detail_id");
                            Intent tripIntent = new Intent(activity, TripActivity.class);
                            activity.startActivity(tripIntent);
                            // finishAffinity closes this activity and those beneath it in the task
                            // with the same affinity, leaving TripActivity in front.
                            activity.finishAffinity();
                        }
                    }
                }

            }
            catch (Exception e)
            {
                // An exception stops the handler midway, so Constants fields set before it keep
                // their new values.
                e.printStackTrace();
            }
        }
    }
}
