/*
 * Click listener for the registration screen's back control. It forwards every click to the
 * activity's onBackPressed and keeps no state of its own.
 */
package com.lorsator.Activity;

import android.view.View;

/**
 * Delegates to the activity's back handling, so any override there applies here too.
 */
class RegistrationBackClickListener implements View.OnClickListener {
    final RegistrationActivity activity;

    RegistrationBackClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
