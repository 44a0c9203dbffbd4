/*
 * Handles the tool list reply for PatientDetailsActivity. On success it rebuilds tools from
 * data.tool_option, checks each entry whose id equals itemDetail, puts a SelectionToolsAdapter on
 * helpersList and shows the helper layout. A failed status changes nothing, and a parse error is
 * printed, leaving the views untouched.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Adapter.SelectionToolsAdapter;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.ToolsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ToolsResponseListener
implements WebResponse.Listener<String> {
    final PatientDetailsActivity patientDetails;

    ToolsResponseListener(PatientDetailsActivity patientDetails) {
        this.patientDetails = patientDetails;
    }

    @Override
    public void onResponse(boolean status, String output) {
        if(status) {
            try {
                JSONObject responseObject = new JSONObject(output);
                JSONArray jsonDataArray = responseObject.getJSONObject("data").getJSONArray("tool_option");
                // A fresh list replaces the previous one, so index j always points at the entry
                // just added.
                this.patientDetails.tools = new ArrayList<>();
                for (int j = 0; j < jsonDataArray.length(); ++j) {
                    JSONObject toolObject = jsonDataArray.getJSONObject(j);
                    this.patientDetails.tools.add(new ToolsModel(toolObject.getString("id"), toolObject.getString("product_name"), toolObject.getString("product_price"), toolObject.getString("product_image")));
                    // Every entry whose id equals itemDetail is checked, so duplicate ids would
                    // all be marked.
                    if (!this.patientDetails.itemDetail.equals(toolObject.getString("id"))) continue;
                    this.patientDetails.tools.get(j).setChecked(true);
                }
                this.patientDetails.selectionToolsAdapter = new SelectionToolsAdapter(this.patientDetails.tools, this.patientDetails);
                // Cleared after use, so a later reply checks nothing unless itemDetail is set
                // again.
                this.patientDetails.itemDetail = "";
                this.patientDetails.helpersList.setAdapter(this.patientDetails.selectionToolsAdapter);
                this.patientDetails.helpTypeText.setText("Recommended Models");
                this.patientDetails.helperLayout.setVisibility(View.VISIBLE);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
