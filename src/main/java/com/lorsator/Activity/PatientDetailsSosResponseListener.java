/*
 * Empty web callback created by PatientDetailsSosClickListener for its request; the stored click
 * listener is never read, so the callback has no effect.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

/**
 * The result of the patient-details SOS is ignored on both success and failure.
 */
class PatientDetailsSosResponseListener implements WebResponse.Listener<String> {
    final PatientDetailsSosClickListener clickListener;

    @Override
    public void onResponse(boolean success, String response) {
    }

    PatientDetailsSosResponseListener(PatientDetailsSosClickListener patientDetailsSosClickListener) {
        this.clickListener = patientDetailsSosClickListener;
    }
}
