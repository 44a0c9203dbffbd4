/*
 * Success handler for postMethodWithOutDisplay; it parses the JSON body after closing the progress
 * dialog and logging it. A true status passes the whole body on. A false status also passes the
 * body on, without a dialog, unless the joined data messages contain "Unauthorised access". In
 * that case the session is cleared and the login screen replaces the app's activities.
 */
package com.lorsator.Helper;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.lorsator.Activity.LoginActivity;
import com.lorsator.Constants.Logger;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WebRequestSilentSuccessListener implements Response.Listener<String> {
    final Activity activity;
    final WebResponse.Listener listener;
    final String url;

    WebRequestSilentSuccessListener(Activity activity, String url, WebResponse.Listener listener) {
        this.activity = activity;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        Utils.stopProgressDialog();
        new Logger().appendLog(activity, String.format("URL : %s RESPONSE : %s",
                url, response));
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // getBoolean throws when status is missing or not boolean-like, which leads to the
            // catch.
            if (jsonResponse.getBoolean("status")) {
                listener.onResponse(true, "" + response);
                return;
            }
            // On failure, data must be an array of messages; a missing key or an object here
            // throws JSONException.
            JSONArray dataArray = jsonResponse.getJSONArray("data");
            String errorMessage = "";
            // Joins the messages with newlines, so ["Bad input","Unauthorised access"] gives "Bad
            // input\nUnauthorised access\n", which matches the check below.
            for (int i = 0; i < dataArray.length(); i++) {
                errorMessage = errorMessage + dataArray.get(i) + "\n";
            }

            if (!errorMessage.contains("Unauthorised access")) {
                // The raw body is returned so the caller can show or parse the errors itself.
                listener.onResponse(false, response + "");
            } else {
                // Blanks the stored id and token and saves signed_in as false before login opens.
                UserInfo.setId("");
                UserInfo.setAccessToken("");
                SharedPreferenceUtil.putValue("signed_in", false);
                SharedPreferenceUtil.save();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                // finishAffinity also closes the activities below this one in the task, so back
                // can't return to a signed-in screen; the listener is not called on this path.
                activity.finishAffinity();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new Logger().appendLog(activity, String.format("URL : %s JSON ERROR : %s",
                    url, e.toString()));

            // Malformed JSON shows the generic dialog even on this path without dialogs.
            Utils.exceptionDialog(activity);
            listener.onResponse(false, "");
        }
    }
}
