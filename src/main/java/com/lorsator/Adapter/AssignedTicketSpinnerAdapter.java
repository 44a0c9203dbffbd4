/*
 * Fills a spinner with one text row per assigned ticket, showing that ticket's number. Rows use
 * the spinner_item layout and are reused through convertView. getItem and getItemId both return
 * the position itself, so a selected row maps back to a ticket by its index in the same list.
 */
package com.lorsator.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsator.Model.AssignedTicketModel;
import com.lorsator.R;

import java.util.ArrayList;

public class AssignedTicketSpinnerAdapter extends BaseAdapter {

    private ArrayList<AssignedTicketModel> tickets;
    private LayoutInflater inflater;

    public AssignedTicketSpinnerAdapter(Activity context,
                                   ArrayList<AssignedTicketModel> ticket) {
        inflater = LayoutInflater.from(context);
        this.tickets = ticket;
    }

    @Override
    public int getCount() {
        return tickets.size();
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
        // Inflates only when no recycled row is offered; a reused row just has its text replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
        }

        TextView myTV = convertView.findViewById(R.id.item_name);
        myTV.setText(tickets.get(position).getTicketNo());
        return convertView;
    }
}
