/*
 * Log-out button handler for the patient details screen; all log-out work is left to
 * Constants.logOut, with this activity passed as the context.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class PatientDetailsLogOutClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsLogOutClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        Constants.logOut(activity);
    }
}
