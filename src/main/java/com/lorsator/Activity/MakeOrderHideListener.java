package com.lorsator.Activity;

import android.view.View;

class MakeOrderHideListener implements View.OnClickListener {
    final MakeOrderActivity activity;

    MakeOrderHideListener(MakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE, so the panel also stops taking layout space.
        this.activity.rlCnp.setVisibility(View.GONE);
    }
}
