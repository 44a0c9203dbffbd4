/*
 * Runs on the UI thread after DeliverySignatureUploadRunnable gets a non-empty reply. On success
 * it hides the signature pad and opens the payment result screen, marked as a successful delivery;
 * otherwise it shows a failure toast.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Handles the signature upload reply. Only a "status" that reads as the string "true" counts as
 * success.
 */
class DeliverySignatureResultRunnable
implements Runnable {
    final JSONObject response;
    /**
     * The upload task that posted this; its fileTask leads to the delivery activity whose views
     * and context are used.
     */
    final DeliverySignatureUploadRunnable holder;

    DeliverySignatureResultRunnable(DeliverySignatureUploadRunnable uploadRunnable, JSONObject response) {
        this.holder = uploadRunnable;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // getString also turns a JSON boolean true into "true", so both forms pass.
            if(this.response.getString("status").equals("true")) {
                this.holder.fileTask.deliveryActivity.signatureLayout.setVisibility(View.GONE);

                Intent intent = new Intent(holder.fileTask.deliveryActivity, PaymentResultActivity.class);
                intent.putExtra("status", "success");
                // These extras send PaymentResultActivity into its "delivery" branch.
                intent.putExtra("from", "delivery");
                holder.fileTask.deliveryActivity.startActivity(intent);
            }else {
                Toast.makeText(this.holder.fileTask.deliveryActivity, "Uploading Failed", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex) {
            // A missing status key also lands here, so it is reported as a network error.
            ex.printStackTrace();
            Toast.makeText(this.holder.fileTask.deliveryActivity.getApplicationContext(), "Network Connection Error", Toast.LENGTH_LONG).show();
        }
    }
}
