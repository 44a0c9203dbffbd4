/*
 * Click handler that makes a tap act like the back button, by calling onBackPressed on the host
 * activity cast to MainActivity.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class BackPressClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    BackPressClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).onBackPressed();
    }
}
