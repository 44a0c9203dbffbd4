/*
 * Response listener for an OrderDetailsActivity request whose reply is discarded: onResponse reads
 * neither the success flag nor the body.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class OrderNoOpListener implements WebResponse.Listener<String> {
    final OrderDetailsActivity activity;

    OrderNoOpListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {

    }
}
