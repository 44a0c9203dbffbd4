/*
 * Parses the leave list reply for the leave screen. It reads the "data" array, turns each object
 * into a LeaveModel, and stores them in the static LeaveFragment.leaveList. It then shows them
 * through a new LeaveListAdapter on the fragment's list view. When the first entry is not an
 * object, it hides the list and toasts that entry instead. Failed requests are ignored.
 */
package com.lorsator.Fragment;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Adapter.LeaveListAdapter;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.LeaveModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeaveListResponseListener implements WebResponse.Listener<String>{

    final  LeaveFragment leaveFragment;

    LeaveListResponseListener(LeaveFragment leaveFragment){

        this.leaveFragment = leaveFragment;
    }

    @Override
    public void onResponse(boolean isSuccess, String response) {

        // A reply that arrives after the leave screen has been left is dropped.
        if(isSuccess && leaveFragment.getActivity() != null){
            try {
                JSONObject jObject = new JSONObject(response);
                JSONArray jArray = jObject.getJSONArray("data");

                // The static list is replaced before the message check, so a message reply leaves
                // it empty rather than holding earlier records.
                LeaveFragment.leaveList = new ArrayList<LeaveModel>();

                // A plain string as first entry means the server sent a message instead of leave records
                if(!(jArray.get(0) instanceof JSONObject)){
                    leaveFragment.leaveListView.setVisibility(View.GONE);
                    Toast.makeText(leaveFragment.getActivity(),jArray.getString(0),Toast.LENGTH_SHORT).show();
                    return;
                }

                for(int i=0;i<jArray.length();i++){

                    JSONObject objRquest = jArray.getJSONObject(i);

                    LeaveModel model = new LeaveModel();
                    model.setType(objRquest.getString("type"));
                    model.setReason(objRquest.getString("reason"));
                    model.setStatus(objRquest.getString("status"));
                    model.setFrom_date(objRquest.getString("from_date"));
                    model.setTo_date(objRquest.getString("to_date"));
                    model.setFrom_time(objRquest.getString("from_time"));
                    model.setTo_time(objRquest.getString("to_time"));
                    model.setReject_reason(objRquest.getString("reject_reason"));

                    LeaveFragment.leaveList.add(model);
                }

                LeaveListAdapter adapter = new LeaveListAdapter(LeaveFragment.leaveList ,leaveFragment.getActivity());
                // Visibility is restored here because an earlier message reply may have hidden the
                // list.
                leaveFragment.leaveListView.setAdapter(adapter);
                leaveFragment.leaveListView.setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                // Also reached for an empty "data" array, since get(0) fails, or for a record
                // missing any of the eight keys. In those cases the list view keeps its previous
                // adapter and visibility.
                e.printStackTrace();
            }
        }
    }
}
