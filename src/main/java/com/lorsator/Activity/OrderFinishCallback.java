/*
 * Passes the order request's order and error to OrderFinishRunnable through runOnUiThread, so
 * handling runs on the UI thread whichever thread calls onFinish.
 */
package com.lorsator.Activity;

import com.instamojo.android.callbacks.OrderRequestCallback;
import com.instamojo.android.models.Order;

class OrderFinishCallback implements OrderRequestCallback {
    final OrderDetailsActivity activity;

    OrderFinishCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Order order, Exception error) {
        activity.runOnUiThread(new OrderFinishRunnable(this, error, order));
    }
}
