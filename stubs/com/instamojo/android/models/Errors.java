package com.instamojo.android.models;

import java.util.Set;

/**
 * Stand-in for the Instamojo SDK's order-creation errors (billing, not served).
 */
public final class Errors {

    private Errors() {
    }

    /** The gateway could not be reached. */
    public static class ConnectionError extends Exception {
        public ConnectionError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The gateway answered with an error or a reply that can't be read. */
    public static class ServerError extends Exception {
        public ServerError(String message) {
            super(message);
        }
    }

    /** The gateway refused the access token. */
    public static class AuthenticationError extends Exception {
        public AuthenticationError(String message) {
            super(message);
        }
    }

    /** The gateway refused some of the order's fields; it names them as in its form. */
    public static class ValidationError extends Exception {
        private final Set<String> badFields;

        public ValidationError(String message, Set<String> badFields) {
            super(message);
            this.badFields = badFields;
        }

        public boolean isValidName() {
            return !badFields.contains("name");
        }

        public boolean isValidEmail() {
            return !badFields.contains("email");
        }

        public boolean isValidPhone() {
            return !badFields.contains("phone");
        }

        public boolean isValidAmount() {
            return !badFields.contains("amount");
        }

        public boolean isValidTransactionID() {
            return !badFields.contains("transaction_id");
        }

        public boolean isValidRedirectURL() {
            return !badFields.contains("redirect_url");
        }

        public boolean isValidWebhook() {
            return !badFields.contains("webhook_url");
        }
    }
}
