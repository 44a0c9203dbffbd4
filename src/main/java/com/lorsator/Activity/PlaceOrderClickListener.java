/*
 * Validates the product, model and color choices on PlaceOrderActivity. When all three are set, it
 * sends an order built from the logged-in user, the ids held in Constants and the chosen product's
 * ids. Spinner positions index straight into the activity's lists, so each spinner's items must
 * keep the order of the list they come from.
 */
package com.lorsator.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.ProductDetails;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;

/**
 * Checks the three spinners, then posts the order. PlaceOrderSubmitResponseListener handles the
 * reply.
 */
class PlaceOrderClickListener implements View.OnClickListener {

    final PlaceOrderActivity activity;

    PlaceOrderClickListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An entry named Select at the chosen position counts as no product, so no order goes out
        // until a real one is picked.
        if (activity.products.get(activity.productNameSpinner.getSelectedItemPosition()).getProductName().equals("Select")) {

            Toast.makeText(activity, "Select Product Name", Toast.LENGTH_SHORT).show();

        } else if (activity.productModelSpinner.getSelectedItemPosition() == 0) {

            // Position 0 of the model and color spinners counts as no choice, so only later
            // positions get past these checks.
            Toast.makeText(activity, "Select Product Model", Toast.LENGTH_SHORT).show();

        } else if (activity.productColorSpinner.getSelectedItemPosition() == 0) {

            Toast.makeText(activity, "Select Product Color", Toast.LENGTH_SHORT).show();

        } else {

            // Example: product at position 2, model at 1 and color at 3 send the id of
            // products[2], its model list entry 1 and its color list entry 3.
            ProductDetails product = activity.products.get(activity.productNameSpinner.getSelectedItemPosition());

            HashMap<String, String> params = new HashMap<>();

            params.put("user_id", UserInfo.getId());
            params.put("access_token", UserInfo.getAccessToken());
            params.put("pa_id", Constants.patientDetailsID);
            params.put("customer_id", Constants.customerID);
            params.put("appoiment_id", Constants.appointmentID);
            params.put("product_id", product.getProductID());
            params.put("product_model_id", product.getProductModels().get(activity.productModelSpinner.getSelectedItemPosition()).getModelID());
            params.put("product_color_id", product.getProductColors().get(activity.productColorSpinner.getSelectedItemPosition()).getColorID());

            // keep the access token out of the log
            HashMap<String, String> loggedParams = new HashMap<>(params);
            // Only the copy loses the token; params still carries it to the request below.
            loggedParams.remove("access_token");
            Log.d("place order params", loggedParams.toString());

            WebRequest webRequest = new WebRequest();
            webRequest.postMethod(activity, Constants.ADDORDERS, params, new PlaceOrderSubmitResponseListener(this));
        }

    }
}
