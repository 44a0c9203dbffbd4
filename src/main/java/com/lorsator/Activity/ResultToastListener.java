/*
 * Handles a survey submission reply on the patient screen. It shows the first item of the data
 * array as a toast, hides the question layout and marks the survey as loaded.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Helper.WebResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResultToastListener implements WebResponse.Listener<String> {
    final PatientDetailsActivity activity;

    ResultToastListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean success, String response) {
        if (success) {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray array = object.getJSONArray("data");
                // A parse error stops here, before the layout is hidden and the flag is set, so
                // the questions stay visible.
                String confirmMessage = array.getString(0);
                Toast.makeText(activity, confirmMessage, Toast.LENGTH_SHORT).show();

                activity.questionLayout.setVisibility(View.GONE);
                activity.surveyLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
