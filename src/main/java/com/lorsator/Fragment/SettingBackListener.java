/*
 * Routes a tap on the settings screen's back control to MainActivity's back handling; the cast
 * requires the fragment to be hosted by MainActivity.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class SettingBackListener implements View.OnClickListener {

    final SettingFragment settingFragment;

    SettingBackListener(SettingFragment fragment) {
        settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) settingFragment.getActivity()).onBackPressed();
    }
}
