package com.lorsator.Activity;

import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Uploads the signature file off the main thread and reports the result.
 */
class UploadSignatureRunnable implements Runnable {
    final DeliveryDetailsActivity.createFile fileTask;

    UploadSignatureRunnable(DeliveryDetailsActivity.createFile fileTask) {
        this.fileTask = fileTask;
    }

    @Override
    public void run() {
        // Lets Toast.makeText run on this worker thread, which has no Looper. prepare throws if
        // the thread already has one, so each run needs a fresh thread.
        Looper.prepare();
        JSONObject response = fileTask.deliveryActivity.uploadSignature(fileTask.file);
        // An empty JSON object counts as a failed upload.
        if (response.length() != 0) {
            fileTask.deliveryActivity.runOnUiThread(new UploadResultRunnable(this, response));
        } else {
            Toast.makeText(fileTask.deliveryActivity, "Uploading Failed", Toast.LENGTH_SHORT).show();
        }
        // The progress dialog is cancelled on both paths.
        fileTask.deliveryActivity.progressDialog.cancel();
    }
}
