/*
 * Takes a web reply on behalf of MainActivity and ignores both the status and the body.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class MainIgnoringResponse implements WebResponse.Listener<String>
{
    MainIgnoringResponse(MainActivity activity)
    {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onResponse(boolean status, String result)
    {

    }
}
