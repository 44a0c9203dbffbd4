/*
 * Closes the leave screen when OK is pressed on the result dialog, reaching the activity through
 * the response listener that built the dialog.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;

class LeaveDialogOkListener implements DialogInterface.OnClickListener
{
    LeaveDialogOkListener(LeaveResponseListener leaveResponse)
    {
        this.leaveResponse = leaveResponse;
    }

    final LeaveResponseListener leaveResponse;

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        leaveResponse.activity.onBackPressed();
    }
}
