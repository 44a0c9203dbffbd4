/*
 * Inverts the accept checkbox on every click, so the view this is attached to also toggles
 * acceptance of the payment terms.
 */
package com.lorsator.Activity;

import android.view.View;

class OrderTermsCheckToggleListener implements View.OnClickListener
{
    OrderTermsCheckToggleListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    final OrderDetailsActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.acceptCheckBox.setChecked(!activity.acceptCheckBox.isChecked());
    }
}
