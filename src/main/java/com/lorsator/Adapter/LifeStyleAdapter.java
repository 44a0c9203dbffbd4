/*
 * Lists lifestyle options, each with a name and a checkbox, using one helper_item layout. Each
 * bind copies the model's checked state into the checkbox. It also sets a LifeStyleClickListener
 * on the whole row, built from this adapter, the row's holder and the model shown.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Model.LifeStyleModel;
import com.lorsator.R;

import java.util.ArrayList;

public class LifeStyleAdapter extends ArrayAdapter<LifeStyleModel> {

    private Context context;
    private ArrayList<LifeStyleModel> lifeStyles;

    class LifeStyleRowHolder {
        TextView nameText;
        TextView priceText;
        RelativeLayout itemLayout;
        CheckBox selectCheckBox;
    }

    public LifeStyleAdapter(ArrayList<LifeStyleModel> lifeStyleModels, Context context)
    {
        super(context, 0, lifeStyleModels);
        this.lifeStyles = lifeStyleModels;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LifeStyleModel lifeStyleModel = lifeStyles.get(position);
        LifeStyleRowHolder rowHolder;

        // Only a new row is inflated and has its views looked up; a recycled row reuses the holder
        // in its tag.
        if (convertView == null) {
            rowHolder = new LifeStyleRowHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.helper_item, parent, false);
            rowHolder.nameText = convertView.findViewById(R.id.tvName);
            rowHolder.priceText = convertView.findViewById(R.id.price);
            rowHolder.selectCheckBox = convertView.findViewById(R.id.helperCheckBox);
            rowHolder.itemLayout = convertView.findViewById(R.id.rlItem);
            convertView.setTag(rowHolder);
        }
        else {
            rowHolder = (LifeStyleRowHolder) convertView.getTag();
        }

        // The price line is hidden on every bind, so no row shows a price, whatever its text.
        rowHolder.priceText.setVisibility(View.GONE);

        rowHolder.nameText.setText(lifeStyleModel.getLifestyleType());
        rowHolder.priceText.setText("\u20B9 " + lifeStyleModel.getPrice());
        // Set on every bind from the model, so a recycled row does not keep the previous item's
        // tick.
        rowHolder.selectCheckBox.setChecked(lifeStyleModel.isChecked());

        rowHolder.itemLayout.setOnClickListener(new LifeStyleClickListener(this,rowHolder,lifeStyleModel));

        return convertView;
    }
}
