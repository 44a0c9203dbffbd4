package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Model.LifeStyleModel;
import com.lorsator.Model.ToolsModel;

/**
 * The header text decides which list is confirmed. Any other header text does nothing.
 */
class ModelSelectClickListener implements View.OnClickListener {
    final PatientDetailsActivity activity;

    ModelSelectClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.selectionText.getText().toString()) {
            case "Recommended Models":
                // Each checked model overwrites the previous one, so the last checked one wins.
                // selectedModelId is not reset first, so an earlier pick survives when nothing is
                // checked now.
                for (ToolsModel model : activity.toolsModels) {
                    if (model.isChecked()) {
                        activity.selectedModelId = model.getId();
                        activity.modelNameText.setText(model.getProductName());
                    }
                }
                if (!activity.selectedModelId.isEmpty())
                    activity.modelListLayout.setVisibility(View.GONE);
                else
                    Toast.makeText(activity, "Please select model from the list.", Toast.LENGTH_SHORT).show();
                break;
            case "Lifestyle":
                // Rebuilt on every confirm, so items unchecked since the last confirm drop out.
                activity.selectedLifestyleIds = new StringBuilder("");
                StringBuilder selectedTypeBuilder = new StringBuilder();
                StringBuilder selectedIdsBuilder = new StringBuilder();
                activity.lifestyleText.setText("");
                for (LifeStyleModel model : activity.lifestyleModels) {
                    if (model.isChecked()) {
                        activity.selectedLifestyleIds.append(model.getId() + ",");
                        selectedTypeBuilder.append(model.getLifestyleType() + "\n");
                        selectedIdsBuilder.append(model.getId() + ",");
                    }
                }
                // Strips the trailing separators; for example, ids 3 and 7 give "3,7". The length
                // check guarantees there is a character to delete.
                if (activity.selectedLifestyleIds.length() > 0) {
                    activity.selectedLifestyleIds.deleteCharAt(activity.selectedLifestyleIds.length() - 1);
                    selectedTypeBuilder.deleteCharAt(selectedTypeBuilder.length() - 1);
                    activity.lifestyleText.setText(selectedTypeBuilder.toString());
                    activity.modelListLayout.setVisibility(View.GONE);
                    selectedIdsBuilder.deleteCharAt(selectedIdsBuilder.length() - 1);
                    activity.updateLifestyleIds(selectedIdsBuilder.toString());
                } else {
                    activity.lifestyleText.setText("Select Life Style");
                    Toast.makeText(activity, "Please select Life Style.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
