/*
 * Switches the main screen to the password-change view. It shows the back arrow, sets the header
 * title to "Change Password" and loads a new SettingFragment tagged "settingfragment".
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Fragment.SettingFragment;

class MainSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSettingsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.headerBackImage.setVisibility(View.VISIBLE);
        MainActivity.headerTitle.setText("Change Password");
        this.activity.loadFragment(new SettingFragment(), "settingfragment");
    }
}
