/*
 * Handles the "yes" button of the order screen's CNP prompt: hides rlCnp first, then calls
 * submitOrder with "cnp" and "yes".
 */
package com.lorsator.Activity;

import android.view.View;

class CnpYesClickListener implements View.OnClickListener {
    final MakeOrderActivity makeOrderActivity;

    CnpYesClickListener(MakeOrderActivity makeOrderActivity){
        this.makeOrderActivity = makeOrderActivity;
    }

    @Override
    public void onClick(View view) {
        makeOrderActivity.rlCnp.setVisibility(View.GONE);
        makeOrderActivity.submitOrder("cnp","yes");
    }
}
