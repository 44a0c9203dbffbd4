/*
 * Menu screen that titles the shared header Roster and attaches a separate click listener, each
 * given this fragment, to eight entry layouts. replaceFragment swaps the content of
 * R.id.frameLayout for another fragment and records the change on the back stack only when given a
 * non-empty tag.
 */
package com.lorsator.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorsator.Activity.MainActivity;
import com.lorsator.R;

public class RosterFragment extends Fragment {

    View rootView;

    /**
     * Field names differ from the listeners bound to them. storeDutyLayout gets
     * RosterClinicConsultationListener, patientAppointmentLayout gets
     * RosterHomeConsultationListener and deliveriesLayout gets RosterFittingAppointmentListener,
     * so follow initViews, not the names.
     */
    LinearLayout storeDutyLayout;
    LinearLayout patientAppointmentLayout;
    LinearLayout deliveriesLayout;
    RelativeLayout appointmentReportsLayout;
    RelativeLayout salesReportLayout;
    RelativeLayout outstandingReportsLayout;
    RelativeLayout conveyanceReportsLayout;
    RelativeLayout leaveRequestLayout;

    /**
     * Initialize view elements.
     */
    private void initViews(){

        MainActivity.headerTitle.setText("Roster");
        // The back image is a MainActivity static shared with other screens, so this replaces
        // whatever handler the previous screen left on it.
        MainActivity.headerBackImage.setOnClickListener(new RosterBackClickListener(RosterFragment.this));
        MainActivity.headerImage.setImageResource(R.drawable.ic_calendar);

        patientAppointmentLayout = (LinearLayout)rootView.findViewById(R.id.lv_patient_appointment);
        storeDutyLayout = (LinearLayout)rootView.findViewById(R.id.lv_store_duty);
        deliveriesLayout = (LinearLayout)rootView.findViewById(R.id.lv_deliveries);
        appointmentReportsLayout = (RelativeLayout)rootView.findViewById(R.id.rl_appointment_reports);
        salesReportLayout = (RelativeLayout)rootView.findViewById(R.id.rl_sales_report);
        outstandingReportsLayout = (RelativeLayout)rootView.findViewById(R.id.rl_outstanding_reports);
        conveyanceReportsLayout = (RelativeLayout)rootView.findViewById(R.id.rl_conveynce_reports);
        leaveRequestLayout = (RelativeLayout)rootView.findViewById(R.id.rl_leave_request);

        storeDutyLayout.setOnClickListener(new RosterClinicConsultationListener(RosterFragment.this));
        patientAppointmentLayout.setOnClickListener(new RosterHomeConsultationListener(RosterFragment.this));
        deliveriesLayout.setOnClickListener(new RosterFittingAppointmentListener(RosterFragment.this));
        appointmentReportsLayout.setOnClickListener(new RosterHomeReportsListener(RosterFragment.this));
        salesReportLayout.setOnClickListener(new RosterSalesReportsListener(RosterFragment.this));
        outstandingReportsLayout.setOnClickListener(new RosterOutstandingReportsListener(RosterFragment.this));
        conveyanceReportsLayout.setOnClickListener(new RosterConveyanceReportsListener(RosterFragment.this));
        leaveRequestLayout.setOnClickListener(new RosterLeaveListener(RosterFragment.this));
    }

    /**
     * Handle fragment replace.
     * @param fragment Fragment need to replace with the current fragment.
     * @param tag Tag for fragment transaction.
     */
    final void replaceFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // tag is read with isEmpty, so it must not be null. An empty tag replaces without a
        // back-stack entry, so back does not undo this replace; any other tag records it so back
        // returns here.
        if (tag.isEmpty()) {
            transaction.replace(R.id.frameLayout, fragment);
        } else {
            transaction.replace(R.id.frameLayout, fragment).addToBackStack(tag);
        }
        // commit schedules the transaction; the replace is not applied at once.
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_roster, container, false);
        initViews();
        return rootView;
    }
}
