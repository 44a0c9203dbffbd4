/*
 * Click handler for MakeOrderActivity that logs the user out by passing the activity to
 * Constants.logOut.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class MakeOrderLogoutClickListener implements View.OnClickListener {

    final MakeOrderActivity activity;

    MakeOrderLogoutClickListener(MakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Constants.logOut(activity);
    }
}
