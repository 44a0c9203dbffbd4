package com.lorsator.Activity;

import android.view.View;

/**
 * Closes the helper panel (lifestyles or models). GONE also frees its layout space.
 */
class PatientDetailsHideClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsHideClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.helperLayout.setVisibility(View.GONE);
    }
}
