package com.lorsator.Activity;

/**
 * Dismisses the dialog only if it exists and is showing, then reports the token failure.
 */
class OrderTokenFailureRunnable implements Runnable {
    final TransactionIdCallback outer;

    OrderTokenFailureRunnable(TransactionIdCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.dialog != null && outer.activity.dialog.isShowing()) {
            outer.activity.dialog.dismiss();
        }
        outer.activity.showMessage("Failed to fetch the Order Tokens");
    }
}
