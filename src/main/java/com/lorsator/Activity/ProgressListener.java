/*
 * Turns upload byte counts into a whole percentage on the order screen's upload dialog, e.g. 512
 * of 2048 bytes shows 25.
 */
package com.lorsator.Activity;

import android.util.Log;

import com.lorsator.Helper.CountingRequestBody;

class ProgressListener implements CountingRequestBody.Listener
{
    ProgressListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    final OrderDetailsActivity activity;

    @Override
    public void onRequestProgress(long bytesWritten, long contentLength)
    {
        float percentage = (100.0f * bytesWritten) / contentLength;
        // Once bytes are written, an unknown length of -1 gives a negative value, and 0 of 0 gives
        // NaN; both fail this test and are only logged.
        if (percentage >= 0)
        {
            Log.d("progress ", percentage + "");
            activity.uploadDialog.setProgress((int)percentage);
        }
        else
        {
            Log.d("No progress ", "0");
        }
    }
}
