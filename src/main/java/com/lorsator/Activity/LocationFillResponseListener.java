/*
 * Fills the registration form's city, state and country fields from the data object of a location
 * lookup reply.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

import org.json.JSONObject;

class LocationFillResponseListener implements WebResponse.Listener<String> {
    final RegistrationActivity activity;

    LocationFillResponseListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean success, String response) {
        if (success) {
            try {
                JSONObject responseObj = new JSONObject(response);
                JSONObject dataObj = responseObj.getJSONObject("data");

                // A missing key throws at that field. Fields set before it keep their new text and
                // later ones keep their old text.
                activity.cityField.setText(dataObj.getString("city"));
                activity.stateField.setText(dataObj.getString("state"));
                activity.countryField.setText(dataObj.getString("country"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
