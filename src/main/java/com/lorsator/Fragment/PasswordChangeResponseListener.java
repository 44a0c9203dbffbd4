/*
 * Handles the server reply to a change-password request sent by SettingChangePasswordListener, and
 * reaches the settings fragment through that listener. On success it shows a confirmation toast
 * and starts MainActivity. A failed reply gets no message here.
 */
package com.lorsator.Fragment;

import android.content.Intent;
import android.widget.Toast;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Helper.WebResponse;

class PasswordChangeResponseListener implements WebResponse.Listener<String> {

    final SettingChangePasswordListener clickListener;

    PasswordChangeResponseListener(SettingChangePasswordListener listener) {
        clickListener = listener;
    }

    @Override
    public void onResponse(boolean success, String result) {
        if (success) {
            try {
                Toast.makeText(clickListener.settingFragment.getActivity(), "Password has been changed successfully.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(clickListener.settingFragment.getActivity(), MainActivity.class);
                // The activity is started from the settings fragment, with the fragment's activity
                // as the intent's context.
                clickListener.settingFragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
