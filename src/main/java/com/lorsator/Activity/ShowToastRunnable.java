/*
 * When run, shows message as a long toast on the activity's base context; as a Runnable it can be
 * handed to the UI thread.
 */
package com.lorsator.Activity;

import android.app.Activity;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ShowToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
