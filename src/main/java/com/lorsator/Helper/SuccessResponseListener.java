/*
 * Handles a Volley string response that arrived without a network error. Each body is logged with
 * its URL and then parsed as JSON. A true status hands the raw body to the caller's listener as
 * success. A false status joins the data array into error lines, which either end the session or
 * are shown in a dialog before failure is reported. Unparseable JSON is logged and treated as
 * failure.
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

class SuccessResponseListener implements Response.Listener<String> {
    final Activity activity;
    final WebResponse.Listener listener;
    final WebRequest request;
    final String url;

    SuccessResponseListener(WebRequest webRequest, Activity activity, String url, WebResponse.Listener listener) {
        this.request = webRequest;
        this.activity = activity;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        new Logger().appendLog(this.activity, String.format("URL : %s RESPONSE : %s", this.url, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when status is missing or not a boolean, which lands
            // in the catch below.
            if (jsonObject.getBoolean("status")) {
                this.listener.onResponse(true, "" + response);
                return;
            }
            // Each element becomes one line, so ["a","b"] gives "a\nb\n"; the trim() below drops
            // the last newline before display.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            String error = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                error = error + jsonArray.get(i) + "\n";
            }
            // This is a case-sensitive substring test over all joined messages, so any line
            // containing this text takes the logout path.
            if (error.contains("Unauthorised access")) {
                // Session is no longer valid: clear credentials and return to login
                UserInfo.setId("");
                UserInfo.setAccessToken("");
                SharedPreferenceUtil.putValue("signed_in", false);
                SharedPreferenceUtil.save();
                Intent intent = new Intent(this.activity, LoginActivity.class);
                this.activity.startActivity(intent);
                // On this path the listener is never called, and the app returns to LoginActivity
                // with this activity and those below it closed.
                this.activity.finishAffinity();
                return;
            }
            Utils.displayDialog(this.activity, error.trim());
            this.listener.onResponse(false, "");
        } catch (JSONException e) {
            e.printStackTrace();
            new Logger().appendLog(this.activity, String.format("URL : %s JSON ERROR : %s", this.url, e.toString()));
            Utils.exceptionDialog(this.activity);
            this.listener.onResponse(false, "");
        }
    }
}
