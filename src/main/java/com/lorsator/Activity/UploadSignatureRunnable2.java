package com.lorsator.Activity;

import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

class UploadSignatureRunnable2 implements Runnable {
    final OrderDetailsActivity.createFile file;

    UploadSignatureRunnable2(OrderDetailsActivity.createFile createfile) {
        this.file = createfile;
    }

    @Override
    public void run() {
        // Lets the Toast below run from a worker thread. A second prepare on the same thread
        // throws.
        Looper.prepare();
        JSONObject response = this.file.activity.uploadSignature(this.file.savedFile);
        if (response.length() != 0) {
            this.file.activity.runOnUiThread(new UploadResultRunnable2(this, response));
        } else {
            Toast.makeText(this.file.activity, "Uploading Failed", 0).show();
        }
        // The upload dialog is cancelled whatever the outcome.
        this.file.activity.uploadDialog.cancel();
    }
}
