/*
 * Runs the leave-request form. The user picks half or full day, a date from one shared
 * DatePickerDialog, and times; the save area then calls submitRequest, which posts the form to
 * Constants.LEAVEREQUEST through WebRequest and leaves the reply to LeaveResponseListener. The
 * helper listener classes each receive this activity and work through its package-private fields,
 * so calendar, pickingFromDate, fromTimeValue and toTimeValue are shared with them. The SOS link
 * hands off to Utils.sosIntegration, which runs again when a settings check or a permission
 * request comes back.
 */
package com.lorsator.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CreateLeaveActivity extends AppCompatActivity{

    TextView headerTitle;
    ImageView headerImage;
    ImageView headerBackImage;
    RelativeLayout saveLayout;
    EditText reason;
    EditText fromDate;
    EditText toDate;
    EditText fromTime;
    EditText toTime;
    RadioButton halfDayRadio;
    RadioButton fullDayRadio;
    Calendar calendar;
    /**
     * updateDateFields reads this to choose the target field: true writes fromDate, false writes
     * toDate; this class itself never sets it to true.
     */
    boolean pickingFromDate=false;

    DatePickerDialog datePicker;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Sent after a comma behind the date text, so a time that was never picked still goes out as
     * ",00:00"; an empty date field sends just ",00:00".
     */
    String fromTimeValue="00:00";
    String toTimeValue="00:00";

    TextView sosText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why the window setup
        // precedes inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_leaverequest);
        initViews();
        sosText = (TextView) findViewById(R.id.tvSOS);
        sosText.setOnClickListener(new LeaveSosClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the settings-check request code restarts the SOS flow; any other result is
            // passed to super and otherwise ignored.
            case Utils.REQUEST_CHECK_SETTINGS:
                Utils.sosIntegration(this,new LeaveUpdateIgnoringResponse(this));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 333 reruns Utils.sosIntegration whatever grantResults holds, with a
            // LeaveSubmitIgnoringResponse as its callback.
            case 333: {
                Utils.sosIntegration(this,new LeaveSubmitIgnoringResponse(this));
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(){

        headerBackImage = (ImageView)findViewById(R.id.header_back_image);
        headerBackImage.setVisibility(View.VISIBLE);
        headerTitle = (TextView)findViewById(R.id.header_title);
        headerImage = (ImageView)findViewById(R.id.header_image);
        saveLayout = (RelativeLayout)findViewById(R.id.rl_save_details);
        reason = (EditText)findViewById(R.id.et_reason);
        fromDate = (EditText)findViewById(R.id.et_from_date);
        toDate = (EditText)findViewById(R.id.et_to_date);
        fromTime = (EditText)findViewById(R.id.et_from_time);
        toTime = (EditText)findViewById(R.id.et_to_time);
        halfDayRadio = (RadioButton)findViewById(R.id.rb_half);
        fullDayRadio = (RadioButton)findViewById(R.id.rb_full);
        // Half day is the default, and toDate is hidden in that mode; updateDateFields copies the
        // from date into toDate, so the hidden field still supplies to_date.
        halfDayRadio.setChecked(true);
        toDate.setVisibility(View.GONE);
        fromDate.setHint("Select the date");

        headerTitle.setText("Leave Request");
        headerBackImage.setOnClickListener(new CreateLeaveBackClickListener(this));
        headerImage.setImageResource(R.drawable.ic_leave);

        halfDayRadio.setOnClickListener(new CreateLeaveHalfDayClickListener(this));
        fullDayRadio.setOnClickListener(new CreateLeaveFullDayClickListener(this));
        fromTime.setOnClickListener(new CreateLeaveStartTimeClickListener(this));
        toTime.setOnClickListener(new CreateLeaveEndTimeClickListener(this));

        // Both the picker's starting date and updateDateFields use this calendar, so the picked
        // date must be written into it before updateDateFields runs.
        calendar = Calendar.getInstance();
        dateSetListener = new CreateLeaveDateSetListener(this);

        datePicker =new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog,
                dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Days before the current one are disabled in the picker.
        datePicker.getDatePicker().setMinDate(System.currentTimeMillis()-1000);

        fromDate.setOnClickListener(new CreateLeaveFromDateClickListener(this));
        toDate.setOnClickListener(new CreateLeaveToDateClickListener(this));
        saveLayout.setOnClickListener(new CreateLeaveClickListener(this));
    }

    final void submitRequest(){
        HashMap<String,String> params = new HashMap<String,String>();

        params.put("user_id", UserInfo.getId());
        params.put("access_token",UserInfo.getAccessToken());
        params.put("reason",reason.getText().toString());
        params.put("from_date",fromDate.getText().toString()+","+fromTimeValue);
        params.put("to_date",toDate.getText().toString()+","+toTimeValue);
        // Only the radio buttons decide the type: HALF when the half-day one is checked, FULL
        // otherwise. No field is validated before the post.
        if(halfDayRadio.isChecked()){
            params.put("type","HALF");
        }else {
            params.put("type","FULL");
        }
        new WebRequest().postMethod(this, Constants.LEAVEREQUEST,params,new LeaveResponseListener(this));
    }
    final void updateDateFields(){
        // Locale.US keeps the digits fixed on any device: two-digit day and month and a four-digit
        // year, joined by hyphens, so day 5 of month 3 starts "05-03-".
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Display Selected date in textbox
        if(pickingFromDate){
            fromDate.setText(sdf.format(calendar.getTime()));

            // In half-day mode both fields get the same day, so from_date and to_date differ only
            // in their time parts.
            if(halfDayRadio.isChecked()){
                toDate.setText(sdf.format(calendar.getTime()));
            }
        }else {
            toDate.setText(sdf.format(calendar.getTime()));
        }

    }
}
