/*
 * Reply listener for the patient screen that ignores both the success flag and the body of any
 * reply.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class PatientEmptyResponseListener implements WebResponse.Listener<String> {
    final PatientDetailsActivity activity;

    PatientEmptyResponseListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean success, String response) {
    }
}
