/*
 * Trip-screen web callback whose onResponse body is empty, so success and failure are both
 * ignored.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class TripResponseListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    @Override
    public void onResponse(boolean success, String response) {
    }

    TripResponseListener(TripActivity tripActivity) {
        this.activity = tripActivity;
    }
}
