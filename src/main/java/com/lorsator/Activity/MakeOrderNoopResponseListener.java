/*
 * Web response callback for MakeOrderActivity whose onResponse is empty, so success and failure
 * alike have no visible effect.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class MakeOrderNoopResponseListener implements WebResponse.Listener<String> {

    final MakeOrderActivity activity;

    MakeOrderNoopResponseListener(MakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean status, String response) {
    }

}
