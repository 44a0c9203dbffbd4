/*
 * Runs after a successful reply in PaymentResultActivity and decides how to return to
 * TripActivity. When Constants.customerTranport is "STORE", it opens TripActivity at once.
 * Otherwise it posts the user id, the access token and Constants.appointmentID as
 * schedule_duty_detail_id to Constants.END_DUTY, and ReturnToTripListener opens TripActivity once
 * that post succeeds.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.util.Log;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;

class TripStartCheckListener implements WebResponse.Listener<String> {
    final PaymentResultActivity activity;

    TripStartCheckListener(PaymentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            try {

                // If customerTranport is null, equals throws; the catch prints it and no screen
                // opens.
                if (Constants.customerTranport.equals("STORE")) {
                    Intent intent = new Intent(activity, TripActivity.class);
                    activity.startActivity(intent);
                    // finishAffinity also closes the activities beneath in the same affinity, so
                    // back does not return to the payment screens.
                    activity.finishAffinity();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", UserInfo.getId());
                    map.put("access_token", UserInfo.getAccessToken());
                    map.put("schedule_duty_detail_id", Constants.appointmentID);
                    // The access token is left out of the log
                    HashMap<String, String> logMap = new HashMap<>(map);
                    logMap.remove("access_token");
                    Log.d("start duty params", logMap.toString());
                    WebRequest requestor = new WebRequest();
                    requestor.postMethod(activity, Constants.END_DUTY, map, new ReturnToTripListener(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
