/*
 * Validates the leave form on the submit click, showing a short toast for the first missing field
 * and calling activity.submitRequest only when every required field is filled. Fields are checked
 * in a fixed order: start date, end date, the two times in half-day mode, then the reason.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class CreateLeaveClickListener implements View.OnClickListener
{
    CreateLeaveClickListener(CreateLeaveActivity activity)
    {
        this.activity = activity;
    }

    final CreateLeaveActivity activity;

    @Override
    public void onClick(View v)
    {
        // In half-day mode an empty start date is reported as "the Date", since that mode asks for
        // a single date.
        if(activity.fromDate.getText().toString().equals(""))
        {
            if(activity.halfDayRadio.isChecked())
                Toast.makeText(activity, "Please select the Date.", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, "Please select Start Date.", Toast.LENGTH_SHORT).show();
        }
        else if(activity.toDate.getText().toString().equals(""))
            Toast.makeText(activity, "Please select End Date.", Toast.LENGTH_SHORT).show();
        else
        {
            // Times are required only for a half-day, and each missing one returns here with its
            // own toast, so the reason check is not reached.
            if(activity.halfDayRadio.isChecked())
            {
                if(activity.fromTime.getText().toString().equals(""))
                {
                    Toast.makeText(activity, "Please select Start Time.", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(activity.toTime.getText().toString().equals(""))
                {
                    Toast.makeText(activity, "Please select End Time.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if(activity.reason.getText().toString().equals(""))
                Toast.makeText(activity, "Please enter Reason.", Toast.LENGTH_SHORT).show();
            else
                activity.submitRequest();
        }
    }
}
