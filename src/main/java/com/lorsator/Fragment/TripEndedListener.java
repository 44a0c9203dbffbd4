/*
 * Handles a trip-end reply that carries no distance: it closes the progress dialog, and on success
 * shows "Trip Ended" and reloads the home list.
 */
package com.lorsator.Fragment;

import android.widget.Toast;

import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebResponse;

class TripEndedListener implements WebResponse.Listener<String> {
    final HomeFragment fragment;

    TripEndedListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(boolean success, String response) {
        // Runs before the success check, so a failure also closes the dialog silently.
        Utils.stopProgressDialog();
        if (success) {
            try {
                Toast.makeText(fragment.getActivity(), "Trip Ended", Toast.LENGTH_SHORT).show();
                fragment.loadRecentRecords();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
