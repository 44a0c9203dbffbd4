/*
 * Confirms the selection in PatientDetailsActivity's helper list, branching on the helper's title
 * text. For "Recommended Models" it copies a checked tool's id and product name into the activity
 * and hides the helper. For "Lifestyle" it rebuilds a comma-joined id string from every checked
 * lifestyle, shows their types one per line, hides the helper and asks the activity to fetch
 * products for those ids. Any other title does nothing.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Model.LifeStyleModel;
import com.lorsator.Model.ToolsModel;

class ModelSelectClickListener implements View.OnClickListener {
    final PatientDetailsActivity activity;

    ModelSelectClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The switch compares exact text, so any change to the titles shown in helpTypeText must
        // be matched here.
        switch (activity.helpTypeText.getText().toString()) {
            case "Recommended Models":
                // Each checked model overwrites the previous one, so the last checked one wins.
                // itemDetail is not reset first, so an earlier pick survives when nothing is
                // checked now.
                for (ToolsModel model : activity.tools) {
                    if (model.isChecked()) {
                        activity.itemDetail = model.getId();
                        activity.selectionToolText.setText(model.getProductName());
                    }
                }
                if (!activity.itemDetail.isEmpty())
                    activity.helperLayout.setVisibility(View.GONE);
                else
                    Toast.makeText(activity, "Please select model from the list.", Toast.LENGTH_SHORT).show();
                break;
            case "Lifestyle":
                // Reset before the loop so a second confirm does not append to the ids from the
                // first.
                activity.lifeStyleSelection = new StringBuilder("");
                StringBuilder selectedTypeBuilder = new StringBuilder();
                StringBuilder selectedIdsBuilder = new StringBuilder();
                activity.selectionLifeStyleText.setText("");
                for (LifeStyleModel model : activity.lifeStyles) {
                    if (model.isChecked()) {
                        activity.lifeStyleSelection.append(model.getId() + ",");
                        selectedTypeBuilder.append(model.getLifestyleType() + "\n");
                        selectedIdsBuilder.append(model.getId() + ",");
                    }
                }
                // With ids 3 and 7 checked, the builders hold "3,7," and "TypeA\nTypeB\n"; each
                // trailing separator is then removed, giving "3,7" and two lines of text.
                if (activity.lifeStyleSelection.length() > 0) {
                    activity.lifeStyleSelection.deleteCharAt(activity.lifeStyleSelection.length() - 1);
                    selectedTypeBuilder.deleteCharAt(selectedTypeBuilder.length() - 1);
                    activity.selectionLifeStyleText.setText(selectedTypeBuilder.toString());
                    activity.helperLayout.setVisibility(View.GONE);
                    // selectedIdsBuilder holds the same text as lifeStyleSelection, and this copy
                    // is what fetchLifeStyleProducts receives.
                    selectedIdsBuilder.deleteCharAt(selectedIdsBuilder.length() - 1);
                    activity.fetchLifeStyleProducts(selectedIdsBuilder.toString());
                } else {
                    // Nothing checked: the placeholder text returns and the helper panel's
                    // visibility is left as it is.
                    activity.selectionLifeStyleText.setText("Select Life Style");
                    Toast.makeText(activity, "Please select Life Style.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
