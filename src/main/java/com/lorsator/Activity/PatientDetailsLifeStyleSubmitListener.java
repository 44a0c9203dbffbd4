/*
 * Submit handler for the lifestyle list. If the selection label still shows its prompt, it asks
 * the user to choose. Otherwise it joins the ids of the checked lifestyles with commas and passes
 * them to the activity to fetch matching products.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Model.LifeStyleModel;

class PatientDetailsLifeStyleSubmitListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsLifeStyleSubmitListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectionLifeStyleText.getText().equals("Select Life Style")) {
            Toast.makeText(activity, "Please select Life Style.", Toast.LENGTH_SHORT).show();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (LifeStyleModel lifeStyleModel : activity.lifeStyles) {
                if (lifeStyleModel.isChecked()) {
                    // Each id gets a trailing comma, and the last one is trimmed below.
                    stringBuilder.append(lifeStyleModel.getId() + ",");
                }
            }
            // For checked ids 3 and 7 the builder holds "3,7,", and dropping the last character
            // gives "3,7". If nothing is checked the builder is empty, so the prompt toast is
            // shown instead of a fetch.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                activity.fetchLifeStyleProducts(stringBuilder.toString());
            } else {
                Toast.makeText(activity, "Please select Life Style.", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
