/*
 * Hearing-test image tap handler. The flag is written before the capture starts, so the photo flow
 * already knows which slot it is filling; the matching layout listener does the same.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class PatientDetailsHearingTestImageClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsHearingTestImageClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    /**
     * Targets the hearing-test photo slot and hides the soft keyboard, then startPhotoCapture
     * offers the photo options.
     */
    @Override
    public void onClick(View v) {
        activity.useFirstSlot = true;
        Constants.hideKeyboard(activity);
        activity.startPhotoCapture();
    }
}
