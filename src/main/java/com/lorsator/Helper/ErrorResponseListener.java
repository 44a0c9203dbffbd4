/*
 * Handles a failed Volley request by printing the error's stack trace and appending the URL and
 * error text to the app log through Logger. It then shows the generic exception dialog and reports
 * failure to the caller's WebResponse.Listener.
 */
package com.lorsator.Helper;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsator.Constants.Logger;

class ErrorResponseListener implements Response.ErrorListener {
    final Activity activity;
    final WebResponse.Listener listener;
    final WebRequest request;
    final String url;

    ErrorResponseListener(WebRequest webRequest, Activity activity, String url, WebResponse.Listener listener) {
        this.request = webRequest;
        this.activity = activity;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        new Logger().appendLog(this.activity, String.format("URL : %s VOLLY ERROR : %s", this.url, error.toString()));
        Utils.exceptionDialog(this.activity);
        // The caller is told of the failure after the dialog is requested, and an empty string is
        // the only payload on this path.
        this.listener.onResponse(false, "");
    }
}
