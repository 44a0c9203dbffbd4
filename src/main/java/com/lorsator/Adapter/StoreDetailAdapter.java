/*
 * Lists store duties with two alternating row layouts: store_duty_item_1 for even positions and
 * store_duty_item_2 for odd ones. Each layout is tied to its view type, so recycling keeps the
 * layout. The views are looked up once when a row is inflated and cached in a static holder set as
 * the row's tag. Each bind sets the shop name, address, date and a 12-hour time, and the
 * conveyance amount view is hidden.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsator.Model.StoreDetailModel;
import com.lorsator.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StoreDetailAdapter extends ArrayAdapter<StoreDetailModel> {
    private ArrayList<StoreDetailModel> stores;
    Context context;

    public StoreDetailAdapter(ArrayList<StoreDetailModel> storesList, Context context) {
        // There is no getCount override; ArrayAdapter counts the same list passed here.
        super(context, 0, storesList);
        stores = storesList;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        // Even positions give 0 and odd ones give 1, matching the two types declared above.
        if (position % 2 == 0) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder storeViewHolder;
        StoreDetailModel storeDetailModel = stores.get(position);
        if (convertView == null) {
            storeViewHolder = new StoreViewHolder();
            View rowView;
            int type = getItemViewType(position);
            if (type == 0) {
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.store_duty_item_1, parent, false);
            } else {
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.store_duty_item_2, parent, false);
            }
            storeViewHolder.titleText = (TextView) rowView.findViewById(R.id.tv_store_title);
            storeViewHolder.detailsText = (TextView) rowView.findViewById(R.id.tv_store_details);
            storeViewHolder.timeText = (TextView) rowView.findViewById(R.id.tv_store_time);
            storeViewHolder.dateText = (TextView) rowView.findViewById(R.id.tv_date);
            storeViewHolder.conveyanceAmountText =(TextView) rowView.findViewById(R.id.tvConveyanceAmount);
            // The view is hidden only when the row is made; nothing in getView shows it again, so
            // it stays hidden on reuse.
            storeViewHolder.conveyanceAmountText.setVisibility(View.GONE);
            rowView.setTag(storeViewHolder);

            // The new row becomes the returned view; reused rows skip all lookups and use the
            // tagged holder.
            convertView = rowView;
        } else {
            storeViewHolder = (StoreViewHolder) convertView.getTag();
        }
        storeViewHolder.titleText.setText(storeDetailModel.getShopName());
        storeViewHolder.detailsText.setText(storeDetailModel.getAddress());
        storeViewHolder.dateText.setText(storeDetailModel.getAppointmentDate());

        // Example: an appointment time of "18:45:00" shows as "06:45 PM" in an English locale.
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = parseFormat.parse(storeDetailModel.getAppointmentTime());
            storeViewHolder.timeText.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // Shown as given, so a recycled row does not keep another item's time.
            storeViewHolder.timeText.setText(storeDetailModel.getAppointmentTime());
        }
        return convertView;
    }

    /**
     * Static, so the holder carries no reference to the adapter.
     */
    private static class StoreViewHolder {
        TextView titleText;
        TextView dateText;
        TextView detailsText;
        TextView timeText;
        TextView conveyanceAmountText;
    }
}
