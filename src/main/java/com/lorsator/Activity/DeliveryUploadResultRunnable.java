/*
 * Decides what the delivery screen does after an upload reply. On success it deletes the local
 * hearfon folder, shows a toast, and then either reveals the signature area or opens order
 * details; on failure or error it only shows a toast. The branch taken depends on payment_status
 * in the shared Constants.patient_information.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * Runs on the UI thread with the reply from DeliveryUploadRunnable, because toasts and screen
 * changes need that thread.
 */
class DeliveryUploadResultRunnable implements Runnable {

    /**
     * Leads through clickListener to the delivery activity whose fields, intent and context this
     * handler uses.
     */
    final DeliveryUploadRunnable owner;
    final JSONObject response;

    DeliveryUploadResultRunnable(DeliveryUploadRunnable owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Any status other than the string "true" counts as failure. A missing key ends up in
            // the catch.
            if (response.getString("status").equals("true")) {
                //delete directory
                owner.clickListener.activity.imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
                // Removes the whole hearfon folder on external storage after the upload succeeds.
                // A failed delete throws into the catch and shows the network error toast.
                FileUtils.deleteDirectory(owner.clickListener.activity.imageFile);
                // The toast comes before the payment check, so it is shown even if that check then
                // throws.
                Toast.makeText(owner.clickListener.activity, "Uploaded", Toast.LENGTH_SHORT).show();

                // With payment completed, the screen stays and shows the signature area. Otherwise
                // it moves on to order details.
                if (Constants.patient_information.getString("payment_status").equals("COMPLETED_PAYMENT")) {
                    owner.clickListener.activity.signatureLayout.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(owner.clickListener.activity, OrderDetailsActivity.class);
                    // A missing order_id extra is passed on as an empty string.
                    intent.putExtra("order_id", owner.clickListener.activity.getIntent().getStringExtra("order_id") != null?
                            owner.clickListener.activity.getIntent().getStringExtra("order_id") + "" : "");
                    owner.clickListener.activity.startActivity(intent);
                    // finish removes the delivery screen, so pressing back from order details does
                    // not return to it.
                    owner.clickListener.activity.finish();
                }
            } else {
                Toast.makeText(owner.clickListener.activity, "Uploading Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception error) {
            error.printStackTrace();
            Toast.makeText(owner.clickListener.activity.getApplicationContext(), "Network Connection Error", Toast.LENGTH_LONG).show();
        }
    }
}
