/*
 * Opens the PatientDetailsActivity's date picker dialog each time the attached view is clicked.
 */
package com.lorsator.Activity;

import android.view.View;

class DialogShowClickListener implements View.OnClickListener{
    final PatientDetailsActivity activity;

    DialogShowClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker.show();
    }
}
