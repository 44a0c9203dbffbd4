/*
 * Dialog button listener that calls onBackPressed on the TripActivity held by the
 * TripActionResponseListener that created it, so tapping the button acts like pressing back.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;

class BackPressDialogListener
implements DialogInterface.OnClickListener {
    final TripActionResponseListener tripActivityHolder;

    BackPressDialogListener(TripActionResponseListener tripActionResponseListener) {
        this.tripActivityHolder = tripActionResponseListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.tripActivityHolder.tripActivity.onBackPressed();
    }
}
