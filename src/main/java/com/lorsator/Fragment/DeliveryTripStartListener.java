/*
 * Handles the server's reply to a start-trip request for the fragment.deliveriesDetails entry at
 * the position given at construction. If the trip is not completed, the entry's customer and
 * appointment data are copied into static Constants fields that later screens read. The flow then
 * either hands off to fragment.endTrip or opens TripActivity. The entry is looked up when the
 * reply arrives, so the position must still match the same entry. Every path closes the progress
 * dialog except the two that call fragment.endTrip.
 */
package com.lorsator.Fragment;

import android.content.Intent;
import android.widget.Toast;

import com.lorsator.Activity.TripActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebResponse;

import java.sql.Date;

import org.json.JSONObject;

class DeliveryTripStartListener implements WebResponse.Listener<String> {
    final HomeFragment fragment;
    /**
     * Index into fragment.deliveriesDetails, read again on each access below; an out-of-range
     * index throws and lands in the outer catch, which only closes the dialog.
     */
    final int position;

    DeliveryTripStartListener(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(boolean success, String response) {
        if (success) {
            try {
                JSONObject object = new JSONObject(response).getJSONObject("data");
                // The status match ignores case, so "completed" also counts as finished.
                if (!object.getString("trip_status").equalsIgnoreCase("COMPLETED")) {
                    Constants.tripstatus = object.getString("trip_status");
                    // Cleared before branching so an earlier trip's patient data does not linger;
                    // only the ongoing, dated-today path below sets it again.
                    Constants.patient_information = null;
                    if (object.getString("trip_status").equalsIgnoreCase("ON_GOING")) {
                        // A JSON error here, such as a missing duty_status or patient_information,
                        // is caught below, and the code falls through to the date check as if the
                        // duty were still open.
                        try {
                            // A completed duty on an ongoing trip is ended with the server's
                            // kilometer value, and nothing more is done for it.
                            if (object.getString("duty_status").equalsIgnoreCase("COMPLETED")) {
                                JSONObject jObj = object.getJSONObject("patient_information");
                                // Only the appointment id and trip id are set on this path; every
                                // other customer field keeps its previous value.
                                Constants.appointmentID = fragment.deliveriesDetails.get(this.position).getId();
                                Constants.tripid = jObj.getString("trip_id");
                                // The progress dialog is not closed here, and the return skips
                                // every later step.
                                fragment.endTrip(Constants.tripid, jObj.getString("kilometer"));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // java.sql.Date prints yyyy-mm-dd; appointment dates are compared as dd-mm-yyyy
                        String[] date = new Date(System.currentTimeMillis()).toString().split("-");
                        // Reversing the three parts puts the day first, so the match succeeds only
                        // when getAppointment_date returns exactly that zero-padded day-month-year
                        // text; any other format refuses the trip.
                        if ((date[2] + "-" + date[1] + "-" + date[0]).equals(this.fragment.deliveriesDetails.get(this.position).getAppointment_date())) {
                            Constants.appointmentID = this.fragment.deliveriesDetails.get(this.position).getId();
                            Constants.customerID = this.fragment.deliveriesDetails.get(this.position).getCustomerid();
                            Constants.customerName = this.fragment.deliveriesDetails.get(this.position).getCustomer_name();
                            // Parts are joined with ", " in the order address, area, city, state,
                            // country, pincode; string concatenation writes a null part as the
                            // text "null".
                            Constants.customerAddress = this.fragment.deliveriesDetails.get(this.position).getAddress() + ", " + this.fragment.deliveriesDetails.get(this.position).getArea() + ", " + this.fragment.deliveriesDetails.get(this.position).getCity() + ", " + this.fragment.deliveriesDetails.get(this.position).getState() + ", " + this.fragment.deliveriesDetails.get(this.position).getCountry() + ", " + this.fragment.deliveriesDetails.get(this.position).getPincode();
                            Constants.customerPhone = this.fragment.deliveriesDetails.get(this.position).getCustomer_phone();
                            Constants.customerEmail = this.fragment.deliveriesDetails.get(this.position).getCustomer_email();
                            Constants.appointmentDate = this.fragment.deliveriesDetails.get(this.position).getAppointment_date();
                            Constants.appointmentTime = this.fragment.deliveriesDetails.get(this.position).getAppointment_time();
                            Constants.tripAcceptReject = this.fragment.deliveriesDetails.get(this.position).getAccepted();
                            Constants.ticket = this.fragment.deliveriesDetails.get(this.position).getTicket();
                            // On an ongoing trip the transport and trip id come from the server's
                            // patient_information, not from the list entry. A missing key throws
                            // to the outer catch after some Constants fields have already been
                            // overwritten.
                            JSONObject patientInformation = object.getJSONObject("patient_information");
                            Constants.patient_information = patientInformation;
                            Constants.customerTranportID = patientInformation.getString("transportation_id");
                            Constants.customerTranport = patientInformation.getString("transportation");
                            Constants.tripid = patientInformation.getString("trip_id");
                            // For a STORE duty the server's transport values are replaced with the
                            // name "STORE" and the id "0", and currentTranport is set as well.
                            if(fragment.deliveriesDetails.get(this.position).getDuty_type().equals("STORE")){
                                Constants.currentTranport = "STORE";
                                Constants.customerTranport = "STORE";
                                Constants.customerTranportID = "0";
                            }
                            // The flag is compared as the exact, case-sensitive text "true"; any
                            // other value opens TripActivity instead of ending the trip.
                            if (patientInformation.getString("is_allowend_trip").equals("true")) {
                                fragment.endTrip(Constants.tripid, patientInformation.getString("kilometer"));
                            } else {
                                Utils.stopProgressDialog();
                                // The intent's context comes from the static HomeFragment.instance
                                // rather than from this listener's fragment.
                                fragment.startActivity(new Intent(HomeFragment.instance.getActivity(), TripActivity.class));
                            }
                        } else {
                            // A date mismatch leaves only tripstatus and the cleared
                            // patient_information changed.
                            Toast.makeText(this.fragment.getActivity(), "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                            Utils.stopProgressDialog();
                        }
                    } else {
                        // Trip not yet started: the same date rule applies, but nothing is read
                        // from patient_information, which stays null.
                        String[] date = new Date(System.currentTimeMillis()).toString().split("-");
                        if ((date[2] + "-" + date[1] + "-" + date[0]).equals(this.fragment.deliveriesDetails.get(this.position).getAppointment_date())) {
                            Constants.appointmentID = this.fragment.deliveriesDetails.get(this.position).getId();
                            Constants.customerID = this.fragment.deliveriesDetails.get(this.position).getCustomerid();
                            Constants.customerName = this.fragment.deliveriesDetails.get(this.position).getCustomer_name();
                            Constants.customerAddress = this.fragment.deliveriesDetails.get(this.position).getAddress() + ", " + this.fragment.deliveriesDetails.get(this.position).getArea() + ", " + this.fragment.deliveriesDetails.get(this.position).getCity() + ", " + this.fragment.deliveriesDetails.get(this.position).getState() + ", " + this.fragment.deliveriesDetails.get(this.position).getCountry() + ", " + this.fragment.deliveriesDetails.get(this.position).getPincode();
                            Constants.customerPhone = this.fragment.deliveriesDetails.get(this.position).getCustomer_phone();
                            Constants.customerEmail = this.fragment.deliveriesDetails.get(this.position).getCustomer_email();
                            Constants.appointmentDate = this.fragment.deliveriesDetails.get(this.position).getAppointment_date();
                            Constants.appointmentTime = this.fragment.deliveriesDetails.get(this.position).getAppointment_time();
                            Constants.tripAcceptReject = this.fragment.deliveriesDetails.get(this.position).getAccepted();
                            Constants.ticket = this.fragment.deliveriesDetails.get(this.position).getTicket();
                            // Transport comes from the list entry, since this branch reads nothing
                            // else from the reply.
                            Constants.customerTranport = this.fragment.deliveriesDetails.get(this.position).getTransportation();
                            // A STORE duty forces transport id "0" and name "STORE" and records
                            // HomeFragment as the source, but leaves currentTranport alone. The
                            // early return stops the launch below from opening a second
                            // TripActivity.
                            if(this.fragment.deliveriesDetails.get(this.position).getDuty_type().equals("STORE")){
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
                            Toast.makeText(this.fragment.getActivity(), "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                            Utils.stopProgressDialog();
                        }
                    }
                } else {
                    Utils.stopProgressDialog();
                    Toast.makeText(fragment.getActivity(), "Trip completed", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any JSON or list error ends here: the dialog closes and the user sees no
                // message.
                e.printStackTrace();
                Utils.stopProgressDialog();
            }
        } else {
            // A failed request only closes the progress dialog; no message is shown and no
            // Constants field changes.
            Utils.stopProgressDialog();
        }
    }
}
