/*
 * Button handler for a dialog on the delivery details screen, used for whichever button it is
 * attached to.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog. The stored activity is not read in onClick.
 */
class DeliveryDetailsDismissDialogListener implements DialogInterface.OnClickListener {
    final DeliveryDetailsActivity deliveryActivity;

    DeliveryDetailsDismissDialogListener(DeliveryDetailsActivity deliveryActivity){
        this.deliveryActivity = deliveryActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is not checked, so every button this is set on has the same effect.
        dialogInterface.dismiss();
    }
}
