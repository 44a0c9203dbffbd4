/*
 * Turns the outcome of creating a payment order into UI on the paying activity. It always
 * dismisses a showing progress dialog first. It then maps the error's type to one user message
 * through showError, or, when there is no error, passes the order to launchPaymentUi. The activity
 * is reached through the OrderFinishCallback that built this runnable.
 */
package com.lorsator.Activity;

import android.util.Log;

import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;

/**
 * Result of creating an Instamojo order. It dismisses the progress dialog, then shows one error or
 * opens the payment UI with the order.
 */
class OrderFinishRunnable
implements Runnable {
    /**
     * Non-null when order creation failed; its runtime type selects the message.
     */
    final Exception error;
    /**
     * Order built by the library; used only when error is null.
     */
    final Order order;
    /**
     * Callback that created this runnable; its activity field owns the progress dialog, showError
     * and launchPaymentUi.
     */
    final OrderFinishCallback paymentActivityHolder;

    OrderFinishRunnable(OrderFinishCallback paymentActivityHolder, Exception error, Order order) {
        this.paymentActivityHolder = paymentActivityHolder;
        this.error = error;
        this.order = order;
    }

    @Override
    public void run() {
        Log.d("MainActivity", "onFinish");
        // The null and isShowing checks let this run even if the dialog was never created or is
        // already closed.
        if(this.paymentActivityHolder.activity.progressDialog != null && this.paymentActivityHolder.activity.progressDialog.isShowing()) {
            this.paymentActivityHolder.activity.progressDialog.dismiss();
        }
        // A non-null error always returns before launchPaymentUi, even when no validation check
        // below fails.
        if(this.error != null) {
            // Logging happens before the type checks, so every error path leaves the same log
            // entry.
            Log.d("MainActivity", "error");
            if(error instanceof Errors.ConnectionError) {
                // ConnectionError, ServerError and AuthenticationError each map to one fixed
                // message that carries no detail from the exception.
                this.paymentActivityHolder.activity.showError("No internet connection");
            }else if(error instanceof Errors.ServerError) {
                this.paymentActivityHolder.activity.showError("Server Error. Try again");
            }else if(error instanceof Errors.AuthenticationError) {
                this.paymentActivityHolder.activity.showError("Access token is invalid or expired. Please Update the token!!");
            }else if(error instanceof Errors.ValidationError) {
                // Only the first failed validation is reported
                Errors.ValidationError validationError = (Errors.ValidationError)error;
                // The checks run in this fixed order. For example, a bad phone and a bad email
                // together show only the phone message.
                if(!validationError.isValidTransactionID()) {
                    this.paymentActivityHolder.activity.showError("Transaction ID is not Unique");
                    return;
                }
                if(!validationError.isValidRedirectURL()) {
                    this.paymentActivityHolder.activity.showError("Redirect url is invalid");
                    return;
                }
                if(!validationError.isValidWebhook()) {
                    this.paymentActivityHolder.activity.showError("Webhook url is invalid");
                    return;
                }
                if(!validationError.isValidPhone()) {
                    this.paymentActivityHolder.activity.showError("Buyer's Phone Number is invalid/empty");
                    return;
                }
                if(!validationError.isValidEmail()) {
                    this.paymentActivityHolder.activity.showError("Buyer's Email is invalid/empty");
                    return;
                }
                if(!validationError.isValidAmount()) {
                    this.paymentActivityHolder.activity.showError("Amount is either less than Rs.9 or has more than two decimal places");
                    return;
                }
                if(!validationError.isValidName()) {
                    this.paymentActivityHolder.activity.showError("Buyer's Name is required");
                    return;
                }
            }else {
                // Any other exception shows its own message text.
                this.paymentActivityHolder.activity.showError(error.getMessage());
            }
            return;
        }
        // Reached only when error is null.
        this.paymentActivityHolder.activity.launchPaymentUi(this.order);
    }
}
