/*
 * Turns the appointment list reply into the rows shown on the patient appointment screen. The
 * header title set in MainActivity decides which duties are kept. "Home Consultation" keeps FIELD
 * duties and "Clinic Consultation" keeps STORE duties, so any other title yields an empty list.
 * The filtered CustomerDetails list replaces the fragment's list and adapter, and then the
 * fragment's handleTopBottomNavigation is called. Failed requests do nothing, and parsing errors
 * are only logged.
 */
package com.lorsator.Fragment;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Adapter.PatientAppointmentAdapter;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.CustomerDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PatientAppointmentResponseListener implements WebResponse.Listener<String>{

    final  PatientAppointmentFragment  patientAppointmentFragment;

    PatientAppointmentResponseListener(PatientAppointmentFragment patientAppointmentFragment){

        this.patientAppointmentFragment = patientAppointmentFragment;
    }

    @Override
    public void onResponse(boolean isSuccess, String response) {
        // A failed request does nothing, so the list and adapter already on screen stay as they
        // were.
        if(isSuccess){

            try {
                JSONObject jObject = new JSONObject(response);
                JSONArray jArray = jObject.getJSONArray("data");

                // A fresh list is made for each reply, so rows from an earlier reply never carry
                // over. If parsing fails later, the fragment keeps this partial list while the
                // previously set adapter stays on the view.
                patientAppointmentFragment.patientAppointmentList = new ArrayList<CustomerDetails>();

                for(int i=0;i < jArray.length();i++) {

                    JSONObject jsonObject = jArray.getJSONObject(i);

                    // The title is re-read for every row, and duty_type is only read when the
                    // title matches. For example, with "Home Consultation" and duties FIELD,
                    // STORE, FIELD, rows 0 and 2 are added.
                    if(MainActivity.headerTitle.getText().toString().equals("Home Consultation") &&
                            jsonObject.getString("duty_type").equals("FIELD")){

                        // All 25 fields are read with getString, so one row missing any key throws
                        // and stops parsing of the whole reply.
                        patientAppointmentFragment.patientAppointmentList.add(new CustomerDetails(
                                jsonObject.getString("id"),
                                jsonObject.getString("customer_id"),
                                jsonObject.getString("customer_name"),
                                jsonObject.getString("customer_email"),
                                jsonObject.getString("customer_phone"),
                                jsonObject.getString("address"),
                                jsonObject.getString("area"),
                                jsonObject.getString("city"),
                                jsonObject.getString("state"),
                                jsonObject.getString("country"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("appointment_time"),
                                jsonObject.getString("appointment_date"),
                                jsonObject.getString("is_allowend_trip"),
                                jsonObject.getString("ticket"),
                                jsonObject.getString("is_order_complete"),
                                jsonObject.getString("kilometer"),
                                jsonObject.getString("transportation"),
                                jsonObject.getString("duty_type"),
                                jsonObject.getString("store_id"),
                                jsonObject.getString("store_name"),
                                jsonObject.getString("status"),
                                jsonObject.getString("conveyance_amount"),
                                jsonObject.getString("is_cancel_duty"),
                                jsonObject.getString("accepted")
                        ));
                    }


                    // This is tested independently of the first branch, but the two titles differ,
                    // so a row is added at most once.
                    if(MainActivity.headerTitle.getText().toString().equals("Clinic Consultation") &&
                            jsonObject.getString("duty_type").equals("STORE")){
                        patientAppointmentFragment.patientAppointmentList.add(new CustomerDetails(
                                jsonObject.getString("id"),
                                jsonObject.getString("customer_id"),
                                jsonObject.getString("customer_name"),
                                jsonObject.getString("customer_email"),
                                jsonObject.getString("customer_phone"),
                                jsonObject.getString("address"),
                                jsonObject.getString("area"),
                                jsonObject.getString("city"),
                                jsonObject.getString("state"),
                                jsonObject.getString("country"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("appointment_time"),
                                jsonObject.getString("appointment_date"),
                                jsonObject.getString("is_allowend_trip"),
                                jsonObject.getString("ticket"),
                                jsonObject.getString("is_order_complete"),
                                jsonObject.getString("kilometer"),
                                jsonObject.getString("transportation"),
                                jsonObject.getString("duty_type"),
                                jsonObject.getString("store_id"),
                                jsonObject.getString("store_name"),
                                jsonObject.getString("status"),
                                jsonObject.getString("conveyance_amount"),
                                jsonObject.getString("is_cancel_duty"),
                                jsonObject.getString("accepted")
                        ));


                    }

                }

                // A new adapter is built on every reply instead of refreshing the old one. It is
                // also stored on the fragment so the fragment holds the current adapter.
                patientAppointmentFragment.adapter = new PatientAppointmentAdapter(patientAppointmentFragment.patientAppointmentList, patientAppointmentFragment.getContext());
                patientAppointmentFragment.customersList.setAdapter(patientAppointmentFragment.adapter);

                // Runs last, once patientAppointmentList holds the filtered rows and the adapter
                // is in place.
                patientAppointmentFragment.handleTopBottomNavigation();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
