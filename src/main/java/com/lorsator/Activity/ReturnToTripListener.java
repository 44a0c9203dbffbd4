/*
 * On a successful reply to the post made by TripStartCheckListener, opens TripActivity from the
 * owner's PaymentResultActivity and finishes the activities in the task's affinity. A failed reply
 * changes nothing.
 */
package com.lorsator.Activity;

import android.content.Intent;

import com.lorsator.Helper.WebResponse;

class ReturnToTripListener implements WebResponse.Listener<String> {
    final TripStartCheckListener owner;

    ReturnToTripListener(TripStartCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            try {
                Intent intent = new Intent(owner.activity, TripActivity.class);
                owner.activity.startActivity(intent);
                owner.activity.finishAffinity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
