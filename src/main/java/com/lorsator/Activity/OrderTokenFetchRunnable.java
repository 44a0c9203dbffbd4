/*
 * Defers a fetchToken call on the callback's activity, pairing the transaction id captured at
 * construction with the callback's paymentAmount.
 */
package com.lorsator.Activity;

/**
 * Passes the transaction id first and the amount (orderId) second to fetchToken. This order decides
 * which order field each value fills.
 */
class OrderTokenFetchRunnable implements Runnable {
    final TransactionIdCallback outer;
    final String transactionId;

    OrderTokenFetchRunnable(TransactionIdCallback outer, String transactionId) {
        this.outer = outer;
        this.transactionId = transactionId;
    }

    @Override
    public void run() {
        // paymentAmount is read when run executes, not when this object was built.
        outer.activity.fetchToken(transactionId,outer.paymentAmount);
    }
}
