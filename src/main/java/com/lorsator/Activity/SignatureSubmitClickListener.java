/*
 * Checks the signature pad on the order screen. If something is drawn, it builds the screen's
 * inner createFile object with the signature bitmap; an empty pad only shows a toast.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class SignatureSubmitClickListener implements View.OnClickListener {
    final OrderDetailsActivity owner;

    SignatureSubmitClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.signatureView.isBitmapEmpty()) {
            Toast.makeText(owner, "Please draw Signature.", Toast.LENGTH_SHORT).show();
        } else {
            owner.new createFile(owner.signatureView.getSignatureBitmap());
        }
    }
}
