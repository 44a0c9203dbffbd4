/*
 * Reads the trip status reply for TripActivity and routes an ongoing trip to its delivery or order
 * screen. A COMPLETED status, in any letter case, does nothing. Any other status is stored in
 * Constants.tripstatus and clears patient_information. ON_GOING then copies the trip's patient
 * information, transport and trip id into Constants. It opens DeliveryDetailsActivity when
 * delivery_product_image is empty and OrderDetailsActivity otherwise, passing the order id to
 * either. Any other status shows a toast.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebResponse;

import org.json.JSONObject;

class TripStatusListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    TripStatusListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            try {
                JSONObject mainObject = new JSONObject(result);
                JSONObject jsonobjectData = mainObject.getJSONObject("data");
                String tripStatus = jsonobjectData.getString("trip_status");
                if (!tripStatus.equalsIgnoreCase("COMPLETED")) {
                    Constants.tripstatus = jsonobjectData.getString("trip_status");
                    // Cleared first so a status other than ON_GOING keeps no patient information
                    // from an earlier reply.
                    Constants.patient_information = null;
                    if (jsonobjectData.getString("trip_status").equalsIgnoreCase("ON_GOING")) {
                        JSONObject jsonOnHoldObject = jsonobjectData.getJSONObject("patient_information");
                        Constants.patient_information = jsonOnHoldObject;
                        Constants.customerTranportID = jsonOnHoldObject.getString("transportation_id");
                        Constants.customerTranport = jsonOnHoldObject.getString("transportation");
                        Constants.tripid = jsonOnHoldObject.getString("trip_id");
                        // A STORE duty overrides the transport just read: currentTranport becomes
                        // "STORE" and customerTranportID becomes "0".
                        if (jsonOnHoldObject.getString("duty_type").equals("STORE")) {
                            Constants.currentTranport = "STORE";
                            Constants.customerTranportID = "0";
                        }
                        // Branches on an empty delivery_product_image string; a missing key throws
                        // instead, and neither screen opens.
                        if (jsonOnHoldObject.getString("delivery_product_image").equals("")) {
                            Intent intent = new Intent(activity, DeliveryDetailsActivity.class);
                            intent.putExtra("order_id", jsonOnHoldObject.getString("order_id"));
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, OrderDetailsActivity.class);
                            intent.putExtra("order_id", jsonOnHoldObject.getString("order_id"));
                            activity.startActivity(intent);
                        }
                    } else {
                        // Reached for every status other than COMPLETED and ON_GOING.
                        Toast.makeText(activity, "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
