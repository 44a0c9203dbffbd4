/*
 * Finishes logout after the server replies. On success it sets the user id and token to empty
 * strings, then stores signed_in as false and commits it. It then opens LoginActivity and finishes
 * the activity that started the logout.
 */
package com.lorsator.Constants;

import android.content.Intent;

import com.lorsator.Activity.LoginActivity;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.UserInfo;

class LogoutResponseListener implements WebResponse.Listener<String> {
    final LogoutConfirmListener confirmClickListener;

    LogoutResponseListener(LogoutConfirmListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onResponse(boolean status, String result) {
        // A failed reply changes nothing, leaving the user signed in with no message.
        if (status) {
            UserInfo.setId("");
            UserInfo.setAccessToken("");
            SharedPreferenceUtil.putValue("signed_in", false);
            SharedPreferenceUtil.save();
            confirmClickListener.activity.startActivity(new Intent(confirmClickListener.activity, LoginActivity.class));
            confirmClickListener.activity.finish();
        }
    }
}
