/*
 * Click listener with an empty onClick body; attaching it to a view makes clicks on that view have
 * no effect.
 */
package com.lorsator.Activity;

import android.view.View;

class MainEmptyClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainEmptyClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
