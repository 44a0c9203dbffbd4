/*
 * Binds customer appointments to rows that alternate between a left and a right layout. Each row
 * shows the ticket, customer name, appointment date and time, and an address or store name, plus
 * trip figures for finished duties. The adapter works in two modes. In the normal list, rows are
 * clickable and the outstanding amount is hidden. In report view, rows get an alternating tint by
 * position, no click listener is set, and the outstanding amount shows only for the
 * "outstanding_reports" type. loadDutyDetails posts a duty-detail request for one appointment and
 * passes the reply to a TripStartListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsator.Constants.Constants;
import com.lorsator.Fragment.PatientAppointmentFragment;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.CustomerDetails;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PatientAppointmentAdapter extends ArrayAdapter<CustomerDetails> {

    /**
     * Used only in report view, where "outstanding_reports" is the one value that changes what a
     * row shows.
     */
    String reportType = "";

    /**
     * Stays false with the two-argument constructor, which gives the clickable list mode.
     */
    private boolean reportView = false;

    private static class PatientRowHolder {
        LinearLayout detailsLayout;
        TextView titleText;
        TextView addressText;
        TextView timeText;
        TextView dateText;
        TextView transportText;
        TextView conveyanceText;
        TextView outstandingText;
        TextView kilometerText;
        TextView nameText;
        ImageView tripImage;
    }

    private ArrayList<CustomerDetails> customers;
    Context context;
    public PatientAppointmentAdapter(ArrayList<CustomerDetails> customerDetails,Context context)
    {
        super(context, 0, customerDetails);
        this.customers = customerDetails;
        this.context = context;
    }

    /**
     * Report-view constructor. getView calls equals on reportType when reportView is true, so
     * reportType must not be null then.
     */
    public PatientAppointmentAdapter(ArrayList<CustomerDetails> customerDetails,Context context, boolean reportView, String reportType)
    {
        super(context, 0, customerDetails);
        this.customers = customerDetails;
        this.context = context;
        this.reportView = reportView;
        this.reportType = reportType;
    }

    @Override
    public int getCount()
    {
        return customers.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions use cs_item_left and odd ones cs_item_right; a recycled row only comes
        // back for a position of the same type.
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CustomerDetails details = customers.get(position);
        PatientRowHolder rowHolder;

        if (convertView == null) {
            rowHolder = new PatientRowHolder();

            View v;
            if (getItemViewType(position) == 0) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.cs_item_left, parent, false);
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.cs_item_right, parent, false);
            }
            // The holder goes into the tag at once. Its fields are looked up again below on every
            // bind, for new and recycled rows alike.
            v.setTag(rowHolder);
            convertView = v;
        }
        else {
            rowHolder = (PatientRowHolder) convertView.getTag();
        }

        rowHolder.detailsLayout = convertView.findViewById(R.id.ll_customer_details);
        rowHolder.titleText = convertView.findViewById(R.id.tv_title);
        rowHolder.addressText = convertView.findViewById(R.id.tv_address);
        rowHolder.timeText = convertView.findViewById(R.id.tv_time);
        rowHolder.dateText = convertView.findViewById(R.id.tv_date);
        rowHolder.transportText = convertView.findViewById(R.id.tv_Trasportation);
        rowHolder.kilometerText = convertView.findViewById(R.id.tv_Kilometer);
        rowHolder.conveyanceText = convertView.findViewById(R.id.tvConveyanceAmount);
        rowHolder.outstandingText = convertView.findViewById(R.id.tvOutstandingAmount);
        rowHolder.nameText = convertView.findViewById(R.id.tv_store_details);
        rowHolder.tripImage = convertView.findViewById(R.id.iv_start_trip);

        String ticket = "Ticket: " + details.getTicket();

        String cust_name = "Name: " + details.getCustomer_name();
        rowHolder.titleText.setText(ticket);

        rowHolder.nameText.setText(cust_name);

        rowHolder.dateText.setText(details.getAppointment_date());

        String outstanding = "Outstanding Amount: " + details.getOutstanding_amount();
        // Turns a 24-hour time into 12-hour form with the default locale's marker; for example,
        // "09:30:00" becomes "09:30 AM". Unparsable text is shown unchanged.
        try {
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

        // A completed or cancelled duty shows its trip figures, tinted red if cancelled and green
        // otherwise. An open duty hides them and is tinted white.
        if (details.getIs_order_complete().equals("yes") || details.getIs_cancel_duty().equals("yes")) {

            if(details.getIs_cancel_duty().equals("yes"))
            {
                rowHolder.detailsLayout.setBackgroundTintList(ContextCompat.getColorStateList(context,
                        R.color.complete_duty_red));
            }else
            {
                rowHolder.detailsLayout.setBackgroundTintList(ContextCompat.getColorStateList(context,
                        R.color.complete_order_green));
            }

            rowHolder.transportText.setVisibility(View.VISIBLE);
            rowHolder.kilometerText.setVisibility(View.VISIBLE);
            rowHolder.conveyanceText.setVisibility(View.VISIBLE);
            rowHolder.transportText.setText("Transport: " + details.getTransportation());
            rowHolder.kilometerText.setText("Distance Travelled: " + details.getKilometer() + " km");
            rowHolder.conveyanceText.setText("Conveyance Amount: " + details.getConveyance_amount());
        } else {
            rowHolder.transportText.setVisibility(View.GONE);
            rowHolder.kilometerText.setVisibility(View.GONE);
            rowHolder.conveyanceText.setVisibility(View.GONE);

            rowHolder.detailsLayout.setBackgroundTintList(ContextCompat.getColorStateList(context,
                    R.color.white));
        }

        // Runs after the status block, so a duty not accepted hides its trip figures even when it
        // is marked complete.
        if(details.getAccepted().equals("no"))
        {
            rowHolder.transportText.setVisibility(View.GONE);
            rowHolder.kilometerText.setVisibility(View.GONE);
            rowHolder.conveyanceText.setVisibility(View.GONE);
        }
        // A store duty shows the store name and no trip figures. Any other duty shows its address
        // built from six parts joined with ", ", so an empty part still leaves its comma.
        if(details.getDuty_type().equals("STORE"))
        {
            rowHolder.transportText.setVisibility(View.GONE);
            rowHolder.kilometerText.setVisibility(View.GONE);
            rowHolder.conveyanceText.setVisibility(View.GONE);
            String store = "Store: " + details.getStore_name();
            rowHolder.addressText.setText(store);
        }else {
            String address =
                    "Address: " + details.getAddress() + ", " + details.getArea()
                            + ", " + details.getCity() + ", " + details.getState()
                            + ", " + details.getCountry() + ", " + details.getPincode();

            rowHolder.addressText.setText(address);
        }
        // Normal list mode hides the outstanding amount and makes the row open the duty through a
        // listener that holds this item.
        if(!reportView)
        {
            rowHolder.outstandingText.setVisibility(View.GONE);

            rowHolder.detailsLayout.setOnClickListener(new PatientAppointmentClickListener(this, details));
        }else {

            // In report view the tint depends only on position, white for even and gray for odd.
            // Because it runs later, it replaces the status tint set above.
            if (getItemViewType(position) == 0)
            {
                rowHolder.detailsLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white));
            }else {
                rowHolder.detailsLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.gray));
            }
            if(reportType.equals("outstanding_reports")) {
                rowHolder.outstandingText.setVisibility(View.VISIBLE);
                rowHolder.outstandingText.setText(outstanding);
            }
            else {
                rowHolder.outstandingText.setVisibility(View.GONE);
            }

            // The trip icon is hidden in report view.
            rowHolder.tripImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    final void loadDutyDetails(CustomerDetails details, Context context)
    {
        // The request carries the signed-in user's id and token, plus the appointment id, with the
        // type set to appointment.
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("id", details.getId());
        params.put("type", "appointment");

        // The access token is left out of the log
        HashMap<String,String> loggedParams = new HashMap<>(params);
        loggedParams.remove("access_token");
        Log.d("order details params",loggedParams.toString());

        // Stores "appointment" in the shared static Constants.tripType, the same field
        // DeliveryDetailsAdapter.loadDutyDetails sets to "delivery".
        Constants.tripType = "appointment";
        WebRequest request = new WebRequest();
        // Posts using the activity of PatientAppointmentFragment's static instance, so that
        // instance must be set when this runs.
        request.postMethod(PatientAppointmentFragment.instance.getActivity(), Constants.GETDUTYDETAIL, params, new TripStartListener(this,details,context));
    }
}
