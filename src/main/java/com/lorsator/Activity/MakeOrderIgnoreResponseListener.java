/*
 * Web response callback for MakeOrderActivity that discards the reply, ignoring both the status
 * flag and the response body.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class MakeOrderIgnoreResponseListener implements WebResponse.Listener<String> {

    final MakeOrderActivity activity;

    MakeOrderIgnoreResponseListener(MakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean status, String response) {
    }
}
