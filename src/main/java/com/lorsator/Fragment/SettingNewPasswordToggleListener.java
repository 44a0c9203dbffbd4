/*
 * Flips the new-password field between masked and plain text on each tap of its eye icon, tracking
 * the state in newPasswordVisible.
 */
package com.lorsator.Fragment;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lorsator.R;

class SettingNewPasswordToggleListener implements View.OnClickListener {

    final SettingFragment settingFragment;

    SettingNewPasswordToggleListener(SettingFragment fragment) {
        settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A true flag means the field is masked now: this branch unmasks it, shows the eye-on icon
        // and clears the flag; otherwise it is masked and the flag set.
        if (settingFragment.newPasswordVisible) {
            settingFragment.newPasswordField.setTransformationMethod(null);
            settingFragment.newPasswordField.setSelection(settingFragment.newPasswordField.getText().toString().length());
            settingFragment.newPasswordToggle.setImageResource(R.drawable.ic_eye_on);
            settingFragment.newPasswordVisible = false;
            return;
        }
        settingFragment.newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        // The cursor is moved back to the end after masking is restored.
        settingFragment.newPasswordField.setSelection(settingFragment.newPasswordField.getText().toString().length());
        settingFragment.newPasswordToggle.setImageResource(R.drawable.ic_eye_off);
        settingFragment.newPasswordVisible = true;
    }
}
