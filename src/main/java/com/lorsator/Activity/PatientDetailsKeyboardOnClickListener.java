package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class PatientDetailsKeyboardOnClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsKeyboardOnClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    /**
     * Turns search on and hides the soft keyboard, then updateSearchVisibility applies the flag.
     */
    @Override
    public void onClick(View v) {
        activity.searchVisible = true;
        Constants.hideKeyboard(activity);
        activity.updateSearchVisibility();
    }
}
