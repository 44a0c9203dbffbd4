/*
 * Turns upload byte counts from a CountingRequestBody into a percentage on the delivery screen's
 * progressDialog.
 */
package com.lorsator.Activity;

import android.util.Log;

import com.lorsator.Helper.CountingRequestBody;

class DeliveryUploadProgressListener implements CountingRequestBody.Listener {
    final DeliveryDetailsActivity deliveryActivity;

    DeliveryUploadProgressListener(DeliveryDetailsActivity deliveryActivity){
        this.deliveryActivity = deliveryActivity;
    }

    @Override
    public void onRequestProgress(long bytesWritten, long contentLength) {
        // 512 of 2048 bytes gives 25.0, shown as 25. A contentLength of -1 makes the value
        // negative, so only the log line runs.
        final float progress = 100F * bytesWritten / contentLength;
        if (progress >=0 ) {
            Log.d("progress ", "" + progress);
            deliveryActivity.progressDialog.setProgress((int) progress);
        }else{
            Log.d("No progress ", "0");
        }
    }
}
