/*
 * When the dialog button is pressed, reloads duty details through the TripActivity held by the
 * StartDutyResponseListener that built the dialog; dialog and which are ignored.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;

class RetryDutyDetailsClickListener implements DialogInterface.OnClickListener {
    final StartDutyResponseListener responseHandler;

    RetryDutyDetailsClickListener(StartDutyResponseListener responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        responseHandler.activity.loadDutyDetails();
    }
}
