/*
 * Turns a reports reply into the rows of ReportsFragment's list. Only a successful reply is read.
 * Its data.reports array is either empty, which shows a toast, clears the list and hides both
 * scroll buttons, or is turned into models chosen by fragment.reportType. Each type builds a fresh
 * list on the fragment, wraps it in a new adapter and sets that adapter on reportsListView, after
 * which handleTopBottomNavigation updates the scroll buttons. A JSON error is printed and ends the
 * handling.
 */
package com.lorsator.Fragment;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Adapter.PatientAppointmentAdapter;
import com.lorsator.Adapter.ReportAppointmentAdapter;
import com.lorsator.Adapter.SalesReportAdapter;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.CustomerDetails;
import com.lorsator.Model.ReportAppointmentModel;
import com.lorsator.Model.SalesReportModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportsResponseListener implements WebResponse.Listener<String> {
    final ReportsFragment fragment;

    ReportsResponseListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(boolean isSuccess, String response) {

        // A failed reply is ignored, so the list keeps showing the previous report.
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject and getJSONArray throw if data or reports is missing; the catch at
                // the end turns that into a printed stack trace.
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray reports = data.getJSONArray("reports");

                if (reports.length() == 0) {
                    Toast.makeText(fragment.getActivity(), "No reports found", Toast.LENGTH_SHORT).show();
                    // Removing the adapter and scroll listener and hiding both buttons leaves
                    // nothing from a previous report on screen.
                    fragment.reportsListView.setAdapter(null);
                    fragment.reportsListView.setOnScrollListener(null);
                    fragment.scrollBottomButton.setVisibility(View.GONE);
                    fragment.scrollTopButton.setVisibility(View.GONE);
                } else {
                    // A reportType matching none of the four cases builds nothing and leaves the
                    // old adapter in place, yet handleTopBottomNavigation still runs.
                    switch (fragment.reportType) {
                        case "appointment_reports": {
                            // The new list replaces the field before any row is parsed; if parsing
                            // fails partway, the field holds only the rows read so far while the
                            // list view keeps its old adapter.
                            fragment.patientAppointments = new ArrayList<>();
                            for (int i = 0; i < reports.length(); i++) {
                                CustomerDetails customerDetails;
                                JSONObject report = reports.getJSONObject(i);

                                // getString throws for any missing key, which abandons the whole
                                // reply. Values this report lacks are passed as empty strings, and
                                // the last argument, which the outstanding case fills with
                                // outstanding_amount, is empty here.
                                customerDetails = new CustomerDetails(report.getString("id"), report.getString("customer_id"),
                                        report.getString("customer_name"), "", "",
                                        report.getString("address"), report.getString("area"),
                                        report.getString("city"), report.getString("state"),
                                        report.getString("country"), report.getString("pincode"),
                                        report.getString("appointment_time"), report.getString("appointment_date")
                                        , "", report.getString("ticket_no"), "");

                                fragment.patientAppointments.add(customerDetails);
                            }
                            // reportType is passed in, and it alone tells appointment and
                            // outstanding reports apart here, since both use the same model and
                            // adapter.
                            fragment.patientAppointmentAdapter = new PatientAppointmentAdapter(fragment.patientAppointments, fragment.getActivity(), true, fragment.reportType);
                            fragment.reportsListView.setAdapter(fragment.patientAppointmentAdapter);
                            break;
                        }

                        // Same model as appointment reports, but order_time and order_date fill
                        // the time and date slots, and outstanding_amount fills the last argument.
                        case "outstanding_reports": {
                            fragment.patientAppointments = new ArrayList<>();
                            for (int i = 0; i < reports.length(); i++) {
                                CustomerDetails customerDetails;
                                JSONObject report = reports.getJSONObject(i);

                                customerDetails = new CustomerDetails(report.getString("id"), report.getString("customer_id"),
                                        report.getString("customer_name"), "", "",
                                        report.getString("address"), report.getString("area"),
                                        report.getString("city"), report.getString("state"),
                                        report.getString("country"), report.getString("pincode"),
                                        report.getString("order_time"), report.getString("order_date")
                                        , "", report.getString("ticket_no"), report.getString("outstanding_amount"));

                                fragment.patientAppointments.add(customerDetails);
                            }
                            fragment.patientAppointmentAdapter = new PatientAppointmentAdapter(fragment.patientAppointments, fragment.getActivity(), true, fragment.reportType);
                            fragment.reportsListView.setAdapter(fragment.patientAppointmentAdapter);
                            break;
                        }

                        case "sales_reports": {

                            // Sales rows use SalesReportModel, filled field by field through
                            // setters; all eight values are read as strings.
                            fragment.salesReports = new ArrayList<>();
                            for (int i = 0; i < reports.length(); i++) {
                                SalesReportModel salesReportModel = new SalesReportModel();
                                JSONObject report = reports.getJSONObject(i);

                                salesReportModel.setTicket_no(report.getString("ticket_no"));
                                salesReportModel.setCustomer_name(report.getString("customer_name"));
                                salesReportModel.setProduct_model(report.getString("product_model"));
                                salesReportModel.setSales_date(report.getString("sales_date"));
                                salesReportModel.setSales_time(report.getString("sales_time"));
                                salesReportModel.setPaid_amount(report.getString("paid_amount"));
                                salesReportModel.setPending_amount(report.getString("pending_amount"));
                                salesReportModel.setTotal_amount(report.getString("total_amount"));
                                fragment.salesReports.add(salesReportModel);
                            }
                            fragment.salesReportAdapter = new SalesReportAdapter(fragment.salesReports, fragment.getActivity(), fragment.reportType);
                            fragment.reportsListView.setAdapter(fragment.salesReportAdapter);
                            break;
                        }

                        case "conveyance_reports": {

                            // Conveyance rows go into reportAppointments as
                            // ReportAppointmentModel, with seven strings in the order ticket,
                            // distance, charge, per-km amount, date, time, transportation.
                            fragment.reportAppointments = new ArrayList<>();
                            for (int i = 0; i < reports.length(); i++) {
                                JSONObject report = reports.getJSONObject(i);

                                ReportAppointmentModel reportAppointmentModel = new ReportAppointmentModel(
                                        report.getString("ticket_no"),
                                        report.getString("travelled_km"),
                                        report.getString("charge"),
                                        report.getString("per_km_amount"),
                                        report.getString("date"),
                                        report.getString("time"),
                                        report.getString("transportation"));
                                fragment.reportAppointments.add(reportAppointmentModel);
                            }
                            fragment.reportAppointmentAdapter = new ReportAppointmentAdapter(fragment.reportAppointments, fragment.getActivity(), "conveynce_reports");
                            fragment.reportsListView.setAdapter(fragment.reportAppointmentAdapter);
                            break;
                        }
                    }

                    // Runs for every non-empty reply, after the new adapter is set, so the scroll
                    // buttons match the new rows.
                    fragment.handleTopBottomNavigation();
                }
            } catch (Exception e) {
                // Only printed, with no message for the user; fields already replaced above stay
                // replaced.
                e.printStackTrace();
            }
        }
    }
}
