/*
 * Handles the server reply to a trip-start request for one appointment. On success it parses the
 * JSON data object and branches on trip_status. COMPLETED only shows a toast. Any other status
 * requires the appointment date to equal today's date; the appointment's details are then copied
 * into the static Constants fields, and TripActivity is opened with an Intent carrying no extras.
 * ON_GOING trips also take transport, patient detail and trip ids from the response's
 * patient_information. A failed status does nothing, and any exception is only printed.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorsator.Activity.TripActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Fragment.PatientAppointmentFragment;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.CustomerDetails;

import org.json.JSONObject;

class TripStartListener implements WebResponse.Listener<String> {
    final PatientAppointmentAdapter owningAdapter;
    final CustomerDetails customerDetails;
    final Context hostContext;

    TripStartListener(PatientAppointmentAdapter owningAdapter, CustomerDetails customerDetails, Context hostContext) {
        this.owningAdapter = owningAdapter;
        this.customerDetails = customerDetails;
        this.hostContext = hostContext;
    }

    @Override
    public void onResponse(boolean status, String result) {
        try {
            // When status is false the reply is ignored: no toast appears and no state changes.
            if (status) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject json_response = jsonObject.getJSONObject("data");

                // The comparison ignores case, so "completed" in any casing also ends at the Trip
                // completed toast.
                if (!json_response.getString("trip_status").equalsIgnoreCase("COMPLETED")) {
                    Constants.tripstatus = json_response.getString("trip_status");
                    // Cleared first so a patient_information left from an earlier trip is not
                    // reused. Only the ON_GOING branch fills it again, so other statuses open
                    // TripActivity with it null.
                    Constants.patient_information = null;

                    if (json_response.getString("trip_status").equalsIgnoreCase("ON_GOING")) {
                        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone. The
                        // split reverses the three parts into dd-mm-yyyy, so the match below needs
                        // the appointment date in exactly that zero-padded form.
                        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
                        String today_date = date.toString();
                        today_date = "" + today_date.split("-")[2] + "-" + today_date.split("-")[1] + "-" + today_date.split("-")[0];

                        if (today_date.equals(customerDetails.getAppointment_date())) {
                            Constants.appointmentID = customerDetails.getId();
                            Constants.customerID = customerDetails.getCustomerid();
                            Constants.customerName = customerDetails.getCustomer_name();
                            // Joins six address parts with commas and no spaces; a null part
                            // appears as the text null.
                            Constants.customerAddress = customerDetails.getAddress() + "," + customerDetails.getArea() + "," + customerDetails.getCity() + "," + customerDetails.getState() + "," + customerDetails.getCountry() + "," + customerDetails.getPincode();
                            Constants.customerPhone = customerDetails.getCustomer_phone();
                            Constants.customerEmail = customerDetails.getCustomer_email();
                            Constants.appointmentDate = customerDetails.getAppointment_date();
                            Constants.appointmentTime = customerDetails.getAppointment_time();
                            Constants.tripAcceptReject = customerDetails.getAccepted();
                            Constants.ticket = customerDetails.getTicket();
                            // getJSONObject and the getString calls after it throw if a key is
                            // missing. The catch below then stops the flow: the fields above stay
                            // written, but TripActivity is not started.
                            Constants.patient_information = json_response.getJSONObject("patient_information");
                            Constants.customerTranportID = Constants.patient_information.getString("transportation_id");
                            Constants.patient_detail_id = Constants.patient_information.getString("patient_detail_id");
                            Constants.customerTranport = Constants.patient_information.getString("transportation");
                            Constants.tripid = Constants.patient_information.getString("trip_id");

                            // Store duties replace the transport from the response with STORE and
                            // id 0, and also set currentTranport. A null duty type throws and is
                            // caught below.
                            if (customerDetails.getDuty_type().equals("STORE")) {
                                Constants.currentTranport = "STORE";
                                Constants.customerTranport = "STORE";
                                Constants.customerTranportID = "0";
                            }

                            // Launched through hostContext, while the Intent's source context
                            // comes from the activity of the static
                            // PatientAppointmentFragment.instance.
                            hostContext.startActivity(new Intent(PatientAppointmentFragment.instance.getActivity(), TripActivity.class));
                        } else {
                            Toast.makeText(hostContext, "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any status other than COMPLETED or ON_GOING repeats the same today-only
                        // date check.
                        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
                        String today_date = date.toString();
                        today_date = "" + today_date.split("-")[2] + "-" + today_date.split("-")[1] + "-" + today_date.split("-")[0];

                        if (today_date.equals(customerDetails.getAppointment_date())) {
                            Constants.appointmentID = customerDetails.getId();
                            Constants.customerID = customerDetails.getCustomerid();
                            Constants.customerName = customerDetails.getCustomer_name();
                            Constants.customerAddress = customerDetails.getAddress() + "," + customerDetails.getArea() + "," + customerDetails.getCity() + "," + customerDetails.getState() + "," + customerDetails.getCountry() + "," + customerDetails.getPincode();
                            Constants.customerPhone = customerDetails.getCustomer_phone();
                            Constants.customerEmail = customerDetails.getCustomer_email();
                            Constants.appointmentDate = customerDetails.getAppointment_date();
                            Constants.appointmentTime = customerDetails.getAppointment_time();
                            Constants.tripAcceptReject = customerDetails.getAccepted();
                            Constants.ticket = customerDetails.getTicket();
                            // Here transport comes from the appointment itself, not from the
                            // response, and tripid and patient_detail_id keep their previous
                            // values.
                            Constants.customerTranport = customerDetails.getTransportation();

                            if (customerDetails.getDuty_type().equals("STORE")) {
                                Constants.customerTranportID = "0";
                                Constants.customerTranport = "STORE";
                                // transportFrom is set only for store duties in this branch; other
                                // cases leave whatever value it already held.
                                Constants.transportFrom = "PatientAppointmentFragment";

                                PatientAppointmentFragment.instance.getActivity().startActivity(new Intent(PatientAppointmentFragment.instance.getActivity(), TripActivity.class));
                            } else {
                                PatientAppointmentFragment.instance.getActivity().startActivity(new Intent(PatientAppointmentFragment.instance.getActivity(), TripActivity.class));
                            }

                        } else {
                            Toast.makeText(hostContext, "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(hostContext, "Trip completed", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
