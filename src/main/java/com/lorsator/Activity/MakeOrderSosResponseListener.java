/*
 * Empty web callback that MakeOrderSosClickListener passes with its request; the stored owner is
 * never read.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

/**
 * Reply callback for its owner that ignores both the status and the body.
 */
class MakeOrderSosResponseListener implements WebResponse.Listener<String> {

    final MakeOrderSosClickListener owner;

    MakeOrderSosResponseListener(MakeOrderSosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(boolean status, String response) {
    }
}
