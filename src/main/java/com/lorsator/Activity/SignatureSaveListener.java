/*
 * Handles a click on the signature save control. An empty signature view only shows a toast;
 * otherwise the bitmap is passed to a new createFile instance bound to the delivery activity, and
 * that instance itself is not kept.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class SignatureSaveListener
implements View.OnClickListener {
    final DeliveryDetailsActivity deliveryActivity;

    SignatureSaveListener(DeliveryDetailsActivity deliveryDetailsActivity) {
        this.deliveryActivity = deliveryDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.deliveryActivity.signatureView.isBitmapEmpty()) {
            Toast.makeText(this.deliveryActivity, "Please draw Signature.", Toast.LENGTH_SHORT).show();
        } else {
            this.deliveryActivity.new createFile(this.deliveryActivity.signatureView.getSignatureBitmap());
        }
    }
}
