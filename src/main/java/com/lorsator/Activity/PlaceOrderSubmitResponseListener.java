/*
 * Callback for the place-order request made by PlaceOrderClickListener. On a successful status it
 * parses the body as JSON, reads data.order_detail and routes the user by its type, finishing the
 * order form either way.
 */
package com.lorsator.Activity;

import android.content.Intent;

import com.lorsator.Helper.WebResponse;

import org.json.JSONObject;

/**
 * Handles the add-order reply. When status is false nothing happens, so the user stays on the
 * form.
 */
class PlaceOrderSubmitResponseListener implements WebResponse.Listener<String> {

    /**
     * Gives the activity that serves as the intent context and is finished after navigating.
     */
    final PlaceOrderClickListener placeOrderClick;

    PlaceOrderSubmitResponseListener(PlaceOrderClickListener placeOrderClick) {
        this.placeOrderClick = placeOrderClick;
    }

    @Override
    public void onResponse(boolean status, String response) {

        if (status) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject order_detail = jsonObject.getJSONObject("data").getJSONObject("order_detail");
                // A TRIAL order opens the payment result screen with these extras. Any other type
                // opens its order details. Both paths finish this screen, so back does not return
                // to the form.
                if (order_detail.getString("type").equals("TRIAL")) {
                    Intent trialIntent = new Intent(placeOrderClick.activity, PaymentResultActivity.class);
                    // The TRIAL path sends status "fail" rather than "success", together with from
                    // "order", type proceed_order and sub_type trial.
                    trialIntent.putExtra("status", "fail");
                    trialIntent.putExtra("from", "order");
                    trialIntent.putExtra("type",  "proceed_order");
                    trialIntent.putExtra("sub_type",  "trial");

                    placeOrderClick.activity.startActivity(trialIntent);
                    placeOrderClick.activity.finish();
                }
                else {

                    Intent intent = new Intent(placeOrderClick.activity, OrderDetailsActivity.class);

                    // The order id is read again along the same path as order_detail; a missing id
                    // throws into the catch before any screen opens.
                    intent.putExtra("order_id", jsonObject.getJSONObject("data").getJSONObject("order_detail").getString("id"));
                    placeOrderClick.activity.startActivity(intent);
                    placeOrderClick.activity.finish();

                }

            } catch (Exception error) {
                // A malformed reply or a missing key is only logged, and the screen does not
                // change.
                error.printStackTrace();

            }
        }

    }

}
