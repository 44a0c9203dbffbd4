package com.lorsator.Activity;

import android.view.View;

/**
 * Compares the two password fields only when focus leaves the confirm field (hasFocus is
 * false). A match clears any earlier error.
 */
class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    final RegistrationActivity registrationActivity;

    ConfirmPasswordFocusListener(RegistrationActivity registrationActivity){
        this.registrationActivity = registrationActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus){
            if(!(registrationActivity.confirmPasswordField.getText().toString().equals(registrationActivity.passwordField.getText().toString())))
            {
                registrationActivity.confirmPasswordField.setError("Confirmed Password does not match");
            } else
            {
                registrationActivity.confirmPasswordField.setError(null);
            }
        }
    }
}
