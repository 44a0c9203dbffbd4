/*
 * Turns the product catalogue reply into the activity's product list and then builds the screen.
 * Each entry in the data array becomes one product with its own model and color lists. Each of
 * those lists starts with a "Select" placeholder that has an empty id, followed by the server's
 * items. initViews runs only after every entry has been parsed. Any exception is printed and
 * initViews is skipped, which leaves products holding the entries parsed so far.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.ProductColorDetails;
import com.lorsator.Model.ProductDetails;
import com.lorsator.Model.ProductModelDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PlaceOrderProductsResponseListener implements WebResponse.Listener<String> {
    final PlaceOrderActivity activity;

    PlaceOrderProductsResponseListener(PlaceOrderActivity placeOrderActivity) {
        activity = placeOrderActivity;
    }

    @Override
    public void onResponse(boolean status, String response) {
        if (status) {
            try {
                JSONArray array = new JSONObject(response).getJSONArray("data");
                // A fresh list replaces the old one, so a repeated reply does not add the products
                // twice.
                activity.products = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    JSONArray modelArray = object.getJSONArray("product_model");
                    JSONArray colorArray = object.getJSONArray("product_color");
                    ArrayList<ProductModelDetails> productModelDetailsArrayList = new ArrayList<>();
                    ArrayList<ProductColorDetails> productColorDetailsArrayList = new ArrayList<>();
                    // The placeholder takes index 0, so two server models give a three-entry list
                    // with the real models at indexes 1 and 2.
                    productModelDetailsArrayList.add(new ProductModelDetails("", "Select"));
                    productColorDetailsArrayList.add(new ProductColorDetails("", "Select"));
                    for (int j = 0; j < modelArray.length(); j++) {
                        productModelDetailsArrayList.add(new ProductModelDetails(modelArray.getJSONObject(j).getString("id"), modelArray.getJSONObject(j).getString("name")));
                    }
                    for (int j = 0; j < colorArray.length(); j++) {
                        // Color names are read from the key "color name", which contains a space,
                        // unlike the model key "name".
                        productColorDetailsArrayList.add(new ProductColorDetails(colorArray.getJSONObject(j).getString("color_id"), colorArray.getJSONObject(j).getString("color name")));
                    }
                    activity.products.add(new ProductDetails(object.getString("product_id"), object.getString("product_name"), object.getString("product_description"), productModelDetailsArrayList, productColorDetailsArrayList));
                }
                activity.initViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
