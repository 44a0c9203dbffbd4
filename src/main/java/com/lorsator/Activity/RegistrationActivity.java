/*
 * Sets up a registration form. initViews, called from onCreate after the layout is set, binds the
 * text fields, gender radios, password lock images and birth-date picker. It also attaches
 * listener objects that each hold this activity. The birth-date dialog opens in 1975 and cannot go
 * past the moment it was built. fetchAddressFromPin posts a pin code with the user's id and token
 * and passes the reply to LocationFillResponseListener.
 */
package com.lorsator.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RegistrationActivity extends AppCompatActivity {

    RelativeLayout rootLayout;
    TextView registerNowText;


    EditText nameField;
    EditText phoneField;
    EditText emailField;
    EditText medicalConditionField;
    EditText addressField;
    EditText passwordField;
    EditText confirmPasswordField;
    EditText pinCodeField;
    EditText cityField;
    EditText stateField;
    EditText countryField;
    EditText areaField;
    EditText birthDateField;
    EditText patientNoteField;

    Calendar calendar;
    DatePickerDialog datePickerDialog;

    RadioButton maleRadio;
    RadioButton femaleRadio;

    /**
     * Starts as an empty string, not null.
     */
    String birthDate = "";

    DatePickerDialog.OnDateSetListener dateSetListener;

    ImageView headerBackImage;
    ImageView passwordLockImage;
    ImageView confirmPasswordLockImage;

    /**
     * Both password fields start in the masked state (true).
     */
    boolean passwordMasked = true;
    boolean confirmPasswordMasked = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_registration);
        initViews();
    }


    private void initViews() {
        registerNowText = (TextView) findViewById(R.id.tv_register_now);
        // fromHtml colours only the "Register Now" phrase.
        registerNowText.setText(Html.fromHtml("<font color='#963487'>Register Now </font>with fill the form with your details."));
        rootLayout = (RelativeLayout) findViewById(R.id.rl_register);
        nameField = (EditText) findViewById(R.id.edt_reg_name);
        phoneField = (EditText) findViewById(R.id.edt_reg_phno);
        emailField = (EditText) findViewById(R.id.edt_reg_email);
        birthDateField = (EditText) findViewById(R.id.et_birth_date);
        medicalConditionField = (EditText) findViewById(R.id.edt_reg_med_condition);
        addressField = (EditText) findViewById(R.id.edt_address);
        passwordField = (EditText) findViewById(R.id.edt_password);
        confirmPasswordField = (EditText) findViewById(R.id.edt_con_password);
        passwordLockImage = (ImageView) findViewById(R.id.edt_password_lock);
        confirmPasswordLockImage = (ImageView) findViewById(R.id.edt_con_password_lock);
        patientNoteField = (EditText) findViewById(R.id.edt_reg_patient_note);
        areaField = (EditText) findViewById(R.id.edt_area);
        maleRadio = (RadioButton) findViewById(R.id.rb_male);
        femaleRadio = (RadioButton) findViewById(R.id.rb_female);
        // Male is the default gender choice.
        maleRadio.setChecked(true);
        pinCodeField = (EditText) findViewById(R.id.edt_pin_code);
        cityField = (EditText) findViewById(R.id.edt_city);
        stateField = (EditText) findViewById(R.id.edt_state);
        countryField = (EditText) findViewById(R.id.edt_country);
        headerBackImage = (ImageView) findViewById(R.id.header_back_image);
        passwordLockImage.setOnClickListener(new RegistrationPasswordToggleListener(this));
        confirmPasswordLockImage.setOnClickListener(new RegistrationConfirmPasswordToggleListener(this));
        // Focus changes on the confirm field go to ConfirmPasswordFocusListener, and each pin code
        // edit goes to PinCodeTextWatcher.
        confirmPasswordField.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
        pinCodeField.addTextChangedListener(new PinCodeTextWatcher(this));
        headerBackImage.setOnClickListener(new RegistrationBackClickListener(this));
        // Today's date, read once, supplies the picker's starting month and day.
        calendar = Calendar.getInstance();
        dateSetListener = new DateSetListener(this);
        // The starting date mixes a fixed year with today's month and day: on day d of month m the
        // picker opens at day d, month m, 1975. Calendar.MONTH is zero-based, as DatePickerDialog
        // expects.
        datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog, dateSetListener, 1975, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The max date is fixed at the time of this call, so no later date can be chosen while the
        // form is open.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        // Taps on the birth-date field are handled by ShowDialogClickListener.
        birthDateField.setOnClickListener(new ShowDialogClickListener(this));
        rootLayout.setOnClickListener(new RegisterClickListener(this));
    }


    /**
     * Looks up address data for pinCode; the request needs UserInfo's id and token, and the reply
     * goes to LocationFillResponseListener.
     */
    final void fetchAddressFromPin(String pinCode){
        HashMap<String, String> webParams = new HashMap<>();
        webParams.put("user_id", UserInfo.getId());
        webParams.put("access_token", UserInfo.getAccessToken());
        webParams.put("pincode", pinCode);
        // The access token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<>(webParams);
        // Only the logged copy loses the token; webParams still sends it.
        loggedParams.remove("access_token");
        Log.d("helper params", loggedParams.toString());

        new WebRequest().postMethod(RegistrationActivity.this, Constants.ADDRESSFROMPIN, webParams, new LocationFillResponseListener(this));
    }
}
