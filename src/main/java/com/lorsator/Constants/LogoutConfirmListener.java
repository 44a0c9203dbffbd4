/*
 * Runs when Yes is pressed in the logout dialog. It builds a parameter map from the stored user id
 * and access token and posts it to the logout path. It passes along a LogoutResponseListener,
 * which keeps a reference to this listener so it can reach the activity once the reply arrives.
 */
package com.lorsator.Constants;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;

    LogoutConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, String> values = new HashMap<>();
        values.put("user_id", UserInfo.getId());
        values.put("access_token", UserInfo.getAccessToken());

        // Only the parameter names are logged, never the access token
        Log.d("Params", values.keySet().toString());

        WebRequest request = new WebRequest();
        request.postMethod(activity, Constants.getLogoutPath(), values, new LogoutResponseListener(this));
    }
}
