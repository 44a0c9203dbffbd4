package com.lorsator.Activity;

import android.os.Looper;

import org.json.JSONObject;

/**
 * Runs the image upload on a worker thread so the network call stays off the UI thread.
 */
class DeliveryUploadRunnable implements Runnable {

    final DeliveryImageClickListener clickListener;

    DeliveryUploadRunnable(DeliveryImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Prepares a Looper for this worker thread. The failure toast is shown on the UI thread,
        // since this Looper never loops.
        Looper.prepare();
        JSONObject result = clickListener.activity.uploadReport(clickListener.activity.imageUri.getPath());
        // An empty JSON reply means the upload failed.
        if (result.length() != 0) {
            clickListener.activity.runOnUiThread(new DeliveryUploadResultRunnable(this, result));
        } else {
            clickListener.activity.runOnUiThread(new ShowToastRunnable(clickListener.activity, "Uploading Failed"));
        }
        clickListener.activity.progressDialog.cancel();
    }
}
