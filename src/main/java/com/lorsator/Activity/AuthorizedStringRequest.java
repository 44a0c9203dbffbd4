/*
 * Builds a Volley string request bound to an OrderDetailsActivity, so the headers it sends depend
 * on that activity's state when the request goes out, not when it was built.
 */
package com.lorsator.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded string request. Its headers carry a Bearer token read from activity.accessToken
 * at the moment Volley asks for them.
 */
class AuthorizedStringRequest extends StringRequest {
    /**
     * Held so getHeaders can read accessToken late; while the request exists it keeps the activity
     * reachable.
     */
    final OrderDetailsActivity activity;

    AuthorizedStringRequest(OrderDetailsActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map on each call, so every call reflects the current token; a null token gives
        // the text "Bearer null".
        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/x-www-form-urlencoded");
        params.put("Authorization", "Bearer " + activity.accessToken);
        params.put("cache-control", "no-cache");
        return params;
    }
}
