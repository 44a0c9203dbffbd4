/*
 * Repeating task that reloads the fragment's recent records once when Constants.isNeedToRefresh is
 * set, then reposts refreshTask on the fragment's handler 1500 ms later.
 */
package com.lorsator.Fragment;

import com.lorsator.Constants.Constants;

class RefreshRunnable implements Runnable {
    final HomeFragment fragment;

    RefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Constants.isNeedToRefresh) {
            // Cleared before the reload, so each raised flag causes exactly one reload.
            Constants.isNeedToRefresh = false;
            this.fragment.loadRecentRecords();
        }
        this.fragment.handler.postDelayed(this.fragment.refreshTask, 1500);
    }
}
