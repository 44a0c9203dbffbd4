/*
 * Back button handler for the patient details screen; it hands off to the activity's own back
 * handling, the same path the system back key takes.
 */
package com.lorsator.Activity;

import android.view.View;

class PatientDetailsBackClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsBackClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
