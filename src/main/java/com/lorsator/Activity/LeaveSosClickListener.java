/*
 * Starts the SOS flow from the leave screen through Utils.sosIntegration, passing a listener that
 * discards the result of that call.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

class LeaveSosClickListener implements View.OnClickListener
{
    LeaveSosClickListener(CreateLeaveActivity activity)
    {
        this.activity = activity;
    }

    final CreateLeaveActivity activity;

    @Override
    public void onClick(View view)
    {
        Utils.sosIntegration(activity, new SosIgnoringResponseForLeave(this));
    }
}
