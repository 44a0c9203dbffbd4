/*
 * Starts the delivery screen's photo flow when the hearing result layout is tapped, matching the
 * image's listener so both targets behave alike.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class DeliveryHearingResultLayoutClickListener implements View.OnClickListener {
    final DeliveryDetailsActivity activity;

    DeliveryHearingResultLayoutClickListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, and only then does the photo flow start.
        Constants.hideKeyboard(activity);
        activity.startPhotoFlow();
    }
}
