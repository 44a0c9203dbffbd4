/*
 * Toggles masking of the registration confirm-password field. Each click reads the activity's
 * confirmPasswordMasked flag, swaps the field's transformation method, puts the cursor back at the
 * end, swaps the eye icon and stores the inverted flag. The flag must therefore start in step with
 * the field's initial state.
 */
package com.lorsator.Activity;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.lorsator.R;

/**
 * Switches the confirm-password field between plain and masked text; each click flips
 * confirmPasswordMasked.
 */
class RegistrationConfirmPasswordToggleListener implements View.OnClickListener {
    final RegistrationActivity registrationActivity;

    RegistrationConfirmPasswordToggleListener(RegistrationActivity registrationActivity){
        this.registrationActivity = registrationActivity;
    }
    @Override
    public void onClick(View view) {
        if(registrationActivity.confirmPasswordMasked)
        {
            // A null transformation method shows the typed characters as plain text.
            registrationActivity.confirmPasswordField.setTransformationMethod(null);
            EditText confirmPasswordField = registrationActivity.confirmPasswordField;
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            confirmPasswordField.setSelection(confirmPasswordField.getText().toString().length());
            // The eye-on icon marks the plain-text state; the other branch uses eye-off for masked
            // text.
            registrationActivity.confirmPasswordLockImage.setImageResource(R.drawable.ic_eye_on_black);
            registrationActivity.confirmPasswordMasked=false;
        }
        else
        {
            registrationActivity.confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            EditText confirmPasswordField = registrationActivity.confirmPasswordField;
            confirmPasswordField.setSelection(confirmPasswordField.getText().toString().length());
            registrationActivity.confirmPasswordLockImage.setImageResource(R.drawable.ic_eye_off_black);
            // The flag is written last, so the next click takes the other branch.
            registrationActivity.confirmPasswordMasked = true;
        }
    }
}
