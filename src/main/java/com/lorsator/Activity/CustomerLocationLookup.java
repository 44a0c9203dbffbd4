/*
 * Resolves the stored customer address to a location and saves it on the trip activity.
 */
package com.lorsator.Activity;

import com.lorsator.Constants.Constants;

/**
 * Looks up the customer's address on a worker thread, since the geocoder waits on the network.
 * The trip screen reads customerLocation on a later fix.
 */
class CustomerLocationLookup implements Runnable {
    final TripActivity activity;

    CustomerLocationLookup(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Constants.customerAddress is read when the thread runs, not when this object is built.
        activity.customerLocation = activity.getLocationFromAddress(Constants.customerAddress);
    }
}
