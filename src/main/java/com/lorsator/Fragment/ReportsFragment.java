/*
 * Shows one of four report lists for a date range, with the kind chosen from the shared header
 * title present when the view is built. initViews maps that title to a report_type value, fills
 * both date fields with today and prepares a single DatePickerDialog used for both fields. The
 * from and to click listeners set pickingFromDate before opening the dialog. onDatePicked then
 * reads the chosen day from calendar, checks the range and calls loadReports, which posts the
 * range as yyyy-MM-dd. handleTopBottomNavigation picks the list and listener set that matches
 * reportType.
 */
package com.lorsator.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Adapter.PatientAppointmentAdapter;
import com.lorsator.Adapter.ReportAppointmentAdapter;
import com.lorsator.Adapter.SalesReportAdapter;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.CustomerDetails;
import com.lorsator.Model.ReportAppointmentModel;
import com.lorsator.Model.SalesReportModel;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ReportsFragment extends Fragment {

    View rootView;

    TextView salesReportText;
    EditText fromDateField;
    EditText toDateField;
    TextView reportTypeText;
    /**
     * onDatePicked formats whatever this calendar holds, so it must already carry the picked day
     * when that method runs.
     */
    Calendar calendar;
    ListView reportsListView;

    /**
     * Start of the range at midnight, compared against each picked end date.
     */
    Date startDate;
    /**
     * Tells onDatePicked which field the next dialog result belongs to; the from and to click
     * listeners set it before the dialog opens.
     */
    boolean pickingFromDate = false;
    /**
     * Stays empty until initViews matches the header title; with an unmatched title an empty
     * report_type is posted.
     */
    String reportType = "";

    ImageView scrollBottomButton;
    ImageView scrollTopButton;

    /**
     * handleTopBottomNavigation reads salesReports for sales_reports, reportAppointments for
     * conveyance_reports and patientAppointments for every other type.
     */
    ArrayList<SalesReportModel> salesReports;
    ArrayList<CustomerDetails> patientAppointments;
    ArrayList<ReportAppointmentModel> reportAppointments;
    SalesReportAdapter salesReportAdapter;
    PatientAppointmentAdapter patientAppointmentAdapter;
    ReportAppointmentAdapter reportAppointmentAdapter;

    DatePickerDialog.OnDateSetListener dateSetListener;
    DatePickerDialog datePickerDialog;

    /**
     * Initialize view elements.
     */
    private void initViews(){

        salesReportText = (TextView)rootView.findViewById(R.id.tv_sales_report);
        fromDateField = (EditText)rootView.findViewById(R.id.et_from_date);
        toDateField = (EditText)rootView.findViewById(R.id.et_to_date);
        reportTypeText = (TextView)rootView.findViewById(R.id.tvReportType);
        reportsListView = (ListView)rootView.findViewById(R.id.lv_reports);
        scrollBottomButton = (ImageView) rootView.findViewById(R.id.imgGoBottom);
        scrollTopButton = (ImageView) rootView.findViewById(R.id.imgGoTop);

        reportTypeText.setText(MainActivity.headerTitle.getText().toString());

        calendar = Calendar.getInstance();
        patientAppointments = new ArrayList<>();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        fromDateField.setText(dateFormat.format(calendar.getTime()));
        try {
            // Formatting and then reparsing drops the time of day, e.g. 15:30 today becomes 00:00
            // today, so a same-day end date compares as equal.
            startDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        toDateField.setText(dateFormat.format(calendar.getTime()));
        dateSetListener = new ReportsDateSetListener(ReportsFragment.this);
        datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Dialog,dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment, so no future day can be chosen for either field.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        fromDateField.setOnClickListener(new ReportsFromDateClickListener(ReportsFragment.this));
        toDateField.setOnClickListener(new ReportsToDateClickListener(ReportsFragment.this));

        // Titles other than these four leave reportType empty and salesReportText unchanged.
        switch (MainActivity.headerTitle.getText().toString()){
            case "Home Consultation Reports":
                reportType = "appointment_reports";
                // Html.fromHtml renders the font tag, so only the leading phrase is drawn in
                // colour.
                salesReportText.setText(Html.fromHtml("<font color='#913391'>View List Of Home Consultation Reports </font>, it is easy to manage all."));
                break;
            case "Sales Reports":
                reportType = "sales_reports";
                salesReportText.setText(Html.fromHtml("<font color='#913391'>View List Of Sales Reports </font>, it is easy to manage all."));
                break;
            case "Outstanding Reports":
                reportType = "outstanding_reports";
                salesReportText.setText(Html.fromHtml("<font color='#913391'>View List Of Outstanding Reports </font>, it is easy to manage all."));
                break;
            case "Conveyance Reports":
                reportType = "conveyance_reports";
                salesReportText.setText(Html.fromHtml("<font color='#913391'>View List Of Conveyance Reports </font>, it is easy to manage all."));
                break;
        }
    }

    /**
     * Load reports from server filtering by Start and End dates.
     * @param fromDate Start date.
     * @param toDate End date.
     */
    private void loadReports(String fromDate, String toDate){

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        // Both dates arrive already reordered to yyyy-MM-dd from the dd-MM-yyyy field text.
        params.put("report_type", reportType);
        params.put("from_date", fromDate);
        params.put("to_date", toDate);
        new WebRequest().postMethod(getActivity(), Constants.GETALLREPORTS, params, new ReportsResponseListener(ReportsFragment.this));
    }

    /**
     * Update the date fields after selecting a date and load data from server once the end date is set.
     */
    final void onDatePicked() {

        // Uses the same dd-MM-yyyy pattern as initViews, so the field text, startDate and the
        // splits below agree.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        if (pickingFromDate){
            try {
                startDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fromDateField.setText(dateFormat.format(startDate));
            // Clearing the end field means a new end, and so a new load, must follow every change
            // of start.
            toDateField.setText("");
        } else{
            Date endDate = null;
            try {
                // The end is reparsed the same way as startDate, so both sit at midnight and only
                // the day is compared.
                endDate = dateFormat.parse(dateFormat.format(calendar.getTime()));

                // Equal days pass, so a one-day range loads; an earlier end is rejected with a
                // toast and the end field is cleared.
                if((startDate.before(endDate) || startDate.equals(endDate))){
                    toDateField.setText(dateFormat.format(calendar.getTime()));
                    // No request is made while the start field is empty.
                    if(!fromDateField.getText().toString().isEmpty()){
                        // Splitting on '-' turns DD-MM-YYYY into YYYY-MM-DD by reversing the three
                        // parts, which relies on the dd-MM-yyyy shape written above.
                        String fromDate = fromDateField.getText().toString().split("-")[2]+"-"+fromDateField.getText().toString().split("-")[1]+"-"+fromDateField.getText().toString().split("-")[0];
                        String toDate = toDateField.getText().toString().split("-")[2]+"-"+toDateField.getText().toString().split("-")[1]+"-"+toDateField.getText().toString().split("-")[0];
                        loadReports(fromDate,toDate);
                    }
                } else{
                    Toast.makeText(getActivity(),"End Date should be greater than the Start Date.",Toast.LENGTH_SHORT).show();
                    toDateField.setText("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Show/Hide top and bottom navigation buttons.
     */
    public void handleTopBottomNavigation(){

        // A listener left from an earlier long list would show the buttons again on a short one.
        reportsListView.setOnScrollListener(null);
        // Each branch reads its list's size, so that list must be set before this runs. More than
        // five rows, e.g. 6, shows go-to-bottom and attaches that type's scroll and click
        // listeners.
        if(reportType.equals("sales_reports")){
            if (salesReports.size() > 5) {
                scrollBottomButton.setVisibility(View.VISIBLE);
                scrollTopButton.setVisibility(View.GONE);
                reportsListView.setOnScrollListener(new SalesReportsScrollListener(ReportsFragment.this));
                scrollBottomButton.setOnClickListener(new SalesReportsScrollToBottomClickListener(ReportsFragment.this));
                scrollTopButton.setOnClickListener(new SalesReportsScrollToTopClickListener(ReportsFragment.this));
            } else {
                scrollBottomButton.setVisibility(View.GONE);
                scrollTopButton.setVisibility(View.GONE);
            }
        } else if(reportType.equals("conveyance_reports")){
            if (reportAppointments.size() > 5) {
                scrollBottomButton.setVisibility(View.VISIBLE);
                scrollTopButton.setVisibility(View.GONE);
                reportsListView.setOnScrollListener(new ConveyanceScrollListener(ReportsFragment.this));
                scrollBottomButton.setOnClickListener(new ConveyanceScrollToBottomClickListener(ReportsFragment.this));
                scrollTopButton.setOnClickListener(new ConveyanceScrollToTopClickListener(ReportsFragment.this));
            } else {
                scrollBottomButton.setVisibility(View.GONE);
                scrollTopButton.setVisibility(View.GONE);
            }
        } else {
            // Covers appointment_reports, outstanding_reports and an empty type.
            if (patientAppointments.size() > 5) {
                scrollBottomButton.setVisibility(View.VISIBLE);
                scrollTopButton.setVisibility(View.GONE);
                reportsListView.setOnScrollListener(new ReportsScrollListener(ReportsFragment.this));
                scrollBottomButton.setOnClickListener(new ReportsLastPageClickListener(ReportsFragment.this));
                scrollTopButton.setOnClickListener(new ReportsFirstPageClickListener(ReportsFragment.this));
            } else {
                scrollBottomButton.setVisibility(View.GONE);
                scrollTopButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sales_report, container, false);
        // initViews must run first, because it writes today into fromDateField, which is split
        // below, and sets reportType for the request.
        initViews();
        // The first load uses today for both ends, reordered to yyyy-MM-dd as picked dates are.
        String[] parts = fromDateField.getText().toString().split("-");
        String today = parts[2] + "-" + parts[1] + "-" + parts[0];
        loadReports(today, today);
        return rootView;
    }
}
