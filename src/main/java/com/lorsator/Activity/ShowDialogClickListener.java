/*
 * Opens the registration screen's prepared date picker dialog, which must exist before this view
 * is clicked.
 */
package com.lorsator.Activity;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final RegistrationActivity activity;

    ShowDialogClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePickerDialog.show();
    }
}
