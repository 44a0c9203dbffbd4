package com.lorsator.Activity;

import android.widget.Toast;

import org.json.JSONObject;

class OrderSignatureResultRunnable implements Runnable {
    final OrderSignatureUploadRunnable uploadRunnable;
    final JSONObject response;

    OrderSignatureResultRunnable(OrderSignatureUploadRunnable uploadSignatureRunnable2, JSONObject jSONObject) {
        this.uploadRunnable = uploadSignatureRunnable2;
        this.response = jSONObject;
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
                this.uploadRunnable.file.activity.signatureLayout.setVisibility(8);
                this.uploadRunnable.file.activity.orderPaymentLayout.setVisibility(0);
                this.uploadRunnable.file.activity.paymentMessageText.setText("Due amount payable is ₹ " + OrderDetailsActivity.getFormatedNumber(this.uploadRunnable.file.activity.amount) + ". Please select payment mode.");
                return;
            }
            Toast.makeText(this.uploadRunnable.file.activity, "Uploading Failed", 0).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.uploadRunnable.file.activity.getApplicationContext(), "Network Connection Error", 1).show();
        }
    }
}
