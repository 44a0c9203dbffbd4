/*
 * Receives the result of a leave update and returns at once, so success and failure look the same
 * to the user.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class LeaveUpdateIgnoringResponse implements WebResponse.Listener<String>
{
    LeaveUpdateIgnoringResponse(CreateLeaveActivity activity)
    {
        this.activity = activity;
    }

    final CreateLeaveActivity activity;

    @Override
    public void onResponse(boolean status, String response)
    {

    }
}
