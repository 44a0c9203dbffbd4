package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class LogoutClickListener implements View.OnClickListener
{
    LogoutClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    final OrderDetailsActivity activity;

    @Override
    public void onClick(View view)
    {
        // Logout is left to Constants.logOut, with this screen as the context.
        Constants.logOut(activity);
    }
}
