/*
 * On a successful register reply, stores the returned customer id and the form's name, phone and
 * email in shared static fields. It then flags that registration just happened and closes the
 * registration screen.
 */
package com.lorsator.Activity;

import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebResponse;

import org.json.JSONObject;

class RegisterResponseListener implements WebResponse.Listener<String> {
    final RegisterClickListener clickListener;

    RegisterResponseListener(RegisterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(boolean success, String response) {
        // An unsuccessful reply does nothing, so the form stays open for another try.
        if (success) {

            try {
                JSONObject responseObj = new JSONObject(response);
                JSONObject dataObj = responseObj.getJSONObject("data");
                // If parsing fails, customerID keeps its previous value, and the screen stays open
                // without the success message.
                Constants.customerID = dataObj.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // These values come from the form fields, not the reply, and are read only after the
            // id is saved.
            Constants.customerName = clickListener.activity.nameField.getText().toString();
            Constants.customerPhone = clickListener.activity.phoneField.getText().toString();
            Constants.customerEmail = clickListener.activity.emailField.getText().toString();
            Constants.fromRegistration = true;

            Toast.makeText(clickListener.activity, "Successfully registered", Toast.LENGTH_SHORT).show();
            clickListener.activity.finish();
        }
    }
}
