/*
 * Handles the server reply for a delivery trip. For a trip that is not completed and is dated
 * today, it copies the appointment into the static fields of Constants and starts TripActivity.
 * The reply's data.trip_status picks the path: ON_GOING takes the transport and trip ids from
 * data.patient_information, and any other non-completed status takes transport from the delivery
 * details. STORE duties override the transport values on both paths. A failed request is ignored,
 * and any exception is only printed.
 */
package com.lorsator.Adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorsator.Activity.TripActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Fragment.DeliveriesDetailsFragment;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.DeliveriesDetails;

import java.sql.Date;

import org.json.JSONObject;

/**
 * One is built per delivery row, holding the adapter, the row's details and the context used for
 * toasts and for the ON_GOING activity start.
 */
class DeliveryTripResponseListener implements WebResponse.Listener<String> {
    final DeliveriesDetails details;
    final DeliveryDetailsAdapter adapter;
    final Context context;
    DeliveryTripResponseListener(DeliveryDetailsAdapter adapter, DeliveriesDetails details, Context ctx){
        this.adapter = adapter;
        this.details = details;
        this.context = ctx;
    }
    @Override
    public void onResponse(boolean success, String response) {
        // When success is false, nothing runs and no message is shown.
        if (success) {
            JSONObject patientInformation;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                // Status checks ignore case, so "completed" also ends at the "Trip completed"
                // toast.
                if(!data.getString("trip_status").equalsIgnoreCase("COMPLETED")) {
                    Constants.tripstatus=data.getString("trip_status");
                    // This is cleared on each non-completed reply, and only the ON_GOING path with
                    // today's date sets it again.
                    Constants.patient_information=null;
                    if (data.getString("trip_status").equalsIgnoreCase("ON_GOING")) {

                        // java.sql.Date prints as yyyy-mm-dd. Reversing its three dash-separated
                        // parts gives dd-mm-yyyy, so only an appointment date stored in that form
                        // can match.
                        Date currentTime = new Date(System.currentTimeMillis());
                        String curDate = currentTime.toString();
                        String[] dateParts = curDate.split("-");
                        String currentDate = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0];
                        if (currentDate.equals(details.getAppointment_date())) {
                            Constants.appointmentID = details.getId();
                            Constants.customerID = details.getCustomerid();
                            Constants.customerName = details.getCustomer_name();
                            // Six parts are joined with bare commas, and string concatenation
                            // turns a null part into the text null.
                            Constants.customerAddress = details.getAddress() + "," + details.getArea() + "," + details.getCity() + "," + details.getState() + "," + details.getCountry() + "," + details.getPincode();
                            Constants.customerPhone = details.getCustomer_phone();
                            Constants.customerEmail = details.getCustomer_email();
                            Constants.appointmentDate = details.getAppointment_date();
                            Constants.appointmentTime = details.getAppointment_time();
                            Constants.tripAcceptReject = details.getAccepted();
                            Constants.ticket = details.getTicket();
                            // A missing patient_information object, or any of its four keys,
                            // throws. The fields copied above stay in place and the activity is
                            // not started.
                            patientInformation = data.getJSONObject("patient_information");
                            Constants.patient_information = patientInformation;
                            Constants.customerTranportID = patientInformation.getString("transportation_id");
                            Constants.patient_detail_id = patientInformation.getString("patient_detail_id");
                            Constants.customerTranport = patientInformation.getString("transportation");
                            Constants.tripid = patientInformation.getString("trip_id");
                            // A STORE duty discards the transport read from the reply and sets
                            // both transport fields to STORE with id "0".
                            if (details.getDuty_type().equals("STORE")) {
                                Constants.customerTranport = "STORE";
                                Constants.currentTranport = "STORE";
                                Constants.customerTranportID = "0";
                            }
                            // The Intent's source is the activity of the static fragment instance,
                            // but the start goes through this listener's context.
                            this.context.startActivity(new Intent(DeliveriesDetailsFragment.instance.getActivity(), TripActivity.class));
                        } else {
                            Toast.makeText(this.context, "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Date currentTime = new Date(System.currentTimeMillis());
                        String curDate = currentTime.toString();
                        String[] dateParts = curDate.split("-");
                        String currentDate = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0];
                        if (currentDate.equals(details.getAppointment_date())) {

                            Constants.appointmentID = details.getId();
                            Constants.customerID = details.getCustomerid();
                            Constants.customerName = details.getCustomer_name();
                            Constants.customerAddress = details.getAddress() + "," + details.getArea() + "," + details.getCity() + "," + details.getState() + "," + details.getCountry() + "," + details.getPincode();
                            Constants.customerPhone = details.getCustomer_phone();
                            Constants.customerEmail = details.getCustomer_email();
                            Constants.appointmentDate = details.getAppointment_date();
                            Constants.appointmentTime = details.getAppointment_time();
                            Constants.tripAcceptReject = details.getAccepted();
                            Constants.ticket = details.getTicket();
                            // On this path transport comes from the delivery details. The
                            // transport id is set only for STORE duties.
                            Constants.customerTranport = details.getTransportation();


                            if (details.getDuty_type().equals("STORE")) {
                                Constants.customerTranportID = "0";
                                Constants.customerTranport = "STORE";
                                // Only a STORE duty on this path records where the trip was
                                // started from; both branches then start the same activity.
                                Constants.transportFrom = "DeliveryDetailsAdapter";

                                DeliveriesDetailsFragment.instance.getActivity().startActivity(new Intent(DeliveriesDetailsFragment.instance.getActivity(), TripActivity.class));
                            } else {
                                DeliveriesDetailsFragment.instance.getActivity().startActivity(new Intent(DeliveriesDetailsFragment.instance.getActivity(), TripActivity.class));
                            }


                        } else {
                            Toast.makeText(this.context, "Only today's trips are allowed to begin", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(this.context, "Trip completed", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A reply that is not JSON, or that lacks data or trip_status, ends here and the
                // user sees nothing.
                e.printStackTrace();
            }


        }
    }
}
