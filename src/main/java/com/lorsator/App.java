/*
 * Sets up app-wide services when the process starts (Crashlytics through Fabric, Firebase,
 * SharedPreferenceUtil and Instamojo) and publishes itself through getInstance. It owns one Volley
 * RequestQueue, shared through the two addToRequestQueue overloads.
 */
package com.lorsator;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.instamojo.android.Instamojo;

import io.fabric.sdk.android.Fabric;

public class App extends Application {

    private RequestQueue requestQueue;

    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    private static App instance;
    public static App getInstance(){
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? VolleyLog.TAG : tag);
        getRequestQueue().add(req);
    }
    public RequestQueue getRequestQueue() {
        // Created on first use from the application context, so the queue does not hold on to any
        // activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        FirebaseApp.initializeApp(this);
        SharedPreferenceUtil.init(this);
        instance=this;
        Instamojo.initialize(this);
    }
    public <T> void addToRequestQueue(Request<T> req) {
        // The tag lets a caller cancel these requests together with cancelAll on the queue.
        req.setTag(VolleyLog.TAG);
        getRequestQueue().add(req);
    }
}
