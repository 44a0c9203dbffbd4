/*
 * Click listener that shows the activity's subDatePicker dialog, which must already be built when
 * a click arrives.
 */
package com.lorsator.Activity;

import android.view.View;

class PatientDetailsShowDialogListener
implements View.OnClickListener {
    final PatientDetailsActivity patientDetails;

    PatientDetailsShowDialogListener(PatientDetailsActivity patientDetails) {
        this.patientDetails = patientDetails;
    }

    @Override
    public void onClick(View view) {
        this.patientDetails.subDatePicker.show();
    }
}
