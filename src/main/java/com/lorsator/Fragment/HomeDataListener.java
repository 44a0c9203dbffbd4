/*
 * Handles the home-data response and fills the home fragment from it. On success it replaces the
 * fragment's three lists with new empty ones and parses the "data" object. Appointment entries are
 * split between storeDetails and customerDetails by duty_type, and delivery entries go into
 * deliveriesDetails. Trip entries are written into static Constants fields and the "KM" shared
 * preference. If the fragment still has an activity, MainActivity handles the current trip and the
 * lists are refreshed. A bad entry is skipped on its own, while a missing top-level key stops
 * everything after the lists were reset.
 */
package com.lorsator.Fragment;

import android.util.Log;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.CustomerDetails;
import com.lorsator.Model.DeliveriesDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeDataListener implements WebResponse.Listener<String> {

    /**
     * Fragment whose list fields this listener overwrites and whose host activity it notifies.
     */
    final HomeFragment homeFragment;

    HomeDataListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(boolean isSuccess, String response) {
        // A failed request changes nothing, so the lists from the previous load stay in place.
        if (isSuccess) {

            // New lists are assigned before parsing, so results never merge with an earlier load.
            // A response that later fails to parse leaves these lists empty.
            homeFragment.customerDetails = new ArrayList<>();
            homeFragment.storeDetails = new ArrayList<>();
            homeFragment.deliveriesDetails = new ArrayList<>();

            try {

                JSONObject jsonRootObject = new JSONObject(response);
                // getJSONObject and getJSONArray throw JSONException when a key is absent or has
                // the wrong type. All four arrays must therefore exist, trip_details included,
                // before any entry is read. Otherwise control jumps straight to the outer catch.
                JSONObject jsonObject = jsonRootObject.getJSONObject("data");

                JSONArray Customer = jsonObject.getJSONArray("appointment");
                JSONArray Store = jsonObject.getJSONArray("shop");
                JSONArray Deliveries = jsonObject.getJSONArray("deliveries");
                JSONArray trip = jsonObject.getJSONArray("trip_details");

                Log.w("Customer Array", "" + Customer);
                Log.w("Shop Detail Array", "" + Store);
                Log.w("Deliveries Detail Array", "" + Deliveries);

                for (int i = 0; i < Customer.length(); i++) {
                    // Each entry has its own try, so an entry missing any key is dropped and the
                    // remaining entries still load.
                    try {
                        JSONObject jsonCustomerDetail = Customer.getJSONObject(i);
                        String duty_type = jsonCustomerDetail.getString("duty_type");

                        // Only the exact, case-sensitive "STORE" goes to storeDetails. Any other
                        // value, such as "store", goes to customerDetails.
                        if (duty_type.equals("STORE")) {

                            // Both branches build the same CustomerDetails and differ only in the
                            // target list. The empty strings fill constructor slots this response
                            // does not supply.
                            homeFragment.storeDetails.add(new CustomerDetails(jsonCustomerDetail.getString("id"), jsonCustomerDetail.getString("customer_id"), jsonCustomerDetail.getString("customer_name"), jsonCustomerDetail.getString("customer_email"), jsonCustomerDetail.getString("customer_phone"), jsonCustomerDetail.getString("address"), jsonCustomerDetail.getString("area"), jsonCustomerDetail.getString("city"), jsonCustomerDetail.getString("state"), jsonCustomerDetail.getString("country"), jsonCustomerDetail.getString("pincode"), jsonCustomerDetail.getString("appointment_time"), jsonCustomerDetail.getString("appointment_date"), jsonCustomerDetail.getString("is_allowend_trip"), jsonCustomerDetail.getString("ticket"), "", "", "", jsonCustomerDetail.getString("duty_type"), jsonCustomerDetail.getString("store_id"), jsonCustomerDetail.getString("store_name"), jsonCustomerDetail.getString("status"), "", "",jsonCustomerDetail.getString("accepted")));
                        } else {
                            homeFragment.customerDetails.add(new CustomerDetails(jsonCustomerDetail.getString("id"), jsonCustomerDetail.getString("customer_id"), jsonCustomerDetail.getString("customer_name"), jsonCustomerDetail.getString("customer_email"), jsonCustomerDetail.getString("customer_phone"), jsonCustomerDetail.getString("address"), jsonCustomerDetail.getString("area"), jsonCustomerDetail.getString("city"), jsonCustomerDetail.getString("state"), jsonCustomerDetail.getString("country"), jsonCustomerDetail.getString("pincode"), jsonCustomerDetail.getString("appointment_time"), jsonCustomerDetail.getString("appointment_date"), jsonCustomerDetail.getString("is_allowend_trip"), jsonCustomerDetail.getString("ticket"), "", "", "", jsonCustomerDetail.getString("duty_type"), jsonCustomerDetail.getString("store_id"), jsonCustomerDetail.getString("store_name"), jsonCustomerDetail.getString("status"), "", "",jsonCustomerDetail.getString("accepted")));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                for (int i = 0; i < Deliveries.length(); i++) {
                    try {
                        JSONObject jsonDeliveriesDetail = Deliveries.getJSONObject(i);
                        // Deliveries use the same keys as appointments plus outstanding_amount,
                        // which is passed just before accepted.
                        homeFragment.deliveriesDetails.add(new DeliveriesDetails(jsonDeliveriesDetail.getString("id"), jsonDeliveriesDetail.getString("product_name"), jsonDeliveriesDetail.getString("customer_id"), jsonDeliveriesDetail.getString("customer_name"), jsonDeliveriesDetail.getString("customer_email"), jsonDeliveriesDetail.getString("customer_phone"), jsonDeliveriesDetail.getString("address"), jsonDeliveriesDetail.getString("area"), jsonDeliveriesDetail.getString("city"), jsonDeliveriesDetail.getString("state"), jsonDeliveriesDetail.getString("country"), jsonDeliveriesDetail.getString("pincode"), jsonDeliveriesDetail.getString("appointment_time"), jsonDeliveriesDetail.getString("appointment_date"), jsonDeliveriesDetail.getString("is_allowend_trip"), jsonDeliveriesDetail.getString("ticket"), "", "", "", jsonDeliveriesDetail.getString("duty_type"), jsonDeliveriesDetail.getString("store_id"), jsonDeliveriesDetail.getString("store_name"), jsonDeliveriesDetail.getString("status"), "", "",jsonDeliveriesDetail.getString("outstanding_amount"),jsonDeliveriesDetail.getString("accepted")));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Every trip entry overwrites the same static fields, so the last entry parsed
                // wins. For example, trips with trip_id "7" then "9" leave currentTripID as "9".
                // With no entries, the fields keep their earlier values.
                for (int i = 0; i < trip.length(); i++) {
                    try {
                        JSONObject jsonTripDetail = trip.getJSONObject(i);
                        Constants.currentTripID = jsonTripDetail.getString("trip_id");
                        Constants.currentTranport = jsonTripDetail.getString("transportation_name");
                        Constants.currentAppointmentID = jsonTripDetail.getString("appointment_id");
                        String Trip_for = jsonTripDetail.getString("trip_for");
                        // Only the exact "APPOINTMENT" maps to "appointment", and every other
                        // trip_for value becomes "delivery".
                        if (Trip_for.equals("APPOINTMENT")) {
                            Constants.currentTripType = "appointment";
                        } else {
                            Constants.currentTripType = "delivery";
                        }
                        // The travelled distance is stored under "KM" and saved once for each trip
                        // entry.
                        SharedPreferenceUtil.putValue("KM", jsonTripDetail.getString("travelled_km"));
                        SharedPreferenceUtil.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clearing the trip ID marks no current trip. Fields assigned earlier from
                        // the same failing entry keep their new values.
                        Constants.currentTripID = "";
                    }
                }

                // A fragment that has been left skips the screen update.
                if (homeFragment.getActivity() != null) {
                    ((MainActivity) homeFragment.getActivity()).handleCurrentTrip();

                    // Runs after handleCurrentTrip, once the lists and the Constants trip fields
                    // are already filled.
                    homeFragment.refreshAppointmentLists();
                }


            } catch (JSONException e) {
                // Malformed JSON or a missing top-level key ends up here, with the lists already
                // empty and no refresh done.
                e.printStackTrace();
            }
        }
    }
}
