/*
 * Dialog button listener that calls onBackPressed on the activity held by the
 * StartDutyResponseListener that created it, so confirming acts like pressing back.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;

class StartDutyBackPressDialogListener
implements DialogInterface.OnClickListener {
    final StartDutyResponseListener startDutyListener;

    StartDutyBackPressDialogListener(StartDutyResponseListener startDutyResponseListener) {
        this.startDutyListener = startDutyResponseListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.startDutyListener.activity.onBackPressed();
    }
}
