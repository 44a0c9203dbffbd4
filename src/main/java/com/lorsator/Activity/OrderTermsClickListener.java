/*
 * Reveals the signature area only once the payment terms are accepted, and otherwise asks for
 * acceptance; unticking the box later does not hide an area that is already shown.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class OrderTermsClickListener implements View.OnClickListener
{
    OrderTermsClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    final OrderDetailsActivity activity;

    @Override
    public void onClick(View view)
    {
        if(activity.acceptCheckBox.isChecked())
            activity.signatureLayout.setVisibility(View.VISIBLE);
        else
            Toast.makeText(activity, "Please accept Payment Terms.", Toast.LENGTH_SHORT).show();
    }
}
