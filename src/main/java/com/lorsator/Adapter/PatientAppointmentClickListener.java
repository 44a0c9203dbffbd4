/*
 * Handles a tap on a patient appointment row. An accepted value of "no" or a cancel flag of "yes"
 * only shows a toast; any other appointment's details and the adapter's context go to
 * loadDutyDetails.
 */
package com.lorsator.Adapter;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Model.CustomerDetails;

class PatientAppointmentClickListener implements View.OnClickListener {
    final CustomerDetails details;
    final PatientAppointmentAdapter adapter;

    PatientAppointmentClickListener(PatientAppointmentAdapter adapter, CustomerDetails details) {
        this.adapter = adapter;
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // Both checks are exact, case-sensitive string matches.
        if (!details.getAccepted().equals("no")) {
           if(details.getIs_cancel_duty().equals("yes")){
                Toast.makeText(adapter.context, "Duty is cancelled.", Toast.LENGTH_SHORT).show();
            }else {
               adapter.loadDutyDetails(details, adapter.context);
            }
        } else {
            Toast.makeText(adapter.context, "You can not continue to this appointment", Toast.LENGTH_SHORT).show();
        }
    }
}
