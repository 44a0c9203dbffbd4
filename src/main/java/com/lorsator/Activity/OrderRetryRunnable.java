package com.lorsator.Activity;

/**
 * Passes the transaction id first and the amount (orderId) second to fetchToken. This order decides
 * which order field each value fills.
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
        outer.activity.fetchToken(token,outer.orderId);
    }
}
