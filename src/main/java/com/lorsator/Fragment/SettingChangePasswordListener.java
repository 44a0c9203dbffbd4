/*
 * Checks the three password fields of the settings screen and, if they pass, posts a
 * change-password request whose reply goes to PasswordChangeResponseListener. Checking stops at
 * the first failure and shows a toast instead of sending anything.
 */
package com.lorsator.Fragment;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;

class SettingChangePasswordListener implements View.OnClickListener {

    final SettingFragment settingFragment;

    SettingChangePasswordListener(SettingFragment fragment) {
        settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The checks use the raw text, so a field holding only spaces counts as filled; emptiness
        // is tested before the new and confirm values are compared.
        if (settingFragment.oldPasswordField.getText().toString().isEmpty() || settingFragment.newPasswordField.getText().toString().isEmpty() ||
                settingFragment.confirmPasswordField.getText().toString().isEmpty()) {
            Toast.makeText(settingFragment.getActivity(), "Fill empty field(s) with correct credentials.!", Toast.LENGTH_SHORT).show();
        } else if (!settingFragment.newPasswordField.getText().toString().equals(settingFragment.confirmPasswordField.getText().toString())) {
            Toast.makeText(settingFragment.getActivity(), "New password and confirm password must be same.!", Toast.LENGTH_SHORT).show();
        } else {
            // Only the current and new passwords are sent, along with the stored user id and
            // access token; the confirm value is checked here and never sent.
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", UserInfo.getId());
            params.put("access_token", UserInfo.getAccessToken());
            params.put("current_password", settingFragment.oldPasswordField.getText().toString());
            params.put("new_password", settingFragment.newPasswordField.getText().toString());
            WebRequest webReq = new WebRequest();
            // Passing this lets the reply listener reach settingFragment for its toast and
            // navigation.
            webReq.postMethod(settingFragment.getActivity(), Constants.CHANGEPASSWORD, params, new PasswordChangeResponseListener(this));
        }
    }
}
