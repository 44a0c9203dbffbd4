/*
 * Flips the login password field between hidden and shown on each tap, keeping the activity's
 * passwordMasked flag, the field's transformation and the eye icon in step.
 */
package com.lorsator.Activity;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lorsator.R;

/**
 * Switches the password field between masked and plain text.
 */
class LoginPasswordToggleListener implements View.OnClickListener
{
    LoginPasswordToggleListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Owns the field, the icon and the flag that this listener reads and writes.
     */
    final LoginActivity activity;

    @Override
    public void onClick(View view)
    {
        // The flag is true while the text is masked: a true flag reveals the text and clears the
        // flag.
        if(activity.passwordMasked)
        {
            // A null transformation method shows the characters as typed.
            activity.passwordField.setTransformationMethod(null);
            // Puts the cursor after the last character once the display changes.
            activity.passwordField.setSelection(activity.passwordField.getText().toString().length());
            activity.passwordToggleIcon.setImageResource(R.drawable.ic_eye_on);

            activity.passwordMasked = false;
        }
        else
        {
            activity.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            activity.passwordField.setSelection(activity.passwordField.getText().toString().length());
            // The eye-off icon marks the masked state, matching passwordMasked being set to true
            // below.
            activity.passwordToggleIcon.setImageResource(R.drawable.ic_eye_off);

            activity.passwordMasked = true;
        }
    }
}
