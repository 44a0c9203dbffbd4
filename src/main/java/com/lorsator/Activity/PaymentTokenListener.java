package com.lorsator.Activity;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the token reply for one order. transactionId and amount are passed on to
 * startInstamojoPayment.
 */
class PaymentTokenListener
implements JSONObjectRequestListener {
    final String amount;
    final OrderDetailsActivity orderActivity;
    final String transactionId;

    PaymentTokenListener(OrderDetailsActivity orderActivity, String transactionId, String amount) {
        this.orderActivity = orderActivity;
        this.transactionId = transactionId;
        this.amount = amount;
    }

    @Override
    public void onError(ANError error) {
        if (this.orderActivity.progressDialog != null && this.orderActivity.progressDialog.isShowing()) {
            this.orderActivity.progressDialog.dismiss();
        }
        error.printStackTrace();
        Log.d("Payment", " error : " + error);
    }

    @Override
    public void onResponse(JSONObject object) {
        // The response carries the access token, so it is not logged
        Log.d("Payment", "response received");
        // A response without access_token is ignored, and no message is shown.
        if(object.has("access_token")) {
            try {
                // The token is stored in accessToken and passed as the first argument to
                // startInstamojoPayment.
                this.orderActivity.accessToken = object.getString("access_token");
                this.orderActivity.startInstamojoPayment(this.orderActivity.accessToken, this.transactionId, this.amount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
