/*
 * On each click, creates a new load instance bound to the PatientDetailsActivity; the instance
 * itself is not kept.
 */
package com.lorsator.Activity;

import android.view.View;

class PatientDetailsLoadListener
implements View.OnClickListener {
    final PatientDetailsActivity patientDetails;

    PatientDetailsLoadListener(PatientDetailsActivity patientDetails) {
        this.patientDetails = patientDetails;
    }

    @Override
    public void onClick(View view) {
        this.patientDetails.new load();
    }
}
