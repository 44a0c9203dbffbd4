/*
 * Opens the helper panel in lifestyle mode.
 */
package com.lorsator.Activity;

import android.view.View;

class PatientDetailsShowLifeStyleClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsShowLifeStyleClickListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // The adapter and title are set on every click before the panel is shown, so the list
        // always shows lifestyles when the panel opens from here.
        activity.helpersList.setAdapter(activity.lifeStyleAdapter);
        activity.helpTypeText.setText("Lifestyle");
        activity.helperLayout.setVisibility(View.VISIBLE);
    }
}
