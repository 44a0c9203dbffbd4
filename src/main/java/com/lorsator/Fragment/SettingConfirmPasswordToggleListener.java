/*
 * Flips the confirm-password field between masked and plain text on each tap of its eye icon,
 * keeping the state in SettingFragment's confirmPasswordVisible flag.
 */
package com.lorsator.Fragment;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lorsator.R;

class SettingConfirmPasswordToggleListener implements View.OnClickListener {

    final SettingFragment settingFragment;

    SettingConfirmPasswordToggleListener(SettingFragment fragment) {
        settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A true flag means the field is masked now: this branch shows plain text, sets the eye-on
        // icon and clears the flag, and the code below masks again.
        if (settingFragment.confirmPasswordVisible) {
            settingFragment.confirmPasswordField.setTransformationMethod(null);
            // Changing the transformation resets the cursor, so it is put back at the end of the
            // text.
            settingFragment.confirmPasswordField.setSelection(settingFragment.confirmPasswordField.getText().toString().length());
            settingFragment.confirmPasswordToggle.setImageResource(R.drawable.ic_eye_on);
            settingFragment.confirmPasswordVisible = false;
            return;
        }
        settingFragment.confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        settingFragment.confirmPasswordField.setSelection(settingFragment.confirmPasswordField.getText().toString().length());
        settingFragment.confirmPasswordToggle.setImageResource(R.drawable.ic_eye_off);
        settingFragment.confirmPasswordVisible = true;
    }
}
