/*
 * Button handler for dialogs on the patient details screen; it ignores which button was pressed,
 * so every button it is attached to only dismisses the dialog.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else. The activity reference is not used.
 */
class PatientDetailsDismissDialogListener implements DialogInterface.OnClickListener {
    final PatientDetailsActivity activity;

    PatientDetailsDismissDialogListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
