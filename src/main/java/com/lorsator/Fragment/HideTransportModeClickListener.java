/*
 * Click handler that hides the static transport-mode panel on HomeFragment; the stored fragment
 * itself is not used.
 */
package com.lorsator.Fragment;

import android.view.View;

class HideTransportModeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HideTransportModeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeFragment.rlTransportMode.setVisibility(View.GONE);
    }
}
