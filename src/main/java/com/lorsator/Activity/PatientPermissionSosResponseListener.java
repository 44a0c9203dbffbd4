/*
 * Web callback for a patient details SOS request that does nothing with the reply; the activity it
 * stores is not read either.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class PatientPermissionSosResponseListener implements WebResponse.Listener<String> {
    final PatientDetailsActivity activity;

    PatientPermissionSosResponseListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The response is ignored whether or not the request succeeded; only sending it matters.
     */
    @Override
    public void onResponse(boolean success, String response) {
    }
}
