/*
 * Volley form request that sends to fullUrl. When Volley reads the parameters, it writes url and
 * the map to the app log, then returns the map for encoding.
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
 * Behaves like PostWithOutDisplayStringRequest. Each request logs its address and form parameters
 * when Volley reads the parameters.
 */
class PostWithoutDialogStringRequest extends StringRequest {
    final Activity activity;
    final String url;
    final HashMap params;
    final WebRequest request;

    PostWithoutDialogStringRequest(WebRequest webRequest, int method, String fullUrl, Response.Listener<String> listener, Response.ErrorListener errorListener,
            Activity activity, String url, HashMap params) {
        // The logged address comes from url, not the fullUrl handed to Volley here.
        super(method, fullUrl, listener, errorListener);
        this.request = webRequest;
        this.activity = activity;
        this.url = url;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // params.toString() runs before Logger, so a null map throws here and nothing is logged.
        new Logger().appendLog(this.activity, String.format("URL : %s PARAM : %s", this.url, this.params.toString()));
        // The stored map is returned directly, so the body reflects the map as it stands at this
        // call.
        return this.params;
    }
}
