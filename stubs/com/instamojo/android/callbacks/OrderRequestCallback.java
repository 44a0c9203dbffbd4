package com.instamojo.android.callbacks;

import com.instamojo.android.models.Order;

/**
 * Stand-in for the Instamojo SDK's order-creation callback (billing, not served), under the name
 * this app imports. Called on a worker thread.
 */
public interface OrderRequestCallback {

    /** error is null when the order was created; the order then carries its id and payment id. */
    void onFinish(Order order, Exception error);
}
