/*
 * Makes a tool choice in SelectionToolsAdapter exclusive: a click clears every checked model in
 * the adapter's tools list, then checks this row's button and model. It then rebinds all rows so
 * the other buttons redraw unchecked.
 */
package com.lorsator.Adapter;

import android.view.View;
import android.widget.RadioButton;

import com.lorsator.Model.ToolsModel;

class ToolSelectionClickListener implements View.OnClickListener {
    final SelectionToolsAdapter selectionAdapter;
    final RadioButton radioButton;
    final ToolsModel toolsModel;

    ToolSelectionClickListener(SelectionToolsAdapter selectionAdapter, RadioButton radioButton, ToolsModel toolsModel) {
        this.selectionAdapter = selectionAdapter;
        this.radioButton = radioButton;
        this.toolsModel = toolsModel;
    }

    @Override
    public void onClick(View v) {
        for (ToolsModel sp : selectionAdapter.tools) {
            if (sp.isChecked()) {
                radioButton.setChecked(false);
                sp.setChecked(false);
            }
        }

        radioButton.setChecked(true);
        toolsModel.setChecked(radioButton.isChecked());
        // Without this refresh, other rows keep showing their old checked buttons.
        selectionAdapter.notifyDataSetChanged();
    }
}
