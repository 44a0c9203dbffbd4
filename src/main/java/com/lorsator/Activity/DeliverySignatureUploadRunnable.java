/*
 * Worker-thread step of the delivery signature upload. It sends the file held by createFile, then
 * posts either a result handler or a failure toast to the UI thread.
 */
package com.lorsator.Activity;

import android.os.Looper;

import org.json.JSONObject;

/**
 * Uploads the signature file off the main thread and reports the result.
 */
class DeliverySignatureUploadRunnable implements Runnable {
    /**
     * Supplies both the file to send and the activity that owns the dialog and the UI thread.
     */
    final DeliveryDetailsActivity.createFile fileTask;

    DeliverySignatureUploadRunnable(DeliveryDetailsActivity.createFile fileTask) {
        this.fileTask = fileTask;
    }

    @Override
    public void run() {
        // Prepares a Looper for this worker thread; prepare throws if the thread already has one,
        // so each run needs a fresh thread. The failure toast is shown on the UI thread, since this
        // Looper never loops.
        Looper.prepare();
        // The call returns the reply directly, so this thread waits here until it comes back.
        JSONObject response = fileTask.deliveryActivity.uploadSignature(fileTask.file);
        // An empty JSON object counts as a failed upload.
        if (response.length() != 0) {
            fileTask.deliveryActivity.runOnUiThread(new DeliverySignatureResultRunnable(this, response));
        } else {
            fileTask.deliveryActivity.runOnUiThread(new ShowToastRunnable(fileTask.deliveryActivity, "Uploading Failed"));
        }
        // The progress dialog is cancelled on both paths.
        fileTask.deliveryActivity.progressDialog.cancel();
    }
}
