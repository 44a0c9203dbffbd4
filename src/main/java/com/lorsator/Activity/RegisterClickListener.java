/*
 * Checks the registration form in a fixed order and stops at the first failing check with a toast,
 * so each tap reports only one field. When every check passes, it sends the form fields to the
 * register endpoint. The request carries a RegisterResponseListener built from this listener,
 * which reaches the form fields again through its activity.
 */
package com.lorsator.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;
import java.util.regex.Pattern;

class RegisterClickListener implements View.OnClickListener {
    final RegistrationActivity activity;

    RegisterClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Name, email, passwords and phone are trimmed only for the empty check; the values sent
        // are untrimmed.
        if (activity.nameField.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter Name.", Toast.LENGTH_SHORT).show();
        } else if (activity.emailField.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter Email Address.", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.compile("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+").matcher(activity.emailField.getText().toString()).matches()) {
            Toast.makeText(activity, "Please enter proper Email Address.", Toast.LENGTH_SHORT).show();
        } else if (activity.passwordField.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter Password.", Toast.LENGTH_SHORT).show();
        } else if (activity.passwordField.getText().toString().length() <= 5) {
            Toast.makeText(activity, "Please enter Password at least 6 characters long.", Toast.LENGTH_SHORT).show();
        } else if (activity.confirmPasswordField.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter Confirmed Password.", Toast.LENGTH_SHORT).show();
        } else if (!activity.confirmPasswordField.getText().toString().equals(activity.passwordField.getText().toString())) {
            Toast.makeText(activity, "Confirmed Password does not match.", Toast.LENGTH_SHORT).show();
        } else if (activity.birthDateField.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter Birthdate.", Toast.LENGTH_SHORT).show();
        } else if (activity.phoneField.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter Phone Number.", Toast.LENGTH_SHORT).show();
        } else if (!activity.maleRadio.isChecked() && !activity.femaleRadio.isChecked()) {
            Toast.makeText(activity, "Please select Gender.", Toast.LENGTH_SHORT).show();
        } else if (activity.pinCodeField.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please enter Pincode.", Toast.LENGTH_SHORT).show();
        } else if (activity.pinCodeField.getText().toString().length() != 6) {
            Toast.makeText(activity, "Pincode is not valid.", Toast.LENGTH_SHORT).show();
        } else if (activity.cityField.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please enter City.", Toast.LENGTH_SHORT).show();
        } else if (activity.stateField.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please enter State.", Toast.LENGTH_SHORT).show();
        } else if (activity.countryField.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please enter Country.", Toast.LENGTH_SHORT).show();
        } else {
            // Address, area, medical condition and patient note have no checks and may be sent
            // empty.
            HashMap<String, String> registerParams = new HashMap<>();
            registerParams.put("email", activity.emailField.getText().toString());
            registerParams.put("fullname", activity.nameField.getText().toString());
            registerParams.put("phone", activity.phoneField.getText().toString());
            // Fixed country code for every registration.
            registerParams.put("country_code", "91");
            registerParams.put("sex", activity.maleRadio.isChecked() ? "male" : "female");
            registerParams.put("address_line_1", activity.addressField.getText().toString());
            registerParams.put("area", activity.areaField.getText().toString());
            registerParams.put("city", activity.cityField.getText().toString());
            registerParams.put("pincode", activity.pinCodeField.getText().toString());
            registerParams.put("state", activity.stateField.getText().toString());
            registerParams.put("country", activity.countryField.getText().toString());
            registerParams.put("device_platform", "android");
            registerParams.put("device_token", UserInfo.getDeviceToken());
            registerParams.put("medical_condition", activity.medicalConditionField.getText().toString());
            // Sent from the activity's birthDate field, not from the text of the birthdate field
            // checked above.
            registerParams.put("birthdate", activity.birthDate);
            registerParams.put("password", activity.passwordField.getText().toString());
            registerParams.put("patient_note", activity.patientNoteField.getText().toString());

            // the password is left out of the log
            HashMap<String, String> loggedParams = new HashMap<>(registerParams);
            // Removing the key from a copy keeps the password in the request map itself.
            loggedParams.remove("password");
            Log.d("register params: ", loggedParams.toString());

            WebRequest webRequest = new WebRequest();
            // The reply handler gets this listener so it can read the form and close the screen.
            webRequest.postMethod(activity, Constants.REGISTER, registerParams, new RegisterResponseListener(this));
        }

    }
}
