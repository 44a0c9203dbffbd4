package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's request (the library is not served): a form POST sent
 * with okhttp3, its reply delivered on the main thread.
 */
public class ANRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final okhttp3.Request request;

    ANRequest(okhttp3.Request request) {
        this.request = request;
    }

    /**
     * A 2xx reply that is a JSON object goes to onResponse; no reply, another status or another
     * body goes to onError.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Here the status and body go only into the message; the library's ANError
                    // keeps them apart as an error code and an error body.
                    deliver(listener, null, new ANError("HTTP " + response.code() + ": " + body));
                    return;
                }
                try {
                    deliver(listener, new JSONObject(body), null);
                } catch (JSONException e) {
                    deliver(listener, null, new ANError(e));
                }
            }
        });
    }

    private static void deliver(final JSONObjectRequestListener listener, final JSONObject response,
            final ANError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onResponse(response);
                }
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        /** okhttp3 has no priorities: requests run in the order they come. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new okhttp3.Request.Builder().url(url).post(form.build()).build());
        }
    }
}
