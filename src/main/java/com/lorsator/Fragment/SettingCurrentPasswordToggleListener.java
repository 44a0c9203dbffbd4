/*
 * Flips the current-password field between masked and plain text on each tap of its eye icon,
 * tracking the state in oldPasswordVisible.
 */
package com.lorsator.Fragment;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lorsator.R;

class SettingCurrentPasswordToggleListener implements View.OnClickListener {

    final SettingFragment settingFragment;

    SettingCurrentPasswordToggleListener(SettingFragment fragment) {
        settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A true flag means the field is masked now: this branch unmasks it, shows the eye-on icon
        // and clears the flag; otherwise it is masked and the flag set.
        if (settingFragment.oldPasswordVisible) {
            settingFragment.oldPasswordField.setTransformationMethod(null);
            // The cursor is moved back to the end after the transformation changes.
            settingFragment.oldPasswordField.setSelection(settingFragment.oldPasswordField.getText().toString().length());
            settingFragment.oldPasswordToggle.setImageResource(R.drawable.ic_eye_on);
            settingFragment.oldPasswordVisible = false;
            return;
        }
        settingFragment.oldPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        settingFragment.oldPasswordField.setSelection(settingFragment.oldPasswordField.getText().toString().length());
        settingFragment.oldPasswordToggle.setImageResource(R.drawable.ic_eye_off);
        settingFragment.oldPasswordVisible = true;
    }
}
