/*
 * Receives the reply of the SOS call made from the leave screen and does nothing with it, so no
 * result is shown for it here.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class SosIgnoringResponseForLeave implements WebResponse.Listener<String>
{
    SosIgnoringResponseForLeave(LeaveSosClickListener leaveListener)
    {
        this.leaveListener = leaveListener;
    }

    final LeaveSosClickListener leaveListener;

    @Override
    public void onResponse(boolean status, String response)
    {

    }
}
