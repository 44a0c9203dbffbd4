/*
 * Reacts to a new product choice on PlaceOrderActivity. It shows that product's description and
 * label, and gives the model and color spinners fresh adapters built from that product's own
 * lists.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorsator.Adapter.ProductColorSpinnerAdapter;
import com.lorsator.Adapter.ProductModelSpinnerAdapter;
import com.lorsator.Model.ProductColorDetails;
import com.lorsator.Model.ProductModelDetails;

import java.util.ArrayList;

class PlaceOrderItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final PlaceOrderActivity activity;

    PlaceOrderItemSelectedListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int pos, long id) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
        activity.descriptionText.setText(activity.products.get(pos).getProductDescription());
        activity.descriptionText.setVisibility(View.VISIBLE);
        activity.descriptionLabel.setVisibility(View.VISIBLE);
        // pos indexes products directly, so the product spinner must list items in the same order.
        // Replacing both adapters keeps the model and color spinners from offering options of an
        // earlier product.
        ArrayList<ProductModelDetails> product_models = activity.products.get(pos).getProductModels();
        activity.productModelSpinner.setAdapter(new ProductModelSpinnerAdapter(activity, product_models));
        ArrayList<ProductColorDetails> product_colors = activity.products.get(pos).getProductColors();
        activity.productColorSpinner.setAdapter(new ProductColorSpinnerAdapter(activity, product_colors));
    }

    /**
     * A cleared selection changes nothing; the last description and spinners stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
