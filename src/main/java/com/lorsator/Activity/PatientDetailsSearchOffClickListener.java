package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class PatientDetailsSearchOffClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsSearchOffClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // Turns search off and hides the soft keyboard, then updateSearchVisibility applies the
        // flag.
        activity.searchVisible = false;
        Constants.hideKeyboard(activity);
        activity.updateSearchVisibility();
    }
}
