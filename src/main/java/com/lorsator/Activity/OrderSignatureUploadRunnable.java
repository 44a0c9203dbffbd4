/*
 * Worker-thread half of the order screen's signature upload. It sends savedFile through
 * uploadSignature, posts OrderSignatureResultRunnable for a non-empty reply or a failure toast for
 * an empty one, and then closes the upload dialog.
 */
package com.lorsator.Activity;

import android.os.Looper;

import org.json.JSONObject;

class OrderSignatureUploadRunnable implements Runnable {
    final OrderDetailsActivity.createFile fileTask;

    OrderSignatureUploadRunnable(OrderDetailsActivity.createFile fileTask) {
        this.fileTask = fileTask;
    }

    @Override
    public void run() {
        // A second prepare on the same thread throws. The failure toast is shown on the UI thread,
        // since this Looper never loops.
        Looper.prepare();
        JSONObject response = this.fileTask.activity.uploadSignature(this.fileTask.savedFile);
        // An empty JSON object means there is no usable reply and is treated as a failed upload.
        if (response.length() != 0) {
            this.fileTask.activity.runOnUiThread(new OrderSignatureResultRunnable(this, response));
        } else {
            this.fileTask.activity.runOnUiThread(new ShowToastRunnable(this.fileTask.activity, "Uploading Failed"));
        }
        // The upload dialog is cancelled whatever the outcome.
        this.fileTask.activity.uploadDialog.cancel();
    }
}
