package com.instamojo.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Instamojo payment SDK's entry point (billing, not served): keeps the gateway
 * base address and the log level that network.Request uses.
 */
public class Instamojo {

    private static String baseUrl = "https://api.instamojo.com/";
    private static int logLevel = Log.WARN;

    /**
     * Empty in this stub, so the context is ignored and nothing is set up, whereas the SDK's
     * initialize prepares the library with the given context.
     */
    public static void initialize(Context context) {
    }

    /** The gateway address, ending with "/". */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** An android.util.Log level; messages below it are not logged. */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void log(String message) {
        if (logLevel <= Log.DEBUG) {
            Log.d("Instamojo", message);
        }
    }
}
