/*
 * Accepts the result of a leave submission and does nothing with it, so neither the status nor the
 * body reaches the screen.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class LeaveSubmitIgnoringResponse implements WebResponse.Listener<String>
{
    LeaveSubmitIgnoringResponse(CreateLeaveActivity activity)
    {
        this.activity = activity;
    }

    final CreateLeaveActivity activity;

    @Override
    public void onResponse(boolean status, String response)
    {

    }
}
