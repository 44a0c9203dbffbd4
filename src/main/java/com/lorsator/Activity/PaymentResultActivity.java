/*
 * Shows the outcome screen after a payment or an order step. The title, message, button colour and
 * button listener come from the intent extras "from", "status", "sub_type", "type", "paid_amount"
 * and "payment_method", together with the shared Constants.tripType. Leaving the screen goes
 * through onBackPressed, which either finishes after a failed payment or calls fetchDutyDetails.
 * fetchDutyDetails and completeTrip each post the current user's id and access token to a server
 * endpoint and pass the reply to their own listener object, which holds this activity. The two
 * result callbacks rerun Utils.sosIntegration for the SOS flow.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.HashMap;

public class PaymentResultActivity extends AppCompatActivity {

    private TextView headerTitle, paymentResultText,paymentMessageText,actionButton;
    TextView sosText;
    private ImageView headerBackImage, headerImage,footerHomeImage,footerFeedbackImage,footerSettingImage,footerLogoutImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_paymentresult);
        // initViews must run here, before the branches below, because they write to the text views
        // it looks up.
        initViews();
        // The intent must carry "from", since equals is called on the extra directly; "payment"
        // and "delivery" get their own layouts, and any other value falls to the last branch.
        if(getIntent().getStringExtra("from").equals("payment")) {
            headerTitle.setText("Payment");
            // Only the exact status "fail" counts as failure; any other status value is handled as
            // a successful payment.
            if(getIntent().getStringExtra("status").equals("fail")){
                // A failed payment offers Back in red and wires PaymentFinishClickListener;
                // onBackPressed handles this case the same way, by finishing.
                actionButton.setText("Back");
                actionButton.setTextColor(Color.parseColor("#FFDA3B53"));
                actionButton.setOnClickListener(new PaymentFinishClickListener(this));
                paymentResultText.setText("Payment Fail");
                paymentMessageText.setText("Your payment is failed please try again!");
            }
            else{
                // Success is shown in green, and its button uses PaymentSubmitClickListener.
                actionButton.setTextColor(Color.parseColor("#FF31D477"));
            actionButton.setOnClickListener(new PaymentSubmitClickListener(this));
                // For a delivery trip the message reports the balance from "paid_amount"; for
                // example, paid_amount "500" yields "...Balance amount of Rs.500 has been
                // received."
                if(Constants.tripType.equals("delivery")) {
                    actionButton.setText("Click hear to Complete Order and go to Trip Details");
                    paymentMessageText.setText("Fitting and delivery is now complete. Balance amount of Rs."+getIntent().getStringExtra("paid_amount")+" has been received.");
                }else{
                    actionButton.setText("Trip Details");
                    // The comparison is case-sensitive, so only "PARTIAL" shows the partial
                    // message with amount and method; any other sub_type reports a complete order.
                    if(getIntent().getStringExtra("sub_type").equals("PARTIAL")) {
                        paymentMessageText.setText("Partial payment of Rs." + getIntent().getStringExtra("paid_amount") + " has been received via " + getIntent().getStringExtra("payment_method") + ".");
                    }else{
                        paymentMessageText.setText("Your order is now complete.");
                    }
                }
                paymentResultText.setText("Thank You !");

            }

        }else if(getIntent().getStringExtra("from").equals("delivery")) {
            // Reached when "from" is "delivery": no payment extras are read, and the button uses
            // PaymentConfirmClickListener.
            headerTitle.setText("Order");
            actionButton.setTextColor(Color.parseColor("#FF31D477"));
            actionButton.setOnClickListener(new PaymentConfirmClickListener(this));
            actionButton.setText("Click hear to Complete Order and go to Trip Details");
            paymentResultText.setText("Thank You !");
            paymentMessageText.setText("Fitting and delivery is now complete.");
        }else{
        // Fallback for every other "from" value; the button uses PaymentBackClickListener, and the
        // text depends on tripType, "type" and "sub_type".
        headerTitle.setText("Order");
          actionButton.setTextColor(Color.parseColor("#FF31D477"));
        actionButton.setOnClickListener(new PaymentBackClickListener(this));
            if(Constants.tripType.equals("delivery")) {
                actionButton.setText("Click hear to Complete Order and go to Trip Details");
                paymentMessageText.setText("Fitting and delivery is now complete. Balance amount of Rs."+getIntent().getStringExtra("paid_amount")+" has been received.");
            }else{
                actionButton.setText("Trip Details");
                // Underscores in "type" become spaces before the comparison, so only a value that
                // reads "Purchased" after that swap takes the purchase path; every other type is
                // reported as a trial or CNP choice.
                if (getIntent().getStringExtra("type").replaceAll("_", " ").equals("Purchased")){
                    if(getIntent().getStringExtra("sub_type").equals("PARTIAL")){
                        paymentMessageText.setText("Partial payment of Rs."+getIntent().getStringExtra("paid_amount")+" has been received via "+getIntent().getStringExtra("payment_method")+".");
                    }else {
                        paymentMessageText.setText("Your order is now complete.");
                    }
                } else {
                    // Here sub_type is compared with lowercase "trial"; any other value is
                    // inserted verbatim, so sub_type "X" gives "Selected option is: CNP with X."
                    if(getIntent().getStringExtra("sub_type").equals("trial")){
                        paymentMessageText.setText("You have completed all step \nSelected option is: Trial");
                    }else {
                        paymentMessageText.setText("You have completed all step \nSelected option is: CNP with "+getIntent().getStringExtra("sub_type")+".");
                    }
                }
            }
            paymentResultText.setText("Thank You !");
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the branches of onCreate: only a failed payment closes the screen. Every other
        // case requests the duty details instead, and super.onBackPressed is never called.
        if(getIntent().getStringExtra("from").equals("payment")){
            if(getIntent().getStringExtra("status").equals("fail")){
                finish();
            }else {
                fetchDutyDetails();
            }
        }else {
            fetchDutyDetails();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 333 restarts the SOS flow through Utils.sosIntegration once the permission
        // dialog returns, whatever was granted.
        if (requestCode == 333) {
            Utils.sosIntegration(this, new PaymentIgnoringResponse(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the Utils.REQUEST_CHECK_SETTINGS request also restarts the SOS flow,
        // regardless of resultCode.
        if (requestCode == Utils.REQUEST_CHECK_SETTINGS) {
            Utils.sosIntegration(this, new PaymentResultIgnoringResponse(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the views of activity_paymentresult and attaches the footer, header and SOS
     * listeners, each holding this activity; setContentView must have run first.
     */
    private void initViews(){

        headerBackImage = (ImageView) findViewById(R.id.header_back_image);
        // The header back image is hidden yet still gets a listener below; the hardware back key
        // goes through onBackPressed.
        headerBackImage.setVisibility(View.INVISIBLE);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerImage = (ImageView) findViewById(R.id.header_image);
        paymentResultText=(TextView)findViewById(R.id.tv_PaymentResult);
        paymentMessageText=(TextView)findViewById(R.id.tv_PaymentMessage);
        actionButton=(TextView)findViewById(R.id.tvAction);

        footerHomeImage=(ImageView)findViewById(R.id.footer_home_image);
        footerFeedbackImage=(ImageView)findViewById(R.id.footer_feedback_image);
        footerSettingImage=(ImageView)findViewById(R.id.footer_setting_image);
        footerLogoutImage=(ImageView)findViewById(R.id.footer_logout);
        sosText = (TextView) findViewById(R.id.tvSOS);

        sosText.setOnClickListener(new PaymentSosClickListener(this));
        footerHomeImage.setOnClickListener(new PaymentHomeClickListener(this));
        footerFeedbackImage.setOnClickListener(new PaymentRosterClickListener(this));
        footerSettingImage.setOnClickListener(new PaymentSettingsClickListener(this));
        footerLogoutImage.setOnClickListener(new PaymentLogoutClickListener(this));
        headerBackImage.setOnClickListener(new PaymentResultBackClickListener(this));
    }

    /**
     * Requests the detail record for Constants.appointmentID and passes the reply to
     * TripStatusResponseListener; UserInfo must already hold the id and access token.
     */
    final void fetchDutyDetails(){
        HashMap<String, String> webParams = new HashMap<>();
        webParams.put("user_id", UserInfo.getId());
        webParams.put("access_token", UserInfo.getAccessToken());
        webParams.put("id", Constants.appointmentID);
        // Any tripType other than "delivery" is sent as "appointment".
        if(Constants.tripType.equals("delivery")){
            webParams.put("type", "delivery");
        }else {
            webParams.put("type", "appointment");
        }

        // The access token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<>(webParams);
        // Removal works on the copy, so webParams still sends the token with the request.
        loggedParams.remove("access_token");
        Log.d("order details params", loggedParams.toString());

        new WebRequest().postMethod(PaymentResultActivity.this, Constants.GETDUTYDETAIL, webParams, new TripStatusResponseListener(this));
    }
    /**
     * Posts the given order id to the COMPLETETRIPDETAIL endpoint and passes the reply to
     * TripStartCheckListener.
     */
    final void completeTrip(String orderId){
        HashMap<String, String> webParams = new HashMap<>();
        webParams.put("user_id", UserInfo.getId());
        webParams.put("access_token", UserInfo.getAccessToken());
        webParams.put("order_id", orderId);

        // The access token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<>(webParams);
        // As above, only the logged copy loses the token.
        loggedParams.remove("access_token");
        Log.d("order details params", loggedParams.toString());

        new WebRequest().postMethod(PaymentResultActivity.this, Constants.COMPLETETRIPDETAIL, webParams, new TripStartCheckListener(this));
    }

}
