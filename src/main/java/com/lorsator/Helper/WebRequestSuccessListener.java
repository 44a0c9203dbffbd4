/*
 * Success handler for postMethod. After closing the progress dialog and logging the body, it
 * passes the body on when status is true. Otherwise it joins the data array's messages and either
 * shows them in a dialog and reports false, or, on "Unauthorised access", signs the user out and
 * opens login. Parse errors show the generic error dialog.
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

class WebRequestSuccessListener implements Response.Listener<String> {
    final Activity activity;
    final WebResponse.Listener listener;
    final String url;

    WebRequestSuccessListener(Activity activity, String url, WebResponse.Listener listener) {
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
            // The body is forwarded as text, so callers parse it again.
            if (jsonResponse.getBoolean("status")) {
                listener.onResponse(true, response + "");
                return;
            }
            JSONArray dataArray = jsonResponse.getJSONArray("data");

            String errorMessage = "";
            // Each entry gets a trailing newline, so ["Name required"] gives "Name required\n";
            // trim() below drops the last newline before display.
            for (int i = 0; i < dataArray.length(); i++) {
                errorMessage = errorMessage + dataArray.get(i) + "\n";
            }

            // This is a substring match, so the phrase anywhere in any message triggers sign-out.
            if (!errorMessage.contains("Unauthorised access")) {
                Utils.displayDialog(activity, errorMessage.trim());
                // The message is shown here, so the caller only gets false and an empty body.
                listener.onResponse(false, "");
            } else {
                // Clears the session in memory and persists signed_in as false, so the signed-out
                // state outlives the process.
                UserInfo.setId("");
                UserInfo.setAccessToken("");
                SharedPreferenceUtil.putValue("signed_in", false);
                SharedPreferenceUtil.save();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                // finishAffinity closes this activity and those below it in the task, leaving
                // login on top; the caller's listener is not called on this path.
                activity.finishAffinity();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new Logger().appendLog(activity,
                    String.format("URL : %s JSON ERROR : %s",
                            url, e.toString()));
            // Covers a body that is not JSON and a missing status or data key.
            Utils.exceptionDialog(activity);
            listener.onResponse(false, "");
        }
    }
}
