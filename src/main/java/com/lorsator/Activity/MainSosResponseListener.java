/*
 * Callback for the SOS request sent by MainSosClickListener; its onResponse does nothing with
 * either the success flag or the response body.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class MainSosResponseListener implements WebResponse.Listener<String> {
    final MainSosClickListener clickListener;

    @Override
    public void onResponse(boolean success, String response) {
    }

    MainSosResponseListener(MainSosClickListener mainSosClickListener) {
        this.clickListener = mainSosClickListener;
    }
}
