/*
 * Lists the patient appointments assigned to the signed-in user. onCreateView publishes this
 * fragment through the static instance field, binds the views and starts a request whose reply
 * goes to PatientAppointmentResponseListener. handleTopBottomNavigation reads
 * patientAppointmentList to decide whether the jump-to-top and jump-to-bottom buttons, with their
 * scroll and click listeners, are needed, so it depends on that list already holding the loaded
 * rows.
 */
package com.lorsator.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Adapter.PatientAppointmentAdapter;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.CustomerDetails;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PatientAppointmentFragment extends Fragment {


    /**
     * Static handle to the most recently created view of this fragment; each onCreateView call
     * overwrites it.
     */
    public static PatientAppointmentFragment instance;
    public ListView lvTransportModeList;
    public ArrayList<CustomerDetails> patientAppointmentList;
    public RelativeLayout rlTransportMode;
    PatientAppointmentAdapter adapter;
    ImageView scrollBottomButton;
    ImageView scrollTopButton;
    View rootView;
    TextView titleText;
    ListView customersList;
    TextView emptyText;

    /**
     * Load assigned patient appointments from server.
     */
    private void loadAppointments() {

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        new WebRequest().postMethod(getActivity(), Constants.GETASSIGNREQUEST, params, new PatientAppointmentResponseListener(PatientAppointmentFragment.this));
    }

    /**
     * Initialize view elements.
     */
    private void initViews() {

        rlTransportMode = (RelativeLayout) rootView.findViewById(R.id.rl_transport_mode);
        emptyText = (TextView) rootView.findViewById(R.id.tv_patient_appointment);
        customersList = (ListView) rootView.findViewById(R.id.lv_customers_details);
        lvTransportModeList = (ListView) rootView.findViewById(R.id.lv_transport_mode_list);
        scrollBottomButton = (ImageView) rootView.findViewById(R.id.imgGoBottom);
        scrollTopButton = (ImageView) rootView.findViewById(R.id.imgGoTop);
        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        // The title echoes the shared header text, e.g. a header reading Home Consultation gives
        // Home Consultation Details.
        titleText.setText(MainActivity.headerTitle.getText().toString()+" Details");
        // A fresh empty list is made on every view creation, so rows from an earlier view are
        // never counted by handleTopBottomNavigation.
        patientAppointmentList = new ArrayList<>();

        emptyText.setVisibility(View.GONE);
        // The header back image is a MainActivity static, so it still carries the previous
        // screen's handler until it is rebound here.
        MainActivity.headerBackImage.setOnClickListener(new BackButtonListener(PatientAppointmentFragment.this));
    }

    /**
     * Show/Hide top and bottom navigation buttons.
     */
    public void handleTopBottomNavigation(){

        // Six or more entries enable the buttons, starting with go-to-bottom visible; five or
        // fewer hide both.
        if (patientAppointmentList.size() > 5) {
            scrollBottomButton.setVisibility(View.VISIBLE);
            scrollTopButton.setVisibility(View.GONE);
            customersList.setOnScrollListener(new PatientAppointmentScrollListener(PatientAppointmentFragment.this));
            scrollBottomButton.setOnClickListener(new PatientAppointmentScrollToBottomClickListener(PatientAppointmentFragment.this));
            scrollTopButton.setOnClickListener(new PatientAppointmentScrollToTopClickListener(PatientAppointmentFragment.this));
        } else {
            scrollBottomButton.setVisibility(View.GONE);
            scrollTopButton.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_patient_appointment, container, false);
        // Assigned before initViews and the request, so instance already points at this fragment
        // when loading begins.
        instance = this;
        initViews();
        loadAppointments();
        return rootView;
    }
}
