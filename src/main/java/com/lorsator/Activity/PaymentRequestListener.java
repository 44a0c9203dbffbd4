/*
 * Handles the reply after payment details are posted for an order, and picks which
 * PaymentResultActivity screen to open. On success, a "Cash" payment status opens the screen with
 * order extras and a COMPLETED or PARTIAL sub type. Any other status opens it with payment extras
 * and finishes OrderDetailsActivity. On failure it reposts once through postPaymentDetails with
 * retry false, and a second failure opens the failure screen.
 */
package com.lorsator.Activity;

import android.content.Intent;

import com.lorsator.Helper.WebResponse;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentRequestListener implements WebResponse.Listener<String> {
    final OrderDetailsActivity activity;
    /**
     * PaymentSuccessListener posts with true and the repost passes false, so a failed post is
     * retried at most once.
     */
    final boolean retry;
    /**
     * The two ids are kept only to repeat the same post on retry.
     */
    final String transactionId;
    final String paymentId;

    PaymentRequestListener(OrderDetailsActivity activity, boolean retry, String transactionId, String paymentId) {
        this.activity = activity;
        this.retry = retry;
        this.transactionId = transactionId;
        this.paymentId = paymentId;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            try {
                // The body is parsed but never read; a non-JSON body throws JSONException and no
                // result screen opens.
                JSONObject object = new JSONObject(result);
                if (activity.paymentStatus.equals("Cash")) {
                    Intent intent = new Intent(activity, PaymentResultActivity.class);
                    intent.putExtra("status", "fail");
                    intent.putExtra("from", "order");
                    intent.putExtra("type", "Purchased");
                    // For amount "500" and paidAmount "500" the sub type is COMPLETED, and for
                    // "500" with "200" it is PARTIAL. A non-numeric value throws
                    // NumberFormatException, which is not a JSONException and so leaves this
                    // method.
                    double amount = Double.parseDouble(activity.amount);
                    double paidAmount = Double.parseDouble(activity.paidAmount);
                    if (amount == paidAmount)
                        intent.putExtra("sub_type", "COMPLETED");
                    else
                        intent.putExtra("sub_type", "PARTIAL");
                    intent.putExtra("paid_amount", activity.paidAmount);
                    intent.putExtra("payment_method", activity.paymentStatus);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, PaymentResultActivity.class);
                    intent.putExtra("status", "success");
                    intent.putExtra("from", "payment");
                    intent.putExtra("paid_amount", activity.paidAmount);
                    intent.putExtra("payment_method", activity.paymentStatus);
                    intent.putExtra("sub_type", activity.paymentType);
                    activity.startActivity(intent);
                    // Only this branch finishes OrderDetailsActivity; the Cash branch leaves it on
                    // the back stack.
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (retry) {
                activity.postPaymentDetails(transactionId, paymentId, false);
            } else {
                Intent intent = new Intent(activity, PaymentResultActivity.class);
                intent.putExtra("status", "fail");
                intent.putExtra("from", "payment");
                activity.startActivity(intent);
            }
        }
    }
}
