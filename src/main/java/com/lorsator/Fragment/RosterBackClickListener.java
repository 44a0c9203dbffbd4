/*
 * Forwards a tap on the shared header back image to the hosting activity's back handling; the cast
 * requires that activity to be a MainActivity.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class RosterBackClickListener implements View.OnClickListener {
    final RosterFragment fragment;

    RosterBackClickListener(RosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity)fragment.getActivity()).onBackPressed();
    }
}
