/*
 * Response listener whose onResponse is empty, so neither a successful nor a failed reply has any
 * effect on OrderDetailsActivity.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class OrderNoOpResponseListener implements WebResponse.Listener<String> {
    final OrderDetailsActivity activity;

    OrderNoOpResponseListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {

    }
}
