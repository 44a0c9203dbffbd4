package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Fragment.HomeFragment;

class MainHomeClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainHomeClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.headerTitle.setText("Home");
        // The back arrow is hidden but keeps its layout space.
        MainActivity.headerBackImage.setVisibility(View.INVISIBLE);
        // popBackStack is asynchronous, so the count stays fixed during the loop and each entry
        // gets one pop, queued before Home is added.
        for (int i = 0; i < MainActivity.fm.getBackStackEntryCount(); i++) {
            MainActivity.fm.popBackStack();
        }
        this.activity.loadFragment(new HomeFragment(), "homefragment");
    }
}
