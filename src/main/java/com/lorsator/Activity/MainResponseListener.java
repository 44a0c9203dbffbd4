/*
 * Web response callback for the main activity whose onResponse ignores both the success flag and
 * the response body.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class MainResponseListener implements WebResponse.Listener<String> {
    final MainActivity activity;

    @Override
    public void onResponse(boolean success, String response) {
    }

    MainResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
