package com.lorsator.Activity;

import android.os.Looper;

import org.json.JSONObject;

class OrderSignatureUploadRunnable implements Runnable {
    final OrderDetailsActivity.createFile file;

    OrderSignatureUploadRunnable(OrderDetailsActivity.createFile createfile) {
        this.file = createfile;
    }

    @Override
    public void run() {
        // A second prepare on the same thread throws. The failure toast is shown on the UI thread,
        // since this Looper never loops.
        Looper.prepare();
        JSONObject response = this.file.activity.uploadSignature(this.file.savedFile);
        if (response.length() != 0) {
            this.file.activity.runOnUiThread(new OrderSignatureResultRunnable(this, response));
        } else {
            this.file.activity.runOnUiThread(new ShowToastRunnable(this.file.activity, "Uploading Failed"));
        }
        // The upload dialog is cancelled whatever the outcome.
        this.file.activity.uploadDialog.cancel();
    }
}
