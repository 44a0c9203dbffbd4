/*
 * Lists transport modes as radio buttons, with left and right layouts alternating by position.
 * Each bind sets the radio's label from getTransportionName and attaches a new
 * TransportModeClickListener for that mode and this adapter.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.lorsator.Model.TransportModeModel;
import com.lorsator.R;

import java.util.ArrayList;

public class TransportModeAdapter extends ArrayAdapter<TransportModeModel> {
    private ArrayList<TransportModeModel> modes = new ArrayList<>();
    private Context context;

    public TransportModeAdapter(ArrayList<TransportModeModel> transportModeModels, Context context) {
        super(context, 0, transportModeModels);
        modes = transportModeModels;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For a non-negative position this gives 0 for even and 1 for odd, within the two types
        // declared above.
        return position % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransportModeModel transportModeModel = modes.get(position);
        TransportViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new TransportViewHolder();
            View rowView;
            // The layout side is chosen by parity when a row is inflated. The view types below
            // recycle a row only into a position of the same parity.
            if (position % 2 == 0) {
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.transport_mode_item_left, parent, false);
            } else {
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.transport_mode_item_right, parent, false);
            }

            myViewHolder.modeRadio = rowView.findViewById(R.id.rbtn_mode);
            // The radio is unchecked only when a row is inflated. Binding sets just the text and
            // the listener, so a reused row keeps its earlier checked state.
            myViewHolder.modeRadio.setChecked(false);

            rowView.setTag(myViewHolder);
            convertView = rowView;
        } else {
            myViewHolder = (TransportViewHolder) convertView.getTag();
        }
        myViewHolder.modeRadio.setText(transportModeModel.getTransportionName());

        // The listener is replaced on every bind, so a recycled radio never reports a tap for the
        // mode it showed before.
        myViewHolder.modeRadio.setOnClickListener(new TransportModeClickListener(this, transportModeModel));
        return convertView;

    }

    private static class TransportViewHolder {
        RadioButton modeRadio;
    }
}
