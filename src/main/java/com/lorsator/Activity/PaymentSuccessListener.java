/*
 * Volley success handler for the payment lookup. It closes the progress dialog, logs the raw reply
 * and reads the status of the first entry in the "payments" array. A "successful" status shows a
 * thank-you message that matches activity.paymentType, then posts the payment details with retry
 * on, so PaymentRequestListener decides the next screen. Any other status opens the failure
 * screen. A non-JSON reply, or a missing or empty payments array, is logged as a JSON error and
 * leaves the current screen in place.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.lorsator.Constants.Logger;
import com.lorsator.Helper.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentSuccessListener implements Response.Listener<String> {
    final OrderDetailsActivity activity;
    final String transactionId;
    final String paymentId;
    final String orderId;

    PaymentSuccessListener(OrderDetailsActivity activity, String transactionId, String paymentId, String orderId) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.paymentId = paymentId;
        this.orderId = orderId;
    }

    @Override
    public void onResponse(String response) {
        Utils.stopProgressDialog();
        Log.d("response: ", response);
        new Logger().appendLog(activity, String.format("URL : %s RESPONSE : %s", "Payment", response));
        try {
            JSONObject payJson = new JSONObject(response);
            JSONArray paymentArray = payJson.getJSONArray("payments");
            // Only the first payment is checked; later entries are ignored.
            JSONObject paymentJson = paymentArray.getJSONObject(0);
            String status = paymentJson.getString("status");
            if (status.equals("successful")) {
                // A paymentType other than COMPLETED or PARTIAL shows no message but still posts
                // the details.
                if (activity.paymentType.equals("COMPLETED")) {
                    activity.showError("Thank you ! Your payment has been successfully.");
                } else if (activity.paymentType.equals("PARTIAL")) {
                    activity.showError("Thank you ! Your partial payment has been successfully.");
                }
                // Passing true lets PaymentRequestListener repost once if this post fails.
                activity.postPaymentDetails(transactionId, paymentId, true);
                Log.d("MainActivty", "transactionID : " + transactionId);
                Log.d("MainActivty", "orderID : " + orderId);
                Log.d("MainActivty", "paymentID : " + paymentId);
            } else {
                Intent intent = new Intent(activity, PaymentResultActivity.class);
                intent.putExtra("status", "fail");
                intent.putExtra("from", "payment");
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new Logger().appendLog(activity, String.format("URL : %s JSON ERROR : %s", "Payment", e.toString()));
        }
    }
}
