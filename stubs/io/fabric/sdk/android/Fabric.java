package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the Fabric kit loader (its kits report to remote services, not served): accepts
 * the kits and starts nothing.
 */
public class Fabric {

    private Fabric() {
    }

    /**
     * Starts none of the given kits, unlike Fabric, which initializes them.
     */
    public static Fabric with(Context context, Crashlytics... kits) {
        return new Fabric();
    }
}
