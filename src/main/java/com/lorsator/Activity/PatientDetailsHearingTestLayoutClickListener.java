/*
 * Hearing-test layout tap handler. The flag is written before the capture starts, so the photo
 * flow already knows which slot it is filling; the matching image listener does the same.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class PatientDetailsHearingTestLayoutClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsHearingTestLayoutClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // Targets the hearing-test photo slot and hides the soft keyboard, then startPhotoCapture
        // offers the photo options.
        activity.useFirstSlot = true;
        Constants.hideKeyboard(activity);
        activity.startPhotoCapture();
    }
}
