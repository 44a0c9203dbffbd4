/*
 * Shows leave requests in rows that alternate between a left and a right layout by position. Each
 * row shows the leave type and status, the reason, and a decline reason only when one is given.
 * Full-day leaves show a date range with a day count from getCountOfDays. Other leaves show a
 * single date with from and to times.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsator.Model.LeaveModel;
import com.lorsator.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LeaveListAdapter extends ArrayAdapter<LeaveModel> {

    private Context context;
    private ArrayList<LeaveModel> leaves;

    /**
     * Holds a row's views. It is stored in the row's tag, but its fields are looked up again on
     * every bind.
     */
    private class LeaveRowHolder {
        TextView typeText;
        TextView diffDateText;
        TextView startDateText;
        TextView endDateText;
        TextView diffTimeText;
        TextView startTimeText;
        TextView endTimeText;
        TextView reasonText;
        TextView rejectReasonText;
    }

    public LeaveListAdapter(ArrayList<LeaveModel> leaves, Context context)
    {
        super(context, 0, leaves);
        this.leaves = leaves;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return leaves.size();
    }
    /**
     * Counts calendar days, with both ends included, from the later of the start date and today up
     * to the end date. Both dates are dd-MM-yyyy strings, and the count is returned with a
     * singular or plural label.
     */
    public String getCountOfDays(String createdDateString, String expireDateString) {

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date createdConvertedDate = null, expireCovertedDate = null, todayWithZeroTime = null;


        try {
            createdConvertedDate = format.parse(createdDateString);
            expireCovertedDate = format.parse(expireDateString);

            Date today = new Date();

            // Formatting today and parsing it back drops the time of day, so today is compared
            // with the parsed start date by day only.
            todayWithZeroTime = format.parse(format.format(today));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int cYear = 0, cMonth = 0, cDay = 0;

        // A leave that has already started is counted from today, so only the days still left are
        // shown. A start later than today is counted from its own date.
        if (createdConvertedDate.after(todayWithZeroTime)) {
            Calendar cCal = Calendar.getInstance();
            cCal.setTime(createdConvertedDate);
            cYear = cCal.get(Calendar.YEAR);
            cMonth = cCal.get(Calendar.MONTH);
            cDay = cCal.get(Calendar.DAY_OF_MONTH);

        } else {
            Calendar cCal = Calendar.getInstance();
            cCal.setTime(todayWithZeroTime);
            cYear = cCal.get(Calendar.YEAR);
            cMonth = cCal.get(Calendar.MONTH);
            cDay = cCal.get(Calendar.DAY_OF_MONTH);
        }

        Calendar eCal = Calendar.getInstance();
        eCal.setTime(expireCovertedDate);

        int eYear = eCal.get(Calendar.YEAR);
        int eMonth = eCal.get(Calendar.MONTH);
        int eDay = eCal.get(Calendar.DAY_OF_MONTH);

        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        // clear() before set() removes the current time fields, so both calendars sit at midnight
        // and their difference is a whole number of days, apart from daylight-saving shifts.
        date1.clear();
        date1.set(cYear, cMonth, cDay);
        date2.clear();
        date2.set(eYear, eMonth, eDay);

        // Get the represented date in milliseconds
        long milis1 = date1.getTimeInMillis();
        long milis2 = date2.getTimeInMillis();

        // Calculate difference in milliseconds
        long diffMiles = milis2 - milis1;

        // Difference in days, counting both the first and the last day
        // Rounded, since a day across a daylight-saving change is an hour short or long.
        int result = Math.round(diffMiles / (float) DateUtils.DAY_IN_MILLIS) + 1;
        // For example, a start and end two days apart, both after today, give two days of
        // milliseconds; adding one gives 3, shown as "No of Days:3". An end date of today gives
        // "No of Day:1". An end before the counting start gives zero or less, also with the
        // singular label.
        return result > 1 ? "No of Days:" + result : "No of Day:" + result;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions use type 0 (row_leave_left) and odd ones type 1 (row_leave_right); a
        // recycled row only comes back for a position of the same type.
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LeaveModel leaveModel = leaves.get(position);
        LeaveRowHolder rowHolder;
        if (convertView == null) {
            rowHolder = new LeaveRowHolder();

            View v;
            if (getItemViewType(position) == 0) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.row_leave_left, parent, false);
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.row_leave_right, parent, false);
            }
            // The tag is set while the holder is still empty. Its fields are filled below, for new
            // and recycled rows alike.
            v.setTag(rowHolder);
            convertView = v;
        }
        else {
            rowHolder = (LeaveRowHolder) convertView.getTag();
        }

        rowHolder.typeText = convertView.findViewById(R.id.tv_type);
        rowHolder.diffDateText = convertView.findViewById(R.id.tv_DiffDate);
        rowHolder.startDateText = convertView.findViewById(R.id.tv_Start_Date);
        rowHolder.endDateText = convertView.findViewById(R.id.tv_End_Date);
        rowHolder.diffTimeText = convertView.findViewById(R.id.tv_DiffTime);
        rowHolder.startTimeText = convertView.findViewById(R.id.tv_Start_Time);
        rowHolder.endTimeText = convertView.findViewById(R.id.tv_End_Time);
        rowHolder.reasonText = convertView.findViewById(R.id.tv_reason);
        rowHolder.rejectReasonText = convertView.findViewById(R.id.tv_reject_reason);


        rowHolder.typeText.setText(leaveModel.getType() + " Leave:" + leaveModel.getStatus());
        rowHolder.endDateText.setText(" To " + leaveModel.getTo_date());
        rowHolder.startTimeText.setText("From " + leaveModel.getFrom_time());
        rowHolder.endTimeText.setText(" To " + leaveModel.getTo_time());
        rowHolder.reasonText.setText("Leave Reason:" + leaveModel.getReason());
        // An empty decline reason hides its line. Otherwise the line is shown, which also undoes a
        // hide left on a recycled row.
        if(leaveModel.getReject_reason().equals(""))
        {
            rowHolder.rejectReasonText.setVisibility(View.GONE);
        }else{
            rowHolder.rejectReasonText.setVisibility(View.VISIBLE);
            rowHolder.rejectReasonText.setText("Decline Reason:" + leaveModel.getReject_reason());

        }

        // Only a type of exactly "Full" takes the date-range form, and any other type shows a
        // single date with times. The time-difference line stays hidden in both forms.
        if (leaveModel.getType().equals("Full")) {
            rowHolder.startTimeText.setVisibility(View.GONE);
            rowHolder.endTimeText.setVisibility(View.GONE);
            rowHolder.diffTimeText.setVisibility(View.GONE);
            rowHolder.endDateText.setVisibility(View.VISIBLE);
            rowHolder.diffDateText.setVisibility(View.VISIBLE);
            rowHolder.diffDateText.setText(getCountOfDays(leaveModel.getFrom_date(), leaveModel.getTo_date()));
            rowHolder.startDateText.setText("From: " + leaveModel.getFrom_date());
        } else {
            rowHolder.startTimeText.setVisibility(View.VISIBLE);
            rowHolder.endTimeText.setVisibility(View.VISIBLE);
            rowHolder.diffTimeText.setVisibility(View.GONE);
            rowHolder.endDateText.setVisibility(View.GONE);
            rowHolder.diffDateText.setVisibility(View.GONE);
            rowHolder.startDateText.setText("Date: " + leaveModel.getFrom_date());
        }

        return convertView;
    }
}
