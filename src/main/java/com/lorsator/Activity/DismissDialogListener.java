package com.lorsator.Activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog. The stored activity is not read in onClick.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeliveryDetailsActivity deliveryActivity;

    DismissDialogListener(DeliveryDetailsActivity deliveryActivity){
        this.deliveryActivity = deliveryActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
