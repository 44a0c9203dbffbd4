/*
 * Decides which screen a trip continues on once the server returns the trip's current state. The
 * reply's data object gives trip_status, and only ON_GOING goes further. Its patient_information
 * is stored in Constants.patient_information, where the opened screens read it. Delivery trips
 * choose between delivery details, order details and a toast from the order fields, while other
 * trips walk the patient steps in order. A failure inside the routing falls back to the patient
 * details screen, while one before it opens nothing.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebResponse;

import org.json.JSONObject;

/**
 * Routes an ON_GOING trip to its next unfinished step. COMPLETED and other statuses, and failed
 * requests, open nothing.
 */
class TripNextStepResponseListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    TripNextStepResponseListener(TripActivity tripActivity) {
        this.activity = tripActivity;
    }

    @Override
    public void onResponse(boolean success, String response) {
        // With success false the response text is not read at all.
        if (success) {
            try {
                // A reply without a data object throws here and ends in the outer catch, so
                // nothing opens.
                JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                if (!jsonObject.getString("trip_status").equalsIgnoreCase("COMPLETED")) {
                    if (jsonObject.getString("trip_status").equalsIgnoreCase("ON_GOING")) {
                        // Stored before routing so the target screens can read it. A missing or
                        // non-object patient_information throws here, before the inner try, so the
                        // outer catch swallows it and no screen opens.
                        Constants.patient_information = jsonObject.getJSONObject("patient_information");
                        try {
                            // Delivery trips: no product image opens delivery details, an image
                            // with a completed payment shows a toast, and anything else opens
                            // order details. An empty order_id opens nothing.
                            if (Constants.tripType.equals("delivery")) {
                                if (Constants.patient_information != null) {
                                    // Example: order_id "123" with an empty delivery_product_image
                                    // opens DeliveryDetailsActivity with order_id "123". The same
                                    // order_id with an image and payment_status "PENDING" opens
                                    // OrderDetailsActivity.
                                    if (!Constants.patient_information.getString("order_id").equals("")) {
                                        if (Constants.patient_information.getString("delivery_product_image").equals("")) {
                                            Intent intent = new Intent(this.activity, DeliveryDetailsActivity.class);
                                            intent.putExtra("order_id", Constants.patient_information.getString("order_id"));
                                            this.activity.startActivity(intent);
                                        } else if (Constants.patient_information.getString("payment_status").equals("COMPLETED_PAYMENT")) {
                                            Toast.makeText(this.activity, "All step completed", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent = new Intent(this.activity, OrderDetailsActivity.class);
                                            intent.putExtra("order_id", Constants.patient_information.getString("order_id"));
                                            this.activity.startActivity(intent);
                                        }
                                    }
                                } else {
                                    // With no patient information held, the activity loads the
                                    // order details itself instead of opening another screen.
                                    this.activity.loadOrderDetails();
                                }
                            } else if (Constants.patient_information == null) {
                                this.activity.startActivity(new Intent(this.activity, PatientDetailsActivity.class));
                            } else if (!Constants.patient_information.getString("patient_detail_id").equals("")) {
                                // The steps go in order: no process_order opens make order, no
                                // order_id opens place order, a completed payment shows a toast,
                                // and otherwise order details open.
                                Constants.patientDetailsID = Constants.patient_information.getString("patient_detail_id");
                                // Both Constants fields get the same id, so screens that read
                                // either name see this patient.
                                Constants.patient_detail_id = Constants.patientDetailsID;
                                if (Constants.patient_information.getString("process_order").equals("")) {
                                    this.activity.startActivity(new Intent(this.activity, MakeOrderActivity.class));
                                } else if (Constants.patient_information.getString("order_id").equals("")) {
                                    this.activity.startActivity(new Intent(this.activity, PlaceOrderActivity.class));
                                } else if (Constants.patient_information.getString("payment_status").equals("COMPLETED_PAYMENT")) {
                                    Toast.makeText(this.activity, "All step completed", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(this.activity, OrderDetailsActivity.class);
                                    intent.putExtra("order_id", Constants.patient_information.getString("order_id"));
                                    this.activity.startActivity(intent);
                                }
                            } else {
                                // A blank patient_detail_id counts as no patient yet, so the flow
                                // starts again at patient details.
                                this.activity.startActivity(new Intent(this.activity, PatientDetailsActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any missing key or other exception during routing lands here and
                            // sends the user to patient details rather than leaving the trip
                            // screen idle.
                            this.activity.startActivity(new Intent(this.activity, PatientDetailsActivity.class));
                        }
                    }
                }
            } catch (Exception e) {
                // Failures here, including a body that is not JSON or a missing trip_status, are
                // only printed.
                e.printStackTrace();
            }
        }
    }
}
