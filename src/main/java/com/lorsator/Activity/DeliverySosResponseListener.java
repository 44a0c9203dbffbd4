/*
 * Empty reply callback that SosClickListener passes with its web request, so the request runs with
 * a handler that does nothing.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

/**
 * Discards the SOS result; neither error nor response is used.
 */
class DeliverySosResponseListener implements WebResponse.Listener<String> {
    final SosClickListener outer;

    DeliverySosResponseListener(SosClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(boolean error, String response) {
    }
}
