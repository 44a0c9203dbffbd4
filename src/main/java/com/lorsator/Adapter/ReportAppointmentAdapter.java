/*
 * Shows appointment conveyance report rows, alternating two layouts: report_conveyance_row for
 * even positions and report_conveyance_right_row for odd ones. getViewTypeCount and
 * getItemViewType make the list recycle rows only within the same parity, so a reused view already
 * has the matching layout. Each bind fills in the ticket, per-kilometre amount, transport,
 * distance, total and date, and turns the 24-hour time into a 12-hour one.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsator.Model.ReportAppointmentModel;
import com.lorsator.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReportAppointmentAdapter extends ArrayAdapter<ReportAppointmentModel> {
    private ArrayList<ReportAppointmentModel> appointments = new ArrayList<>();
    private Context context;
    String subtitle = "";

    public ReportAppointmentAdapter(ArrayList<ReportAppointmentModel> reportAppointmentModels, Context context, String subtitle) {
        super(context, 0, reportAppointmentModels);
        // The same list is given to ArrayAdapter and kept here, so changes to it show in both
        // getCount and getItem.
        appointments = reportAppointmentModels;
        this.context = context;
        this.subtitle = subtitle;
    }

    public int getCount() {
        return appointments.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        // Example: positions 0, 2 and 4 give type 0, and positions 1, 3 and 5 give type 1.
        if (position % 2 == 0) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder myViewHolder;
        ReportAppointmentModel reportAppointmentModel = appointments.get(position);
        if (convertView == null) {
            myViewHolder = new ReportViewHolder();
            int type = getItemViewType(position);
            if (type == 0) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.report_conveyance_row, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.report_conveyance_right_row, parent, false);
            }
            // The holder is tagged on the new row so that a recycled row returns it from getTag.
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ReportViewHolder) convertView.getTag();
        }
        // The views are looked up again on every bind, new or recycled, so the holder fields are
        // refreshed each time instead of cached.
        myViewHolder.customerDetailsLayout = convertView.findViewById(R.id.ll_customer_details);
        myViewHolder.ticketText = (TextView) convertView.findViewById(R.id.tv_Ticket);
        myViewHolder.kmAmountText = (TextView) convertView.findViewById(R.id.tv_KM_Amount);
        myViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
        myViewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
        myViewHolder.transportText = (TextView) convertView.findViewById(R.id.tv_Trasportation);
        myViewHolder.kilometerText = (TextView) convertView.findViewById(R.id.tv_Kilometer);
        myViewHolder.totalAmountText = (TextView) convertView.findViewById(R.id.tv_Total_Amount);
        myViewHolder.ticketText.setText("Ticket: " + reportAppointmentModel.getTicket_no());
        myViewHolder.kmAmountText.setText("Per KM Amount: " + reportAppointmentModel.getPer_km_amount());
        myViewHolder.transportText.setText("Transport: " + reportAppointmentModel.getTransportation());
        // The distance gets a " km" suffix; the amounts are shown as the model returns them, with
        // no currency or rounding added.
        myViewHolder.kilometerText.setText("Distance Travelled: " + reportAppointmentModel.getTravelled_km() + " km");
        myViewHolder.totalAmountText.setText("Total amount: " + reportAppointmentModel.getCharge());
        myViewHolder.dateText.setText(reportAppointmentModel.getDate());
        // The formatters are built on each bind. Parsing with "HH:mm:ss" and formatting with
        // "hh:mm a" turns "14:05:00" into "02:05 PM" in an English locale.
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = parseFormat.parse(reportAppointmentModel.getTime());
            myViewHolder.timeText.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // Shown as given, so a recycled row does not keep another item's time.
            myViewHolder.timeText.setText(reportAppointmentModel.getTime());
        }
        return convertView;
    }

    /**
     * An inner, non-static holder that only groups the row's views and holds no data of its own.
     */
    private class ReportViewHolder {
        LinearLayout customerDetailsLayout;
        TextView ticketText;
        TextView kmAmountText;
        TextView dateText;
        TextView timeText;
        TextView transportText;
        TextView kilometerText;
        TextView totalAmountText;


    }
}
