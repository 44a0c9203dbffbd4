package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

/**
 * Stand-in for Fast Android Networking's JSON reply listener (the library is not served). Both
 * methods are called on the main thread.
 */
public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError error);
}
