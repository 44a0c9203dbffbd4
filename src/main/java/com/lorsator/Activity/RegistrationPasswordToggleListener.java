/*
 * On each click, toggles the registration password field between masked and plain text. The
 * activity's passwordMasked flag picks the direction, and the eye icon changes to match.
 */
package com.lorsator.Activity;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lorsator.R;

class RegistrationPasswordToggleListener implements View.OnClickListener {

    final RegistrationActivity activity;

    RegistrationPasswordToggleListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.passwordMasked) {

            activity.passwordField.setTransformationMethod(null);
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            activity.passwordField.setSelection(activity.passwordField.getText().toString().length());
            activity.passwordLockImage.setImageResource(R.drawable.ic_eye_on_black);
            activity.passwordMasked = false;

        } else {

            activity.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            activity.passwordField.setSelection(activity.passwordField.getText().toString().length());
            activity.passwordLockImage.setImageResource(R.drawable.ic_eye_off_black);
            // The flag is flipped last in each branch, so its starting value must match the
            // field's actual state or each click will do the opposite of the icon.
            activity.passwordMasked = true;

        }
    }

}
