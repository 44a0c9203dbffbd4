/*
 * Sends form-parameter POST requests through the app's Volley queue, in three variants that differ
 * in progress dialog and response listeners. Each variant first applies a debounce based on the
 * shared Constants.mLastClickTime and then checks connectivity. It then prefixes relative URLs
 * with Constants.BASE_URL and queues the request, using the raw url as tag. A rejected call still
 * gets a callback with false and an empty body.
 */
package com.lorsator.Helper;

import android.app.Activity;
import android.os.SystemClock;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.lorsator.App;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.Logger;

import java.util.HashMap;

public class WebRequest {

    /**
     * Web service calling post method.
     */
    public void postMethod(final Activity activity, final String url,
                           final HashMap<String, String> params,
                           final WebResponse.Listener<String> listener) {

        // A call less than 200 ms after the last accepted one is rejected; for example, last at
        // 10,000 ms and now at 10,150 ms gives 150 < 200. All three methods share this timestamp,
        // so a recent call to any of them can block the others.
        if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 200) {
            new Logger().appendLog(activity, String.format("URL : %s Click Two Time", url));
            listener.onResponse(false, "");
            return;
        }
        // Updated only on accepted calls, so rejected calls don't extend the window.
        Constants.mLastClickTime = SystemClock.elapsedRealtime();

        // The time is recorded before this check, so an offline attempt still starts a new window.
        if (!Utils.isInternet()) {
            Utils.noInternetConnectionDialog(activity);
            listener.onResponse(false, "");
        } else {
            Utils.displayProgressDialog(activity);
            // A url containing "http" is used as is; a relative path such as "login" becomes
            // BASE_URL + "login".
            String strURL = url.contains("http") ? url : Constants.BASE_URL + url;

            final PostMethodStringRequest request = new PostMethodStringRequest(Request.Method.POST,
                    strURL,
                    new WebRequestSuccessListener(activity, url, listener),
                    new WebRequestErrorListener(activity, url, listener),
                    activity, url, params);
            // Responses are not cached, so each POST reaches the server; the request gets a 30 s
            // initial timeout, Volley's default retry count and a backoff multiplier of 1.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy
                    .DEFAULT_MAX_RETRIES, 1f));
            // The unprefixed url is handed to App's queue helper as the request tag.
            App.getInstance().addToRequestQueue(request, url);
        }
    }

    public void postMethodWithOutDisplay(final Activity activity, final String url,
                                         final HashMap<String, String> params,
                                         final WebResponse.Listener<String> listener) {

        // Same as postMethod but with a 400 ms window; a call 300 ms after the last accepted one
        // is rejected here, yet would pass postMethod.
        if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 400) {
            new Logger().appendLog(activity, String.format("URL : %s Click Two Time", url));
            listener.onResponse(false, "");
            return;
        }
        Constants.mLastClickTime = SystemClock.elapsedRealtime();

        if (!Utils.isInternet()) {
            Utils.noInternetConnectionDialog(activity);
            listener.onResponse(false, "");
        } else {

            // A progress dialog is still shown. What differs from postMethod are the silent
            // listeners, which hand server error bodies back instead of displaying them.
            Utils.displayProgressDialog(activity);

            String strURL = url.contains("http") ? url : Constants.BASE_URL + url;

            final PostWithOutDisplayStringRequest request = new PostWithOutDisplayStringRequest(this, Request.Method.POST,
                    strURL,
                    new WebRequestSilentSuccessListener(activity, url, listener),
                    new WebRequestSilentErrorListener(activity, url, listener),
                    activity, url, params);
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy
                    .DEFAULT_MAX_RETRIES, 1f));
            App.getInstance().addToRequestQueue(request, url);
        }
    }


    /**
     * Shows no progress dialog; responses go to SuccessResponseListener and ErrorResponseListener,
     * which also receive this WebRequest.
     */
    public void postMethodWithoutDialog(final Activity activity, final String url,
                                        final HashMap<String, String> params,
                                        final WebResponse.Listener<String> listener) {

        if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 400) {
            new Logger().appendLog(activity, String.format("URL : %s Click Two Time", url));
            listener.onResponse(false, "");
            return;
        }
        Constants.mLastClickTime = SystemClock.elapsedRealtime();

        if (!Utils.isInternet()) {
            Utils.noInternetConnectionDialog(activity);
            listener.onResponse(false, "");
        } else {

            String strURL = url.contains("http") ? url : Constants.BASE_URL + url;

            final PostWithoutDialogStringRequest request = new PostWithoutDialogStringRequest(this, Request.Method.POST,
                    strURL,
                    new SuccessResponseListener(this, activity, url, listener),
                    new ErrorResponseListener(this, activity, url, listener),
                    activity, url, params);
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy
                    .DEFAULT_MAX_RETRIES, 1f));
            App.getInstance().addToRequestQueue(request, url);
        }
    }

}
