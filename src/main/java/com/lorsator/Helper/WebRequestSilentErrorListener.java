/*
 * Error handler for postMethodWithOutDisplay with the same steps as WebRequestErrorListener. It
 * closes the progress dialog, logs, shows the generic error dialog and reports false with an empty
 * body.
 */
package com.lorsator.Helper;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsator.Constants.Logger;

class WebRequestSilentErrorListener implements Response.ErrorListener {
    final Activity activity;
    final WebResponse.Listener listener;
    final String url;

    WebRequestSilentErrorListener(Activity activity, String url, WebResponse.Listener listener) {
        this.activity = activity;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Utils.stopProgressDialog();
        error.printStackTrace();
        new Logger().appendLog(activity, String.format("URL : %s VOLLY ERROR : %s",
                url, error.toString()));


        // Network errors still show a dialog here; only server-reported failures are passed back
        // without a dialog, by the matching success listener.
        Utils.exceptionDialog(activity);
        listener.onResponse(false, "");
    }
}
