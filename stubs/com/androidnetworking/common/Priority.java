package com.androidnetworking.common;

/**
 * Stand-in for Fast Android Networking's request priority (the library is not served). Only the
 * level the app uses; okhttp3 runs requests in the order they come.
 */
public enum Priority {
    MEDIUM
}
