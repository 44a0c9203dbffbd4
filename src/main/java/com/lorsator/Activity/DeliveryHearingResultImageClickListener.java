/*
 * Starts the delivery screen's photo flow when the hearing result image is tapped; a sibling
 * listener does the same for its layout.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class DeliveryHearingResultImageClickListener implements View.OnClickListener {
    final DeliveryDetailsActivity activity;

    DeliveryHearingResultImageClickListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before startPhotoFlow runs.
        Constants.hideKeyboard(activity);
        activity.startPhotoFlow();
    }
}
