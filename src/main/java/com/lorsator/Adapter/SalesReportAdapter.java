/*
 * Shows sales report rows, alternating report_sales_row for even positions and
 * report_sales_right_row for odd ones. The two view types keep recycling within the same parity,
 * so a reused row already has the matching layout. Each bind writes the ticket, customer name,
 * product model, the paid, pending and total amounts and the sale date, and reformats the sale
 * time from 24-hour to 12-hour form.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsator.Model.SalesReportModel;
import com.lorsator.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SalesReportAdapter extends ArrayAdapter<SalesReportModel> {
    private ArrayList<SalesReportModel> sales = new ArrayList<>();
    private Context context;
    String subtitle = "";

    public SalesReportAdapter(ArrayList<SalesReportModel> salesReportModels, Context context, String subtitle) {
        super(context,0,salesReportModels);
        // The list is held by reference and also handed to ArrayAdapter, so both see the same
        // entries.
        sales = salesReportModels;
        this.context = context;
        this.subtitle = subtitle;
    }
    /**
     * The count follows the kept list, so an empty list gives zero rows.
     */
    public int getCount(){
        return sales.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        // Example: a row at position 7 has remainder 1 and uses the right-hand layout.
        if (position%2 == 0){
            result = 0;
        }else{
            result = 1;
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesViewHolder salesViewHolder;
        SalesReportModel salesReportModel = sales.get(position);
        // Only a new row gets a new holder and layout, and the layout is chosen by the position
        // the row is first made for.
        if (convertView==null){
            salesViewHolder = new SalesViewHolder();
            int type = getItemViewType(position);
            if (type == 0){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.report_sales_row,parent,false);
            }else{
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.report_sales_right_row,parent,false);
            }
            convertView.setTag(salesViewHolder);
        }else{
            salesViewHolder = (SalesViewHolder) convertView.getTag();
        }
        // Every bind looks the views up again, so the holder is a per-row slot that is refilled on
        // each call.
        salesViewHolder.customerDetailsLayout = convertView.findViewById(R.id.ll_customer_details);
        salesViewHolder.ticketText = (TextView) convertView.findViewById(R.id.tv_Ticket);
        salesViewHolder.paidAmountText = (TextView) convertView.findViewById(R.id.tv_PaidAmount);
        salesViewHolder.pendingAmountText = (TextView) convertView.findViewById(R.id.tv_PendingAmount);
        salesViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
        salesViewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
        salesViewHolder.customerNameText = (TextView) convertView.findViewById(R.id.tv_Cust_Name);
        salesViewHolder.selectedModelText = (TextView) convertView.findViewById(R.id.tv_SelectedModel);
        salesViewHolder.totalAmountText = (TextView) convertView.findViewById(R.id.tv_Total_Amount);
        salesViewHolder.ticketText.setText("Ticket: "+salesReportModel.getTicket_no());
        salesViewHolder.customerNameText.setText("Name: "+ salesReportModel.getCustomer_name());
        salesViewHolder.selectedModelText.setText("Selected Model: "+salesReportModel.getProduct_model());
        // The paid, pending and total amounts are printed as the model returns them; nothing here
        // checks that they add up.
        salesViewHolder.paidAmountText.setText("Paid Amount: "+salesReportModel.getPaid_amount());
        salesViewHolder.pendingAmountText.setText("Pending Amount: "+salesReportModel.getPending_amount());
        salesViewHolder.totalAmountText.setText("Total Amount: "+salesReportModel.getTotal_amount());
        // The sale date is shown exactly as stored, with no reformatting.
        salesViewHolder.dateText.setText(salesReportModel.getSales_date());
        // Example: a sale time of "09:30:00" parses as a 24-hour time and prints as "09:30 AM" in
        // an English locale.
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = parseFormat.parse(salesReportModel.getSales_time());
            salesViewHolder.timeText.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // Shown as given, so a recycled row does not keep another item's time.
            salesViewHolder.timeText.setText(salesReportModel.getSales_time());
        }
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to this adapter.
     */
    private class SalesViewHolder{
        LinearLayout customerDetailsLayout;
        TextView ticketText;
        TextView customerNameText;
        TextView dateText;
        TextView timeText;
        TextView selectedModelText;
        TextView paidAmountText;
        TextView pendingAmountText;
        TextView totalAmountText;

    }
}
