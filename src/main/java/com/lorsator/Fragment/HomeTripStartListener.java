/*
 * Connects a start-trip reply to the rest of the app in two ways. Static Constants fields are read
 * by TripActivity and the ending flow afterwards, and fragment.endTrip receives the trip id and
 * the server's kilometer value. The customer entry is fetched from the customers list at the
 * stored position each time a field is copied. Every outcome closes the shared Utils progress
 * dialog except the two paths that call fragment.endTrip.
 */
package com.lorsator.Fragment;

import android.content.Intent;
import android.widget.Toast;

import com.lorsator.Activity.TripActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.CustomerDetails;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles the server reply to starting a trip for one entry of the customer list. When trip_status
 * is COMPLETED the dialog closes and "Trip completed" is shown. Otherwise the entry is copied into
 * the shared Constants fields, and then the trip is either ended or TripActivity is opened, but
 * only if the appointment is dated today.
 */
class HomeTripStartListener implements WebResponse.Listener<String> {
    final HomeFragment fragment;
    /**
     * Raw list kept by reference, and each element is cast to CustomerDetails on use. An element
     * of another type throws ClassCastException into the outer catch, which closes the dialog.
     */
    final ArrayList customers;
    /**
     * Index resolved against customers only when the reply arrives; if the list has shrunk by
     * then, the lookup throws and the outer catch closes the dialog.
     */
    final int position;

    HomeTripStartListener(HomeFragment fragment, ArrayList customers, int position) {
        this.fragment = fragment;
        this.customers = customers;
        this.position = position;
    }

    @Override
    public void onResponse(boolean success, String response) {
        if (success) {
            try {
                JSONObject object = new JSONObject(response).getJSONObject("data");
                // Case-insensitive, so any spelling of COMPLETED counts as finished.
                if (!object.getString("trip_status").equalsIgnoreCase("COMPLETED")) {
                    Constants.tripstatus = object.getString("trip_status");
                    // Reset so that stale patient data from an earlier trip is not read later;
                    // only the ongoing, dated-today path below fills it again.
                    Constants.patient_information = null;
                    if (object.getString("trip_status").equalsIgnoreCase("ON_GOING")) {
                       // If duty_status, patient_information, trip_id or kilometer is missing, the
                       // exception is printed and execution continues with the date check, as if
                       // the duty were unfinished.
                       try {
                            // A finished duty on an ongoing trip is ended with the server's
                            // kilometer value, and nothing more is done for it.
                            if (object.getString("duty_status").equalsIgnoreCase("COMPLETED")) {
                                JSONObject jObj = object.getJSONObject("patient_information");
                                // Only the appointment and trip ids are refreshed here; the other
                                // customer fields keep their earlier values.
                                Constants.appointmentID = ((CustomerDetails) this.customers.get(this.position)).getId();
                                Constants.tripid = jObj.getString("trip_id");
                                // The dialog is left open on this path, and the return skips every
                                // later step.
                                fragment.endTrip(Constants.tripid, jObj.getString("kilometer"));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // java.sql.Date prints yyyy-mm-dd; appointment dates are compared as dd-mm-yyyy
                        String[] date = new Date(System.currentTimeMillis()).toString().split("-");
                        // Reversing the split parts gives day-month-year, zero-padded, so the
                        // appointment date must be stored in exactly that form for the trip to
                        // proceed.
                        if ((date[2] + "-" + date[1] + "-" + date[0]).equals(((CustomerDetails) this.customers.get(this.position)).getAppointment_date())) {
                            Constants.appointmentID = ((CustomerDetails) this.customers.get(this.position)).getId();
                            Constants.customerID = ((CustomerDetails) this.customers.get(this.position)).getCustomerid();
                            Constants.customerName = ((CustomerDetails) this.customers.get(this.position)).getCustomer_name();
                            // Joined with ", " as address, area, city, state, country, pincode; a
                            // null part appears as the word "null" through string concatenation.
                            Constants.customerAddress = ((CustomerDetails) this.customers.get(this.position)).getAddress() + ", " + ((CustomerDetails) this.customers.get(this.position)).getArea() + ", " + ((CustomerDetails) this.customers.get(this.position)).getCity() + ", " + ((CustomerDetails) this.customers.get(this.position)).getState() + ", " + ((CustomerDetails) this.customers.get(this.position)).getCountry() + ", " + ((CustomerDetails) this.customers.get(this.position)).getPincode();
                            Constants.customerPhone = ((CustomerDetails) this.customers.get(this.position)).getCustomer_phone();
                            Constants.customerEmail = ((CustomerDetails) this.customers.get(this.position)).getCustomer_email();
                            Constants.appointmentDate = ((CustomerDetails) this.customers.get(this.position)).getAppointment_date();
                            Constants.appointmentTime = ((CustomerDetails) this.customers.get(this.position)).getAppointment_time();
                            Constants.tripAcceptReject = ((CustomerDetails) this.customers.get(this.position)).getAccepted();
                            Constants.ticket = ((CustomerDetails) this.customers.get(this.position)).getTicket();
                            // On an ongoing trip, transport, patient detail and trip ids come from
                            // the server reply. A missing key throws to the outer catch, leaving
                            // the customer fields above already overwritten.
                            JSONObject patientInformation = object.getJSONObject("patient_information");
                            Constants.patient_information = patientInformation;
                            Constants.customerTranportID = patientInformation.getString("transportation_id");
                            // This path also records patient_detail_id.
                            Constants.patient_detail_id = patientInformation.getString("patient_detail_id");
                            Constants.customerTranport = patientInformation.getString("transportation");
                            Constants.tripid = patientInformation.getString("trip_id");
                            // A STORE duty discards the server's transport: name and current
                            // transport become "STORE" and the id becomes "0".
                            if(((CustomerDetails) this.customers.get(this.position)).getDuty_type().equals("STORE")){
                                Constants.currentTranport = "STORE";
                                Constants.customerTranport = "STORE";
                                Constants.customerTranportID = "0";
                            }
                            // Exact, case-sensitive match against "true"; any other value opens
                            // TripActivity instead.
                            if (patientInformation.getString("is_allowend_trip").equals("true")) {
                                fragment.endTrip(Constants.tripid, patientInformation.getString("kilometer"));
                            } else {
                                Utils.stopProgressDialog();
                                // The intent uses the activity of the static
                                // HomeFragment.instance, not this listener's fragment.
                                fragment.startActivity(new Intent(HomeFragment.instance.getActivity(), TripActivity.class));
                            }
                        } else {
                            // When the date does not match, only tripstatus and the cleared
                            // patient_information remain changed.
                            Toast.makeText(fragment.getActivity(), "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                            Utils.stopProgressDialog();
                        }
                    } else {
                        // Not-started trip: the same today-only rule applies, and
                        // patient_information is never read, so it stays null.
                        String[] date = new Date(System.currentTimeMillis()).toString().split("-");
                        if ((date[2] + "-" + date[1] + "-" + date[0]).equals(((CustomerDetails) this.customers.get(this.position)).getAppointment_date())) {
                            Constants.appointmentID = ((CustomerDetails) this.customers.get(this.position)).getId();
                            Constants.customerID = ((CustomerDetails) this.customers.get(this.position)).getCustomerid();
                            Constants.customerName = ((CustomerDetails) this.customers.get(this.position)).getCustomer_name();
                            Constants.customerAddress = ((CustomerDetails) this.customers.get(this.position)).getAddress() + ", " + ((CustomerDetails) this.customers.get(this.position)).getArea() + ", " + ((CustomerDetails) this.customers.get(this.position)).getCity() + ", " + ((CustomerDetails) this.customers.get(this.position)).getState() + ", " + ((CustomerDetails) this.customers.get(this.position)).getCountry() + ", " + ((CustomerDetails) this.customers.get(this.position)).getPincode();
                            Constants.customerPhone = ((CustomerDetails) this.customers.get(this.position)).getCustomer_phone();
                            Constants.customerEmail = ((CustomerDetails) this.customers.get(this.position)).getCustomer_email();
                            Constants.appointmentDate = ((CustomerDetails) this.customers.get(this.position)).getAppointment_date();
                            Constants.appointmentTime = ((CustomerDetails) this.customers.get(this.position)).getAppointment_time();
                            Constants.tripAcceptReject = ((CustomerDetails) this.customers.get(this.position)).getAccepted();
                            Constants.ticket = ((CustomerDetails) this.customers.get(this.position)).getTicket();
                            // The transport name is taken from the list entry, because this branch
                            // reads nothing else from the reply.
                            Constants.customerTranport = ((CustomerDetails) this.customers.get(this.position)).getTransportation();
                            // A STORE duty sets transport id "0", name "STORE" and source
                            // "HomeFragment"; currentTranport is left as it was. The return
                            // prevents the general launch below from starting TripActivity twice.
                            if(((CustomerDetails) this.customers.get(this.position)).getDuty_type().equals("STORE")){
                                Constants.customerTranportID = "0";
                                Constants.customerTranport = "STORE";
                                Constants.transportFrom = "HomeFragment";
                                Utils.stopProgressDialog();
                                fragment.startActivity(new Intent(fragment.getActivity(), TripActivity.class));
                                return;
                            }
                            Utils.stopProgressDialog();
                            fragment.startActivity(new Intent(fragment.getActivity(), TripActivity.class));
                        } else {
                            Toast.makeText(fragment.getActivity(), "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                            Utils.stopProgressDialog();
                        }
                    }
                } else {
                    Utils.stopProgressDialog();
                    Toast.makeText(fragment.getActivity(), "Trip completed", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // JSON, cast or index errors all end here with the dialog closed and no message to
                // the user.
                e.printStackTrace();
                Utils.stopProgressDialog();
            }
        } else {
            // A failed request only closes the dialog; no Constants field is touched.
            Utils.stopProgressDialog();
        }
    }
}
