package com.lorsator.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Clears every patient entry and then reloads the list from scratch.
 */
class PatientResetClickListener implements View.OnClickListener {
    final PatientDetailsActivity activity;

    PatientResetClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.patientList = new ArrayList<>();
        activity.patientViews.clear();
        activity.patientCount = 0;
        // patientIndex is static and shared by all instances, so it is reset here too. Otherwise
        // the reload would keep numbering from where the last list stopped.
        PatientDetailsActivity.patientIndex = 0;
        // New 5-pixel margins for each row; they must exist before reloadPatients builds its
        // views.
        activity.itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.itemParams.setMargins(5, 5, 5, 5);
        activity.reloadPatients();
    }
}
