/*
 * Response callback for a trip request whose onResponse ignores the result, whatever the success
 * flag says.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class TripEmptyResponseListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    @Override
    public void onResponse(boolean success, String response) {
    }

    TripEmptyResponseListener(TripActivity tripActivity) {
        this.activity = tripActivity;
    }
}
