/*
 * Click handler that opens MainActivity from PatientDetailsActivity; the details screen is not
 * finished, so it stays on the back stack beneath.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class PatientDetailsHomeClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsHomeClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
