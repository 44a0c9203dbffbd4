package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's request error (the library is not served): no reply, a
 * failed HTTP status, or a reply that is not the JSON asked for.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
