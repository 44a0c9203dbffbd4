/*
 * Watches the registration pin code field and starts the address lookup from its final text.
 */
package com.lorsator.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks up the city, state and country once the pin code reaches its 6 digits.
 */
class PinCodeTextWatcher implements TextWatcher {
    final RegistrationActivity activity;

    PinCodeTextWatcher(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly 6 characters triggers the lookup. Every edit that leaves six
        // characters calls it again, and any other length does nothing.
        if (s.length() == 6) {
            activity.fetchAddressFromPin(s.toString());
        }
    }
}
