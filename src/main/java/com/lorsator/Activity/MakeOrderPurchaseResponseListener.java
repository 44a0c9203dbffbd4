/*
 * Sends the user on after a purchase request, based on the reply. On a success status it reads the
 * first entry of the response's data array. A message containing "Purchase successful" opens the
 * order placement screen. Otherwise a "trial" subtype still goes there with a trial type extra,
 * and any other subtype toasts the message and opens the payment result screen marked as a failed
 * order. Each of these paths finishes this activity. A failed status does nothing, and JSON errors
 * are printed and swallowed.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.lorsator.Helper.WebResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MakeOrderPurchaseResponseListener implements WebResponse.Listener<String> {
    final MakeOrderActivity activity;
    /**
     * Checked against "trial" and passed on, with its case adjusted, as the sub_type extra.
     */
    final String subType;
    /**
     * Passed to the payment result screen as the type extra on the failure path.
     */
    final String type;

    MakeOrderPurchaseResponseListener(MakeOrderActivity makeOrderActivity, String orderType, String purchaseType) {
        activity = makeOrderActivity;
        subType = orderType;
        type = purchaseType;
    }


    @Override
    public void onResponse(boolean status, String response) {
        try {
            if (status) {
                JSONArray array = new JSONObject(response).getJSONArray("data");
                // Only index 0 is checked; an empty data array throws a JSONException, which is
                // caught below and leaves the user on this screen.
                if (array.getString(0).contains("Purchase successful")) {
                    Intent intent =
                            new Intent(activity, PlaceOrderActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    if (subType.equals("trial")) {
                        Intent intent =
                                new Intent(activity, PlaceOrderActivity.class);
                        intent.putExtra("type", "trial");
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, array.getString(0), Toast.LENGTH_SHORT).show();
                        Intent intent =
                                new Intent(activity, PaymentResultActivity.class);
                        intent.putExtra("status", "fail");
                        intent.putExtra("from", "order");
                        intent.putExtra("type", type);
                        // Every match is capitalised, including matches inside longer values:
                        // "yes" becomes "Yes", and "no_yes" becomes "No_Yes".
                        intent.putExtra("sub_type", subType.replaceAll("no", "No").replaceAll("yes", "Yes"));
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
