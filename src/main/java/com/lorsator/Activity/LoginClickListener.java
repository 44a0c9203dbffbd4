/*
 * Validates the login form on click and, if it passes, posts the credentials with device and
 * location data to Constants.LOGIN, handing the reply to LoginResponseListener. The checks run in
 * order, and the first failure shows a toast and stops.
 */
package com.lorsator.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;
import java.util.regex.Pattern;

class LoginClickListener implements View.OnClickListener
{
    LoginClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public void onClick(View view)
    {
        if (activity.usernameField.getText().toString().trim().isEmpty())
            Toast.makeText(activity, "Please enter Email Address.", Toast.LENGTH_SHORT).show();
        else if (!Pattern.compile("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+").matcher(activity.usernameField.getText().toString()).matches())
            Toast.makeText(activity, "Please enter proper Email Address.", Toast.LENGTH_SHORT).show();
        else if (activity.passwordField.getText().toString().trim().isEmpty())
            Toast.makeText(activity, "Please enter Password.", Toast.LENGTH_SHORT).show();
        else if (activity.passwordField.getText().toString().length() <= 5)
            Toast.makeText(activity, "Please enter Password at least 6 characters long.", Toast.LENGTH_SHORT).show();
        else
        {
            HashMap<String, String> loginMap = new HashMap<>();
            loginMap.put("username", activity.usernameField.getText().toString());
            loginMap.put("password", activity.passwordField.getText().toString());
            loginMap.put("account_type", "specialist");
            loginMap.put("device_platform", "android");
            loginMap.put("device_token", UserInfo.getDeviceToken());
            // Coordinates are whatever the shared Constants hold at click time, turned into text,
            // e.g. 12.5 becomes "12.5".
            loginMap.put("user_lat", Constants.userLatitude + "");
            loginMap.put("user_lng", Constants.userLongitude + "");

            // The password is left out of the log
            HashMap<String, String> logMap = new HashMap<>(loginMap);
            logMap.remove("password");
            Log.d("login params", logMap.toString());

            new WebRequest().postMethod(activity, Constants.LOGIN, loginMap, new LoginResponseListener(this));
        }
    }
}
