/*
 * Handles a tap on a transport option. It hides TripActivity's static transport-mode panel and
 * copies the chosen mode's id and name into the shared Constants fields. Only then does it call
 * startTrip on the static TripActivity instance, so those values are already set when startTrip
 * runs.
 */
package com.lorsator.Adapter;

import android.view.View;

import com.lorsator.Activity.TripActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Model.TransportModeModel;

class TransportModeClickListener implements View.OnClickListener {
    final TransportModeAdapter transportAdapter;
    final TransportModeModel transportModel;

    TransportModeClickListener(TransportModeAdapter transportAdapter, TransportModeModel transportModel) {
        this.transportAdapter = transportAdapter;
        this.transportModel = transportModel;
    }

    @Override
    public void onClick(View v) {
        TripActivity.rlTransportMode.setVisibility(View.GONE);
        Constants.customerTranportID = transportModel.getTransportionId();
        Constants.customerTranport = transportModel.getTransportionName();
        TripActivity.instance.startTrip();
    }
}
