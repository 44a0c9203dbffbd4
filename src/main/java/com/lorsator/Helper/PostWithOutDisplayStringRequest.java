/*
 * Holds a WebRequest reference, the activity for the log file, a url for the log and a parameter
 * map. Volley sends to fullUrl and calls getParams to build the form body. At that point one log
 * line is written and the map is returned as it is.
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
 * A Volley string request that writes its log address and form parameters to the app log each time
 * Volley asks for the body parameters.
 */
class PostWithOutDisplayStringRequest extends StringRequest {
    final Activity activity;
    final String url;
    final HashMap params;
    final WebRequest request;

    PostWithOutDisplayStringRequest(WebRequest webRequest, int method, String fullUrl, Response.Listener<String> listener, Response.ErrorListener errorListener,
            Activity activity, String url, HashMap params) {
        // Volley sends to the fullUrl passed here, while the log line prints url.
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
