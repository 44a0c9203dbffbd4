package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-report kit (a remote service, not served): a kit that
 * Fabric.with accepts and that sends nothing anywhere.
 */
public class Crashlytics {
}
