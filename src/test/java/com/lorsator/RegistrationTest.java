/*
 * Drives the customer registration form under Robolectric and checks the customer records read
 * through api. The tests cover three cases: a full registration started from patient details, each
 * rejected input in turn, and the password fields with the back button. fill builds a valid form
 * the way a user would, including the birth date from the date picker and the city, state and
 * country that arrive after the pin code is typed. Each check case then spoils one field of that
 * valid form. openPatientDetails sets Constants.appointmentID before building the screen and
 * returns only once the screen's register button has a click listener.
 */
package com.lorsator;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsator.Activity.PatientDetailsActivity;
import com.lorsator.Activity.RegistrationActivity;
import com.lorsator.Constants.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering a customer from the patient details screen.
 */
public class RegistrationTest extends AppTestCase {

    @Test
    public void registrationReturnsToPatientDetailsWithTheName() throws Exception {
        AccountTest.homeLoaded(signIn());
        ActivityController<PatientDetailsActivity> details = openPatientDetails();
        tap(details.get().findViewById(R.id.rl_register));
        // The form is built from the intent patient details just started, so whatever that screen
        // put in the intent reaches the form as it would in the app.
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class,
                shadowOf(details.get()).getNextStartedActivity()).setup().get();

        fill(form);
        tap(form.findViewById(R.id.rl_register));
        // Registration answers asynchronously, and the success path finishes the form, so the
        // toast and the new record are checked only after the reply has been handled.
        waitFor(form::isFinishing);
        assertEquals("Successfully registered", ShadowToast.getTextOfLatestToast());
        // The newest customer is taken to be the last record in the list.
        JSONObject customer = customers().getJSONObject(customers().length() - 1);
        assertEquals("nina@example.com", customer.getString("email"));
        // The picker's 05-03-1990 is stored as 1990-03-05: day-month-year on screen,
        // year-month-day in the record.
        assertEquals("1990-03-05", customer.getString("birthdate"));
        assertEquals("411038", customer.getString("pincode"));
        // Registering also makes the new customer the current one in Constants.customerID.
        assertEquals(customer.getString("id"), Constants.customerID);

        // Pausing and resuming the earlier details screen is what brings the new name onto it.
        details.pause().resume();
        assertEquals("Nina Patil", ((TextView) details.get().findViewById(R.id.tvCustomerName)).getText().toString());
        // The next patient details screen opens as usual.
        openPatientDetails();
    }

    @Test
    public void registrationChecksComeBeforeTheRequest() throws Exception {
        AccountTest.homeLoaded(signIn());
        // Built with no intent, as the validation runs on the form alone.
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        fill(form);
        // Taken before the cases, so a request sent by any of them would raise the count checked
        // at the end.
        int before = customers().length();
        // Each row is field id, bad value, expected toast. A single space stands for a blank entry
        // in typed fields. nina5 is one character short of six, nina12345 differs from the nina123
        // password, and 41103 has five digits.
        Object[][] cases = {
                {R.id.edt_reg_name, " ", "Please enter Name."},
                {R.id.edt_reg_email, " ", "Please enter Email Address."},
                {R.id.edt_reg_email, "nina@pune", "Please enter proper Email Address."},
                {R.id.edt_password, " ", "Please enter Password."},
                {R.id.edt_password, "nina5", "Please enter Password at least 6 characters long."},
                {R.id.edt_con_password, " ", "Please enter Confirmed Password."},
                {R.id.edt_con_password, "nina12345", "Confirmed Password does not match."},
                {R.id.et_birth_date, "", "Please enter Birthdate."},
                {R.id.edt_reg_phno, " ", "Please enter Phone Number."},
                {R.id.edt_city, "", "Please enter City."},
                {R.id.edt_state, "", "Please enter State."},
                {R.id.edt_country, "", "Please enter Country."},
                {R.id.edt_pin_code, "", "Please enter Pincode."},
                {R.id.edt_pin_code, "41103", "Pincode is not valid."}};
        for (Object[] c : cases) {
            EditText field = form.findViewById((Integer) c[0]);
            // The valid value is kept and put back after the tap, so each case breaks only its own
            // field and the toast checked is that field's.
            String good = field.getText().toString();
            field.setText((String) c[1]);
            tap(form.findViewById(R.id.rl_register));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            field.setText(good);
        }
        assertEquals(before, customers().length());
        assertFalse(form.isFinishing());
    }

    @Test
    public void passwordEyesAndTheConfirmCheck() throws Exception {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        AccountTest.assertEyeToggles(form.findViewById(R.id.edt_password_lock), form.findViewById(R.id.edt_password),
                R.drawable.ic_eye_on_black, R.drawable.ic_eye_off_black);
        AccountTest.assertEyeToggles(form.findViewById(R.id.edt_con_password_lock), form.findViewById(R.id.edt_con_password),
                R.drawable.ic_eye_on_black, R.drawable.ic_eye_off_black);

        EditText confirm = form.findViewById(R.id.edt_con_password);
        type(form, R.id.edt_password, "nina123");
        type(form, R.id.edt_con_password, "nina124");
        // The focus-loss listener is called directly. This check puts an error on the field,
        // worded without the toast's final full stop.
        confirm.getOnFocusChangeListener().onFocusChange(confirm, false);
        assertEquals("Confirmed Password does not match", confirm.getError().toString());
        type(form, R.id.edt_con_password, "nina123");
        confirm.getOnFocusChangeListener().onFocusChange(confirm, false);
        // A matching confirmation clears the error.
        assertNull(confirm.getError());

        tap(form.findViewById(R.id.header_back_image));
        assertTrue(form.isFinishing());
    }

    /** Opens patient details for the running clinic duty 202, as the trip screen does, and waits for its form. */
    private ActivityController<PatientDetailsActivity> openPatientDetails() throws Exception {
        // The screen is built without an intent, so the appointment it loads comes from this
        // static, which must be set first.
        Constants.appointmentID = "202";
        pause();
        ActivityController<PatientDetailsActivity> details = Robolectric.buildActivity(PatientDetailsActivity.class).setup();
        // Waiting for the listener means a caller's tap on the register button reaches a handler
        // instead of doing nothing.
        waitFor(() -> details.get().findViewById(R.id.rl_register).hasOnClickListeners());
        return details;
    }

    /** Fills the form as a user does: typed fields, the birth date from the picker, the pin code's place from the server. */
    private static void fill(RegistrationActivity form) throws Exception {
        type(form, R.id.edt_reg_name, "Nina Patil");
        type(form, R.id.edt_reg_email, "nina@example.com");
        type(form, R.id.edt_password, "nina123");
        type(form, R.id.edt_con_password, "nina123");
        type(form, R.id.edt_reg_phno, "9820000099");
        tap(form.findViewById(R.id.et_birth_date));
        // Shown dialogs can include earlier ones, so the last DatePickerDialog is taken; get
        // throws if none was shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(DatePickerDialog.class::isInstance).reduce((first, last) -> last).get();
        // Months are zero-based, so 2 is March: 5 March 1990, which the field shows as 05-03-1990.
        picker.updateDate(1990, 2, 5);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("05-03-1990", ((TextView) form.findViewById(R.id.et_birth_date)).getText().toString());
        pause();
        type(form, R.id.edt_pin_code, "411038");
        // The place comes back asynchronously after the six-digit pin is typed. Country is the
        // field waited on, and city and state are then expected to be set as well.
        waitFor(() -> "India".equals(((TextView) form.findViewById(R.id.edt_country)).getText().toString()));
        assertEquals("Pune", ((TextView) form.findViewById(R.id.edt_city)).getText().toString());
        assertEquals("Maharashtra", ((TextView) form.findViewById(R.id.edt_state)).getText().toString());
    }

    private JSONArray customers() {
        return api.records("customers");
    }
}
