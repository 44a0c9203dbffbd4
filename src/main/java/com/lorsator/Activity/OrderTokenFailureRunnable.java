/*
 * Dismisses the progress dialog of the outer callback's activity if it is showing, then shows the
 * order-token fetch failure message there.
 */
package com.lorsator.Activity;

class OrderTokenFailureRunnable implements Runnable {
    final TransactionIdCallback outer;

    OrderTokenFailureRunnable(TransactionIdCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.progressDialog != null && outer.activity.progressDialog.isShowing()) {
            outer.activity.progressDialog.dismiss();
        }
        outer.activity.showError("Failed to fetch the Order Tokens");
    }
}
