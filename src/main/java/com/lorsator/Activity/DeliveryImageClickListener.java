/*
 * Starts a report upload when clicked. With no image chosen it only shows a toast. Otherwise it
 * shows a non-cancelable horizontal progress dialog and hands the upload to DeliveryUploadRunnable
 * on a new thread.
 */
package com.lorsator.Activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class DeliveryImageClickListener implements View.OnClickListener {

    final DeliveryDetailsActivity activity;

    DeliveryImageClickListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.imageUri == null) {
            Toast.makeText(activity, "Select image", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is kept on the activity rather than in a local, so the worker thread can
            // cancel it once the upload call returns.
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMax(100);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.setMessage("Image uploading...");
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setProgress(0);
            activity.progressDialog.show();
            new Thread(new DeliveryUploadRunnable(this)).start();
        }
    }
}
