/*
 * Toasts on the activity, reached through the click listener, when the forgot-password reply
 * succeeds; a failed reply gets no message here, and result is never read.
 */
package com.lorsator.Activity;

import android.widget.Toast;

import com.lorsator.Helper.WebResponse;

class ForgotPasswordResponseListener implements WebResponse.Listener<String> {
    final ForgotPasswordClickListener owner;

    ForgotPasswordResponseListener(ForgotPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            Toast.makeText(owner.activity,"Check the link.!",Toast.LENGTH_SHORT).show();
        }

    }
}
