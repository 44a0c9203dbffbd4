/*
 * Flips the row's checkbox on each tap and copies the new state into the model.
 */
package com.lorsator.Adapter;

import android.view.View;

import com.lorsator.Model.LifeStyleModel;

class LifeStyleClickListener implements View.OnClickListener {
    final LifeStyleModel model;
    final LifeStyleAdapter.LifeStyleRowHolder holder;
    final LifeStyleAdapter adapter;

    LifeStyleClickListener(LifeStyleAdapter adapter, LifeStyleAdapter.LifeStyleRowHolder holder, LifeStyleModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (holder.selectCheckBox.isChecked()) {
            holder.selectCheckBox.setChecked(false);
        } else {
            holder.selectCheckBox.setChecked(true);
        }
        // The state is read back from the checkbox after the flip, so the model matches what is
        // shown.
        model.setChecked(holder.selectCheckBox.isChecked());
    }
}
