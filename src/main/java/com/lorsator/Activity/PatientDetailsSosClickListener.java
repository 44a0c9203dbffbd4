package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

class PatientDetailsSosClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsSosClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hands the SOS call to Utils. PatientDetailsSosResponseListener gets the reply and keeps a
        // reference to this listener.
        Utils.sosIntegration(activity, new PatientDetailsSosResponseListener(this));
    }
}
