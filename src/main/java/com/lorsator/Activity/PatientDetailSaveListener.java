/*
 * After a successful save reply, stores the patient_detail_id taken from the JSON given at
 * construction, not from the reply. It then opens TripActivity and finishes the activities in the
 * task's affinity. A failed reply, or a missing id, leaves the screen where it is.
 */
package com.lorsator.Activity;

import android.content.Intent;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebResponse;

import org.json.JSONObject;

class PatientDetailSaveListener implements WebResponse.Listener<String> {
    final TripStatusResponseListener owner;
    final JSONObject detailJson;

    PatientDetailSaveListener(TripStatusResponseListener owner, JSONObject detailJson) {
        this.owner = owner;
        this.detailJson = detailJson;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            try {
                Constants.patient_detail_id = detailJson.getString("patient_detail_id");
                Intent intent = new Intent(owner.activity, TripActivity.class);
                owner.activity.startActivity(intent);
                owner.activity.finishAffinity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
