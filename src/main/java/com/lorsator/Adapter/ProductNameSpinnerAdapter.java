/*
 * Feeds a spinner with product names. It inflates spinner_item rows and sets each row's item_name
 * text from the product at that position, using the list it was given by reference.
 */
package com.lorsator.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsator.Model.ProductDetails;
import com.lorsator.R;

import java.util.ArrayList;

public class ProductNameSpinnerAdapter extends  BaseAdapter {
    private ArrayList<ProductDetails> products = null;
    private LayoutInflater inflater;
    public ProductNameSpinnerAdapter(Activity activity, ArrayList<ProductDetails> productsList) {
        inflater=LayoutInflater.from(activity);
        products = productsList;
    }
    public int getCount() {
        return products.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer rather than the product, so callers
        // must look the product up in their own list.
        return position;
    }
    public long getItemId(int position) {
        return position;
    }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        ProductDetails productDetails = products.get(position);
        // A reused row is only relabelled.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.spinner_item,parent,false);
        }
        String item_name = productDetails.getProductName();
        ((TextView) convertView.findViewById(R.id.item_name)).setText(item_name);

        return convertView;
    }


}
