/*
 * Volley StringRequest that sends the given map as form fields. Each time the body is built, it
 * appends the short url and those fields to the app log through Logger. fullUrl is where the
 * request goes, and url is kept only for the log line.
 */
package com.lorsator.Helper;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsator.Constants.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * StringRequest whose form body comes from the supplied map. The log uses the unprefixed url.
 */
class PostMethodStringRequest extends StringRequest {
    final Activity activity;
    final HashMap params;
    final String url;

    PostMethodStringRequest(int method, String fullUrl, Response.Listener listener,
                         Response.ErrorListener errorListener, Activity activity,
                         String url, HashMap params) {
        super(method, fullUrl, listener, errorListener);
        this.activity = activity;
        this.url = url;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Runs each time Volley asks for the body. A null map throws here.
        new Logger().appendLog(activity, String.format("URL : %s PARAM : %s", url,
                params.toString()));
        // The stored map is returned directly, so changes made to it before sending change the
        // body.
        return params;
    }
}
