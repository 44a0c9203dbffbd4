/*
 * Shows a credit card screen with a header, a footer and a pay-now area, and wires their clicks to
 * small listener classes that each receive this activity. isValidExpiry checks an expiry string
 * against a fixed month/year shape. onClick holds a switch on view ids covering the same header
 * and footer ids.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsator.R;

public class CreditCardDetails extends AppCompatActivity implements View.OnClickListener{

    TextView creditCardText;
    TextView headerTitle;
    ImageView footerHomeImage;
    ImageView footerFeedbackImage;
    ImageView footerSettingImage;
    ImageView footerLogoutImage;
    ImageView headerImage;
    ImageView headerBackImage;
    private EditText cardNumberField,expiryField,cvvField;
    RelativeLayout payNowLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The action bar is hidden because the layout carries its own header title, image and back
        // arrow.
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_credit_card_details);
        creditCardText = (TextView) findViewById(R.id.tv_credit_card);
        footerHomeImage = (ImageView) findViewById(R.id.footer_home_image);
        footerFeedbackImage = (ImageView) findViewById(R.id.footer_feedback_image);
        footerSettingImage = (ImageView) findViewById(R.id.footer_setting_image);
        footerLogoutImage = (ImageView) findViewById(R.id.footer_logout);
        headerTitle = (TextView)findViewById(R.id.header_title);
        headerImage = (ImageView)findViewById(R.id.header_image);
        headerBackImage = (ImageView)findViewById(R.id.header_back_image);
        payNowLayout = (RelativeLayout)findViewById(R.id.rl_pay_now);
        headerTitle.setText("Credit Card Details");
        headerImage.setImageResource(R.drawable.order_details_header);
        // Each header and footer view, and the pay-now area, gets its own listener object built
        // with this activity rather than this class's onClick.
        headerBackImage.setOnClickListener(new CreditCardDetailsBackClickListener(this));
        footerLogoutImage.setOnClickListener(new CreditCardDetailsLogOutClickListener(this));
        footerHomeImage.setOnClickListener(new CreditCardDetailsMainClickListener(this));
        footerSettingImage.setOnClickListener(new CreditCardDetailsSettingsClickListener(this));
        payNowLayout.setOnClickListener(new CreditCardDetailsHomeClickListener(this));
        // Html.fromHtml turns the font tag into colored text for the first phrase only; the rest
        // keeps the view's default color.
        creditCardText.setText(Html.fromHtml(
                "<font color='#913391'>Add creditcard details </font> and its secure and go to finish your payment."));
    }
    /**
     * matches needs the whole string to fit: a month from 01 to 12 with its leading zero, a slash,
     * then exactly two digits. A one-digit month, month 13, a four-digit year or surrounding
     * spaces all fail.
     */
    boolean isValidExpiry(String expiredate) {
        String expiryPattern = "(?:0[1-9]|1[0-2])/[0-9]{2}";
        return expiredate.matches(expiryPattern);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.footer_home_image:
                // finishAffinity closes this activity and those beneath it in the task, so
                // pressing back from MainActivity does not return to the card screen.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finishAffinity();
                break;
            case R.id.footer_feedback_image:
                Toast.makeText(this, "You pressed List Button", Toast.LENGTH_SHORT).show();
                break;
            case R.id.footer_setting_image:
                Toast.makeText(this, "You pressed Setting Button", Toast.LENGTH_SHORT).show();
                break;
            case R.id.header_back_image:
                onBackPressed();
                break;
            case R.id.rl_pay_now:
                if (cardNumberField.getText().toString().trim().isEmpty()) {
                    cardNumberField.setError("This field can not be blank");
                    cardNumberField.requestFocus();
                } else if (!isValidExpiry(expiryField.getText().toString())) {
                    expiryField.setError("Please enter valid ExpiryDate");
                    expiryField.requestFocus();
                } else if (cvvField.getText().toString().trim().isEmpty()) {
                    cvvField.setError("This field can not be blank");
                    cvvField.requestFocus();
                } else {
                    Toast.makeText(this, "You pressed Pay Now Button", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
