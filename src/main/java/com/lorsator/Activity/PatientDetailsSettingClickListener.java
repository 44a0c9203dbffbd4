/*
 * Click handler for the settings button of PatientDetailsActivity; it only shows a short toast
 * saying the button was pressed and opens nothing.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class PatientDetailsSettingClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsSettingClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "You pressed Setting Button", Toast.LENGTH_SHORT).show();
    }

}
