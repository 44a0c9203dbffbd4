package com.lorsator.Activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else. The activity reference is not used.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final PatientDetailsActivity activity;

    DismissDialogListener2(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
