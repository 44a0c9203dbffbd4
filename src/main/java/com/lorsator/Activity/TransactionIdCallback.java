/*
 * Handles the reply to fetchTransactionId's request on an OkHttp thread. It extracts a transaction
 * id and passes it to OrderTokenFetchRunnable on the UI thread, or runs OrderTokenFailureRunnable
 * there if the call failed.
 */
package com.lorsator.Activity;

import android.util.Log;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TransactionIdCallback implements Callback {
    final OrderDetailsActivity activity;
    final String paymentAmount;

    TransactionIdCallback(OrderDetailsActivity activity, String paymentAmount) {
        this.activity = activity;
        this.paymentAmount = paymentAmount;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures arrive off the main thread, so failure handling is posted to the UI
        // thread.
        activity.runOnUiThread(new OrderTokenFailureRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it can only be read once.
        String responseString = response.body().string();
        response.body().close();

        String transactionID = null;
        try {
            Log.e("MainActivity", "Response: " + responseString);
            JSONObject jsonObject = new JSONObject(responseString);
            // An "error" key leaves transactionID null, and that null is still passed on below.
            if (jsonObject.has("error")) {
                jsonObject.getString("error");
            } else {
                transactionID = jsonObject.getString("transaction_id");
            }
        }catch (JSONException e){
            // Fall back to a random 15-digit transaction id
            Random rand = new Random();
            StringBuilder txnId = new StringBuilder();
            char[] digits = "0123456789".toCharArray();
            int digitCount = digits.length;

            // Appends 15 uniformly chosen digits, for example "048215907361284". Leading zeros can
            // occur, which is why the id is kept as a string.
            for(int i = 1; i <= 15; ++i) {
                txnId.append(digits[rand.nextInt(digitCount)]);
            }
            transactionID = txnId.toString();
            Log.e("MainActivity", "transactionID: " + transactionID);
        }
        activity.runOnUiThread(new OrderTokenFetchRunnable(this, transactionID));
    }
}
