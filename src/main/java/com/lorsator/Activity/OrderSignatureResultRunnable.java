/*
 * Applies the reply to the order screen's signature upload on the UI thread. A "status" that reads
 * as "true" moves the user from the signature pad to choosing a payment mode; anything else shows
 * a toast.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class OrderSignatureResultRunnable implements Runnable {
    /**
     * The posting task; through its fileTask this reaches the order activity whose views, amount
     * and context are used.
     */
    final OrderSignatureUploadRunnable uploadRunnable;
    final JSONObject response;

    OrderSignatureResultRunnable(OrderSignatureUploadRunnable uploadRunnable, JSONObject response) {
        this.uploadRunnable = uploadRunnable;
        this.response = response;
    }

    /**
     * Runs on the UI thread with the reply from the signature upload.
     */
    @Override
    public void run() {
        try {
            if (this.response.getString("status").equals("true")) {
                // On success the signature pad is replaced by the payment mode picker, showing the
                // formatted due amount.
                this.uploadRunnable.fileTask.activity.signatureLayout.setVisibility(View.GONE);
                this.uploadRunnable.fileTask.activity.orderPaymentLayout.setVisibility(View.VISIBLE);
                this.uploadRunnable.fileTask.activity.paymentMessageText.setText("Due amount payable is ₹ " + OrderDetailsActivity.getFormatedNumber(this.uploadRunnable.fileTask.activity.amount) + ". Please select payment mode.");
                // Returning here keeps the failure toast below from showing after a success.
                return;
            }
            Toast.makeText(this.uploadRunnable.fileTask.activity, "Uploading Failed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A missing status key, or any exception thrown in the success branch, ends here with
            // the network error toast.
            e.printStackTrace();
            Toast.makeText(this.uploadRunnable.fileTask.activity.getApplicationContext(), "Network Connection Error", Toast.LENGTH_LONG).show();
        }
    }
}
