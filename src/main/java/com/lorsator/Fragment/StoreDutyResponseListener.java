/*
 * Turns the web reply for the store duty screen into StoreDetailModel items and shows them. On
 * success it reads the "data" array and copies seven string fields from each element into a new
 * model. It then replaces the fragment's storeDetails and adapter, attaches the adapter to
 * storeList and refreshes the top and bottom navigation. A failed reply changes nothing.
 */
package com.lorsator.Fragment;

import com.lorsator.Adapter.StoreDetailAdapter;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.StoreDetailModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class StoreDutyResponseListener implements WebResponse.Listener<String> {

    final StoreDutyFragment storeDutyFragment;

    StoreDutyResponseListener(StoreDutyFragment fragment) {
        storeDutyFragment = fragment;
    }

    @Override
    public void onResponse(boolean success, String result) {
        if (success) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray jsonArr = jsonObj.getJSONArray("data");

                // A fresh list is made for each reply, so old rows never mix with new ones; an
                // empty array gives an empty list.
                storeDutyFragment.storeDetails = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject json = jsonArr.getJSONObject(i);
                    StoreDetailModel model = new StoreDetailModel();

                    // getString throws on a missing key, which sends control to the catch with the
                    // partial list already stored on the fragment and the old adapter still
                    // attached.
                    model.setShopName(json.getString("shop_name"));
                    model.setAddress(json.getString("address"));
                    model.setCity(json.getString("city"));
                    model.setCountry(json.getString("country"));
                    model.setPincode(json.getString("pincode"));
                    model.setAppointmentTime(json.getString("appointment_time"));
                    model.setAppointmentDate(json.getString("appointment_date"));

                    storeDutyFragment.storeDetails.add(model);
                }
                storeDutyFragment.storeAdapter = new StoreDetailAdapter(storeDutyFragment.storeDetails, storeDutyFragment.getContext());
                storeDutyFragment.storeList.setAdapter(storeDutyFragment.storeAdapter);
                storeDutyFragment.handleTopBottomNavigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
