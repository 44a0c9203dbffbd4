package com.lorsator.Activity;

import android.os.Looper;
import android.widget.Toast;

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
        // Prepares a Looper so the Toast below can be created on this worker thread.
        Looper.prepare();
        JSONObject result = clickListener.activity.uploadReport(clickListener.activity.imageUri.getPath());
        // An empty JSON reply means the upload failed.
        if (result.length() != 0) {
            clickListener.activity.runOnUiThread(new UploadResultRunnable3(this, result));
        } else {
            Toast.makeText(clickListener.activity, "Uploading Failed", Toast.LENGTH_SHORT).show();
        }
        clickListener.activity.progressDialog.cancel();
    }
}
