package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

/**
 * Reply callback for its owner that ignores both the status and the body.
 */
class ImageUploadNoopResponseListener implements WebResponse.Listener<String> {

    final MakeOrderSosClickListener owner;

    ImageUploadNoopResponseListener(MakeOrderSosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(boolean status, String response) {
    }
}
