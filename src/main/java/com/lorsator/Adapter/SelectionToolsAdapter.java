/*
 * Fills a list of selectable tools. Each row shows a product image loaded by Picasso, the name,
 * the price and a radio button whose checked state comes from the model. A tap on the row layout
 * goes to ToolSelectionClickListener with this adapter, the radio button and that row's model.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Model.ToolsModel;
import com.lorsator.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectionToolsAdapter extends ArrayAdapter<ToolsModel> {
    ArrayList<ToolsModel> tools;
    private Context context;

    public SelectionToolsAdapter(ArrayList<ToolsModel> toolsModels, Context context) {
        super(context,0,toolsModels);
        tools = toolsModels;
        this.context= context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no holder here, so the views are looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.helper_item_image, parent, false);

        }
        final ToolsModel toolsModel = tools.get(position);
        TextView productName = (TextView) convertView.findViewById(R.id.tvName);
        TextView productPrice =  convertView.findViewById(R.id.price);
        final RadioButton selectedTool = (RadioButton)convertView.findViewById(R.id.helperCheckBox);
        RelativeLayout toolLayout = convertView.findViewById(R.id.rlItem);
        ImageView toolImg = convertView.findViewById(R.id.imgProduct);

        // Picasso resizes the image to 120 by 120 before setting it on the image view.
        Picasso.get().load(toolsModel.getProduct_image()).resize(120,120).into(toolImg);
        productName.setText(toolsModel.getProductName());
        productPrice.setText("\u20B9 "+"" +toolsModel.getProductPrice());
        // The state is restored from the model on every bind, so a recycled row never shows
        // another tool's selection.
        selectedTool.setChecked(toolsModel.isChecked());
        // A fresh listener on each bind ties the tap to this position's model.
        toolLayout.setOnClickListener(new ToolSelectionClickListener(this, selectedTool, toolsModel));

        return convertView;
    }
}
