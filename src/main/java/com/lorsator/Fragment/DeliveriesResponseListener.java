/*
 * Turns the web reply for the deliveries screen into DeliveriesDetails records and shows them. On
 * success it reads the "data" array and builds one record per element, with every field read as a
 * string. It then stores the list and a new DeliveryDetailsAdapter on the fragment, attaches the
 * adapter and refreshes the top and bottom navigation. A failed reply leaves the fragment
 * untouched.
 */
package com.lorsator.Fragment;

import com.lorsator.Adapter.DeliveryDetailsAdapter;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.DeliveriesDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DeliveriesResponseListener implements WebResponse.Listener<String> {

    final DeliveriesDetailsFragment deliveriesFragment;

    DeliveriesResponseListener(DeliveriesDetailsFragment fragment) {
        deliveriesFragment = fragment;
    }

    @Override
    public void onResponse(boolean success, String result) {
        if (success) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray jsonArr = jsonObj.getJSONArray("data");
                // The list is replaced, not appended to, so each reply shows only its own
                // deliveries; an empty "data" array gives an empty list and adapter.
                deliveriesFragment.deliveriesList = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject json = jsonArr.getJSONObject(i);
                    // getString throws if any of these keys is missing, which jumps to the catch
                    // below: the partly filled list stays on the fragment, but no new adapter is
                    // attached.
                    deliveriesFragment.deliveriesList.add(new DeliveriesDetails(json.getString("id"), json.getString("product_name"), json.getString("customer_id"), json.getString("customer_name"), json.getString("customer_email"), json.getString("customer_phone"), json.getString("address"), json.getString("area"), json.getString("city"), json.getString("state"), json.getString("country"), json.getString("pincode"), json.getString("appointment_time"), json.getString("appointment_date"), json.getString("is_allowend_trip"), json.getString("ticket"), json.getString("is_order_complete"), json.getString("kilometer"), json.getString("transportation"), json.getString("duty_type"), json.getString("store_id"), json.getString("store_name"), json.getString("status"), json.getString("conveyance_amount"), json.getString("is_cancel_duty"), json.getString("outstanding_amount"), json.getString("accepted")));
                }
                deliveriesFragment.deliveryAdapter = new DeliveryDetailsAdapter(deliveriesFragment.deliveriesList, deliveriesFragment.getContext());
                deliveriesFragment.deliveryList.setAdapter(deliveriesFragment.deliveryAdapter);
                // Runs only after the new adapter is attached.
                deliveriesFragment.handleTopBottomNavigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
