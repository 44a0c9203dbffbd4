/*
 * Fills OrderDetailsActivity's product views from an order-details reply. On success it reads the
 * "data" object and stores pending_price in activity.amount, which PaymentRequestListener later
 * compares with the paid amount. It also loads the product image with Picasso and tints the color
 * swatch. A missing key or bad value lands in the catch, which only prints the trace, so views set
 * before the failure keep their new values.
 */
package com.lorsator.Activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.lorsator.Helper.WebResponse;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

class OrderDetailsLoadListener implements WebResponse.Listener<String> {
    final OrderDetailsActivity activity;

    OrderDetailsLoadListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("data");
                String productName = data.getString("product_name");
                String productColor = data.getString("product_color");
                String productModel = data.getString("product_model");
                String productColorCode = data.getString("product_color_code");
                String productImage = data.getString("product_image");
                String productDescription = data.getString("product_description");
                // amount stays a string; PaymentRequestListener later parses it with
                // Double.parseDouble, so it must hold a plain number.
                activity.amount = data.getString("pending_price");
                Picasso.get().load(productImage).into(activity.productImage);
                activity.productNameText.setText(productName);
                activity.productModelText.setText(productModel);
                activity.productDescriptionText.setText(productDescription);
                activity.productColorText.setText(productColor);
                // The price line shows total_price, while totalText shows the pending amount after
                // formatting by getFormatedNumber.
                activity.productPriceText.setText("₹ " + data.getString("total_price"));
                activity.totalText.setText("₹ " + OrderDetailsActivity.getFormatedNumber(activity.amount));
                // The cast needs the swatch background to be a GradientDrawable; anything else
                // throws ClassCastException, which goes to the catch.
                GradientDrawable productColorButtonColor = (GradientDrawable) activity.productColorButton.getBackground();
                // parseColor accepts forms such as "#FF0000" or "#80FF0000"; anything else throws
                // IllegalArgumentException, which is caught after all text is already shown.
                productColorButtonColor.setColor(Color.parseColor(productColorCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
