/*
 * Fills a spinner with one text row per product model, showing its model name. Rows use the
 * spinner_item layout and are reused through convertView. getItem and getItemId return the
 * position, so a selection maps back to a model by its index in the same list.
 */
package com.lorsator.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsator.Model.ProductModelDetails;
import com.lorsator.R;

import java.util.ArrayList;

public class ProductModelSpinnerAdapter extends BaseAdapter {

    private ArrayList<ProductModelDetails> models;
    private LayoutInflater inflater;

    public ProductModelSpinnerAdapter(Activity context,
                                      ArrayList<ProductModelDetails> modelList) {
        inflater = LayoutInflater.from(context);
        this.models = modelList;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; a reused row just has its text
            // replaced.
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
        }

        TextView myTV = convertView.findViewById(R.id.item_name);
        myTV.setText(models.get(position).getModelName());
        return convertView;
    }
}
