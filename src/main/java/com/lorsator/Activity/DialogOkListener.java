/*
 * Click handler for an alert dialog's button that makes the owning TripStartListener's
 * TripActivity reload duty details.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final TripStartListener owner;

    DialogOkListener(TripStartListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.loadDutyDetails();
    }
}
