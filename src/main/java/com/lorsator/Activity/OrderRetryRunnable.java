package com.lorsator.Activity;

/**
 * Passes the token first and the order id second. This order decides which server field each value
 * fills.
 */
class OrderRetryRunnable implements Runnable {
    final TransactionIdCallback outer;
    final String token;

    OrderRetryRunnable(TransactionIdCallback outer, String token) {
        this.outer = outer;
        this.token = token;
    }

    @Override
    public void run() {
        outer.activity.submitOrder(token,outer.orderId);
    }
}
