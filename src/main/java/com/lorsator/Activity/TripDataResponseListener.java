/*
 * Handles the trip-details response. When the request succeeds and the trip is not completed, it
 * copies the trip status and patient information from the JSON "data" object into static fields of
 * Constants. It then starts a new TripActivity to show the stored trip and finishes the current
 * one. Failed requests and completed trips change nothing. A parse error partway through is only
 * printed: fields already assigned keep their new values and no restart happens.
 */
package com.lorsator.Activity;

import android.content.Intent;

import com.lorsator.Constants.Constants;
import com.lorsator.Fragment.HomeFragment;
import com.lorsator.Helper.WebResponse;

import org.json.JSONObject;

class TripDataResponseListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    TripDataResponseListener(TripActivity tripActivity) {
        this.activity = tripActivity;
    }

    @Override
    public void onResponse(boolean success, String response) {
        if (success) {
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                // equalsIgnoreCase means "completed" in any letter case also counts as finished.
                if (!jsonObject.getString("trip_status").equalsIgnoreCase("COMPLETED")) {
                    Constants.tripstatus = jsonObject.getString("trip_status");
                    // The current appointment id and trip type become the active ones only for a
                    // trip still in progress.
                    Constants.appointmentID = Constants.currentAppointmentID;
                    Constants.tripType = Constants.currentTripType;
                    Constants.patient_information = jsonObject.getJSONObject("patient_information");
                    JSONObject jsonTemp = Constants.patient_information;
                    Constants.customerID = jsonTemp.getString("customer_id");
                    Constants.customerName = jsonTemp.getString("customer_name");
                    // The six parts are joined in the order address, area, city, state, country,
                    // pincode with ", " between them; getString throws if any key is missing,
                    // which ends the copy at that point.
                    Constants.customerAddress = jsonTemp.getString("address") + ", " + jsonTemp.getString("area") + ", " + jsonTemp.getString("city") + ", " + jsonTemp.getString("state") + ", " + jsonTemp.getString("country") + ", " + jsonTemp.getString("pincode");
                    Constants.customerPhone = jsonTemp.getString("customer_phone");
                    Constants.customerEmail = jsonTemp.getString("customer_email");
                    Constants.appointmentDate = jsonTemp.getString("appointment_date");
                    Constants.appointmentTime = jsonTemp.getString("appointment_time");
                    Constants.ticket = jsonTemp.getString("ticket");
                    Constants.customerTranportID = jsonTemp.getString("transportation_id");
                    Constants.patient_detail_id = jsonTemp.getString("patient_detail_id");
                    Constants.customerTranport = jsonTemp.getString("transportation");
                    // The same transportation value is stored twice, as both the customer's
                    // transport and the current transport.
                    Constants.currentTranport = jsonTemp.getString("transportation");
                    Constants.tripid = jsonTemp.getString("trip_id");
                    // The Intent uses HomeFragment.instance's activity as its context, so that
                    // static instance must be non-null and attached here; otherwise the exception
                    // is caught below and no restart happens.
                    this.activity.startActivity(new Intent(HomeFragment.instance.getActivity(), TripActivity.class));
                    this.activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
