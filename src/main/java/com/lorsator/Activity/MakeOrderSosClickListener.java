package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

/**
 * SOS button on the order screen. It hands the activity and a MakeOrderSosResponseListener to
 * Utils.sosIntegration.
 */
class MakeOrderSosClickListener implements View.OnClickListener {
    final MakeOrderActivity makeOrderActivity;

    MakeOrderSosClickListener(MakeOrderActivity makeOrderActivity){
        this.makeOrderActivity = makeOrderActivity;
    }

    @Override
    public void onClick(View view) {
        Utils.sosIntegration(makeOrderActivity,new MakeOrderSosResponseListener(this));
    }
}
