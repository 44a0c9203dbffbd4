/*
 * Parses a server reply that lists lifestyle options, tool options and an assigned ticket. It
 * fills the patient screen's lists with them, then builds the screen's views with the ticket text.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.LifeStyleModel;
import com.lorsator.Model.ToolsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LifestyleToolsResponseListener implements WebResponse.Listener<String> {
    final PatientDetailsActivity activity;

    LifestyleToolsResponseListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean success, String response) {
        // A failed request leaves the activity's lists as they were.
        if (success) {
            try {
                JSONObject dataObject = new JSONObject(response);
                JSONObject data = dataObject.getJSONObject("data");
                JSONArray lifeStyles = data.getJSONArray("lifestyle_option");
                JSONArray tools = data.getJSONArray("tool_option");
                JSONObject assignedTicketObject = data.getJSONObject("assigned_ticket");

                // The three lists are replaced before parsing. A missing key or bad item part way
                // through leaves them partly filled, and initViews is never reached.
                activity.lifeStyles = new ArrayList<>();
                activity.tools = new ArrayList<>();
                activity.assignedTickets = new ArrayList<>();
                JSONObject object;

                for (int i = 0; i < lifeStyles.length(); i++) {
                    object = lifeStyles.getJSONObject(i);
                    activity.lifeStyles.add(new LifeStyleModel(
                            object.getString("id"), object.getString("lifestyle_type"),
                            object.getString("price")));
                }

                for (int i = 0; i < tools.length(); i++) {
                    object = tools.getJSONObject(i);
                    // Each tool takes its product name and price; the fourth argument is always an
                    // empty string here.
                    activity.tools.add(new ToolsModel(
                            object.getString("id"), object.getString("product_name"),
                            object.getString("product_price"), ""));
                }

                String tickets = assignedTicketObject.getString("ticket");
                // Called last, once both lists hold every parsed item.
                activity.initViews(tickets);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
