package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class PatientDetailsSearchOnClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsSearchOnClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // Turns search on and hides the soft keyboard, then updateSearchVisibility applies the
        // flag.
        activity.searchVisible = true;
        Constants.hideKeyboard(activity);
        activity.updateSearchVisibility();
    }
}
