/*
 * Turns upload byte counts into a percentage, shows it on the delivery screen's progress dialog
 * and logs each value.
 */
package com.lorsator.Activity;

import android.util.Log;

import com.lorsator.Helper.CountingRequestBody;

class UploadProgressListener implements CountingRequestBody.Listener {
    final DeliveryDetailsActivity activity;

    UploadProgressListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestProgress(long bytesWritten, long totalSize) {
        // 512 of 2048 bytes gives 25.0, shown as 25. With zero bytes written of zero, the result
        // is NaN, which fails the test below.
        float progress = bytesWritten * 100.0F / totalSize;
        if (progress >= 0) {
            Log.d("progress ", "" + progress);
            activity.progressDialog.setProgress((int) progress);
        } else {
            Log.d("No progress ", "0");
        }
    }
}
