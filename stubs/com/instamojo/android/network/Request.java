package com.instamojo.android.network;

import com.instamojo.android.Instamojo;
import com.instamojo.android.callbacks.OrderRequestCallback;
import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Stand-in for the Instamojo SDK's order-creation request (billing, not served): posts the order
 * to the gateway at Instamojo's base address with okhttp3 and reports through the callback on
 * okhttp's worker thread.
 */
public class Request {

    private static final OkHttpClient client = new OkHttpClient();

    private final Order order;
    private final OrderRequestCallback callback;

    public Request(Order order, OrderRequestCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    /**
     * On success the order gets the gateway's order id and payment id. A 401 reply is an
     * AuthenticationError, a 400 a ValidationError naming the refused fields, any other failed
     * reply a ServerError, and no reply a ConnectionError.
     */
    public void execute() {
        FormBody.Builder form = new FormBody.Builder()
                .add("name", order.getBuyerName())
                .add("email", order.getBuyerEmail())
                .add("phone", order.getBuyerPhone())
                .add("amount", order.getAmount())
                .add("description", order.getDescription())
                .add("currency", order.getCurrency())
                .add("transaction_id", order.getTransactionID());
        if (order.getWebhook() != null) {
            form.add("webhook_url", order.getWebhook());
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Instamojo.getBaseUrl() + "v2/gateway/orders/")
                .header("Authorization", "Bearer " + order.getAuthToken())
                .post(form.build())
                .build();
        Instamojo.log("Creating order " + order.getTransactionID());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFinish(order, new Errors.ConnectionError("No connection to the gateway", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Instamojo.log("Order reply " + response.code() + ": " + body);
                Exception error = null;
                try {
                    if (response.code() == 401) {
                        error = new Errors.AuthenticationError(body);
                    } else if (response.code() == 400) {
                        Set<String> fields = new HashSet<>();
                        for (Iterator<String> keys = new JSONObject(body).keys(); keys.hasNext(); ) {
                            fields.add(keys.next());
                        }
                        error = new Errors.ValidationError(body, fields);
                    } else if (!response.isSuccessful()) {
                        error = new Errors.ServerError("HTTP " + response.code() + ": " + body);
                    } else {
                        JSONObject created = new JSONObject(body).getJSONObject("order");
                        order.setId(created.getString("id"));
                        order.setPaymentID(created.getString("payment_id"));
                    }
                } catch (JSONException e) {
                    error = new Errors.ServerError("Unreadable reply: " + body);
                }
                callback.onFinish(order, error);
            }
        });
    }
}
