/*
 * Volley error handler for the payment request. It closes the progress dialog, appends the error
 * to the app log under the label "Payment" and shows the shared exception dialog on
 * OrderDetailsActivity.
 */
package com.lorsator.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsator.Constants.Logger;
import com.lorsator.Helper.Utils;

class PaymentErrorListener implements Response.ErrorListener {
    final OrderDetailsActivity activity;

    PaymentErrorListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Utils.stopProgressDialog();
        error.printStackTrace();
        new Logger().appendLog(activity, String.format("URL : %s VOLLEY ERROR : %s", "Payment", error.toString()));
        Utils.exceptionDialog(activity);
    }
}
