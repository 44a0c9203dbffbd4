/*
 * Binds delivery and store duties to list rows that alternate between two layouts. Each row shows
 * ticket, customer, appointment date and time, and a tint for the duty's state. Each bind refills
 * every view from the current item and sets a new click listener for that item, so a recycled row
 * keeps nothing of the item it showed before. loadDutyDetails posts a duty-detail request for one
 * item through WebRequest and passes the reply to a DeliveryTripResponseListener built from this
 * adapter, the item and the given context.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Constants.Constants;
import com.lorsator.Fragment.DeliveriesDetailsFragment;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.DeliveriesDetails;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DeliveryDetailsAdapter extends ArrayAdapter<DeliveriesDetails> {

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private static class DeliveryRowHolder {
        TextView titleText;
        TextView detailsText;
        TextView timeText;
        TextView dateText;
        TextView transportText;
        TextView conveyanceText;
        TextView outstandingText;
        TextView kilometerText;
        RelativeLayout mainLayout;
        ImageView tripImage;
        TextView phoneText;
        TextView addressText;
    }

    private ArrayList<DeliveriesDetails> deliveries;
    /**
     * Used to resolve the colour state lists for the row tints.
     */
    Context context;
    public DeliveryDetailsAdapter(ArrayList<DeliveriesDetails> details,Context context)
    {
        super(context, 0, details);
        this.deliveries = details;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return deliveries.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are type 0 and odd ones type 1. The list only hands back a recycled row
        // of the same type, so position 3 always gets a store_duty_item_2 row and never a
        // store_duty_item_1 one.
        return position % 2 == 0 ? 0 : 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DeliveriesDetails details = deliveries.get(position);
        DeliveryRowHolder rowHolder;

        // Only a new row is inflated and has its views looked up; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            rowHolder = new DeliveryRowHolder();
            View v;
            if (getItemViewType(position) == 0)
            {
                v = LayoutInflater.from(getContext()).inflate(R.layout.store_duty_item_1, parent, false);
            }else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.store_duty_item_2, parent, false);
            }
            rowHolder.titleText = v.findViewById(R.id.tv_store_title);
            rowHolder.detailsText = v.findViewById(R.id.tv_store_details);
            rowHolder.timeText = v.findViewById(R.id.tv_store_time);
            rowHolder.dateText = v.findViewById(R.id.tv_date);
            rowHolder.mainLayout = v.findViewById(R.id.rlMain);
            rowHolder.transportText = v.findViewById(R.id.tv_Trasportation);
            rowHolder.kilometerText = v.findViewById(R.id.tv_Kilometer);
            rowHolder.conveyanceText = v.findViewById(R.id.tvConveyanceAmount);
            rowHolder.outstandingText = v.findViewById(R.id.tvOutstandingAmount);
            rowHolder.tripImage = v.findViewById(R.id.iv_start_trip);
            rowHolder.phoneText = v.findViewById(R.id.tv_cust_phone);
            rowHolder.addressText = v.findViewById(R.id.tv_cust_address);
            v.setTag(rowHolder);
            convertView = v;
        } else {
            rowHolder = (DeliveryRowHolder) convertView.getTag();
        }

        String ticket = "Ticket: " + details.getTicket();
        String cust_name = "Name: " + details.getCustomer_name();
        String cust_phone = "Mobile No: " + details.getCustomer_phone();
        String outstanding = "Outstanding Amount: " + details.getOutstanding_amount();

        rowHolder.titleText.setText(ticket);
        rowHolder.detailsText.setText(cust_name);
        rowHolder.phoneText.setText(cust_phone);
        rowHolder.dateText.setText(details.getAppointment_date());
        rowHolder.outstandingText.setText(outstanding);

        // The icon's visibility and background are reset on every bind, because a recycled row may
        // arrive with another item's state.
        rowHolder.tripImage.setVisibility(View.VISIBLE);
        rowHolder.tripImage.setBackgroundResource(R.drawable.blur_round);

        // STORE duties show the store name with the store icon; any other duty type shows the
        // customer address with the home icon.
        if(details.getDuty_type().equals("STORE")) {
            rowHolder.tripImage.setImageResource(R.drawable.ic_store);
            String address = "Store: " + details.getStore_name();
            rowHolder.addressText.setText(address);
        }else {
            rowHolder.tripImage.setImageResource(R.drawable.home_header);
            String address =
                    "Address: " + details.getAddress();

            rowHolder.addressText.setText(address);
        }

        // A completed or cancelled duty gets a tint and shows its trip figures. When both flags
        // are "yes", the cancelled red is used rather than the completed green.
        if (details.getIs_order_complete().equals("yes") || details.getIs_cancel_duty().equals("yes")) {

            if(details.getIs_cancel_duty().equals("yes"))
            {
                rowHolder.mainLayout.setBackgroundTintList(ContextCompat.getColorStateList(context,
                        R.color.complete_duty_red));
            }else
            {
                rowHolder.mainLayout.setBackgroundTintList(ContextCompat.getColorStateList(context,
                        R.color.complete_order_green));
            }

            rowHolder.transportText.setVisibility(View.VISIBLE);
            rowHolder.kilometerText.setVisibility(View.VISIBLE);
            rowHolder.conveyanceText.setVisibility(View.VISIBLE);
            rowHolder.conveyanceText.setText("Conveyance Amount: " + details.getConveyance_amount());
            rowHolder.transportText.setText("Transport: " + details.getTransportation());
            rowHolder.kilometerText.setText("Distance Travelled: " + details.getKilometer() + " km");
        } else {
            // An open duty hides the trip figures and goes back to a white tint, which undoes any
            // tint a recycled row carried.
            rowHolder.transportText.setVisibility(View.GONE);
            rowHolder.kilometerText.setVisibility(View.GONE);
            rowHolder.conveyanceText.setVisibility(View.GONE);

            rowHolder.mainLayout.setBackgroundTintList(ContextCompat.getColorStateList(context,
                    R.color.white));
        }

        // Runs after the status block, so a store duty never shows trip figures, even when it is
        // complete and the block above made them visible.
        if(details.getDuty_type().equals("STORE"))
        {
            rowHolder.transportText.setVisibility(View.GONE);
            rowHolder.kilometerText.setVisibility(View.GONE);
            rowHolder.conveyanceText.setVisibility(View.GONE);
        }
        try {
            // Reads a 24-hour time and shows it in 12-hour form with the default locale's marker;
            // for example, "14:05:00" becomes "02:05 PM".
            SimpleDateFormat parseTime = new SimpleDateFormat("HH:mm:ss");
            Date time = parseTime.parse(details.getAppointment_time());
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            String timeValue = formatter.format(time); //String
            rowHolder.timeText.setText(timeValue);
        } catch (ParseException e) {
            e.printStackTrace();
            // Shown as given, so a recycled row does not keep another item's time.
            rowHolder.timeText.setText(details.getAppointment_time());
        }

        // A new listener is set on every bind, so a tap reaches the item now in this row and not
        // the one the row first showed.
        rowHolder.mainLayout.setOnClickListener(new DeliveryDetailsClickListener(this,details));

        return convertView;
    }

    final void loadDutyDetails(DeliveriesDetails details, Context context) {
        // The request carries the signed-in user's id and token, plus the duty id, with the type
        // set to delivery.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("id", details.getId());
        params.put("type", "delivery");

        // The access token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("access_token");
        Log.d("order details params", loggedParams.toString());

        // Stores "delivery" in the shared static Constants.tripType before posting.
        // PatientAppointmentAdapter.loadDutyDetails overwrites the same field with "appointment".
        Constants.tripType = "delivery";
        WebRequest request = new WebRequest();
        // Posts using the activity of DeliveriesDetailsFragment's static instance, so that
        // instance must be set when this runs.
        request.postMethod(DeliveriesDetailsFragment.instance.getActivity(), Constants.GETDUTYDETAIL, params, new DeliveryTripResponseListener(this,details,context));
    }
}
