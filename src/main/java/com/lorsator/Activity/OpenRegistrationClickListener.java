/*
 * On a click, starts RegistrationActivity from the held PatientDetailsActivity, which is not
 * finished and so stays below it on the back stack.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class OpenRegistrationClickListener implements View.OnClickListener {
    final PatientDetailsActivity activity;

    OpenRegistrationClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RegistrationActivity.class));
    }
}
