/*
 * Runs the make-order screen: yes/no and order/trial radio buttons, their containers, yes/no
 * buttons, footer navigation, logout and SOS, each wired to a listener object that holds this
 * activity. submitOrder is the network step. It posts the user, the access token, the order type,
 * the sub type and the shared Constants.patientDetailsID to MAKEORDER, then hands both type values
 * to the response listener. A return from the settings check, or a result for request code 333,
 * restarts SOS.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.HashMap;

public class MakeOrderActivity extends AppCompatActivity {
    TextView headerTitle, sosText, confirmText, footerText;
    ImageView headerImage, headerBackImage, footerHomeImage, footerFeedbackImage, footerSettingImage, footerLogoutImage;
    Button yesButton, noButton;
    RadioButton rbtnYes, rbtnNo, rbtnOrder, rbtnTrial;
    RelativeLayout rlCnp, rlOrderTrial;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView. The action bar is then hidden and the window made
        // fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_make_order);
        headerTitle = (TextView) findViewById(R.id.header_title);

        rbtnYes = (RadioButton) findViewById(R.id.rbtn_yes);
        rbtnNo = (RadioButton) findViewById(R.id.rbtn_no);
        rbtnOrder = (RadioButton) findViewById(R.id.rbtn_order);
        rbtnTrial = (RadioButton) findViewById(R.id.rbtn_trial);
        rlCnp = (RelativeLayout) findViewById(R.id.rl_cnp);
        rlOrderTrial = (RelativeLayout) findViewById(R.id.rl_order_trial);

        confirmText = (TextView) findViewById(R.id.tv_confirm_make_order);
        footerText = (TextView) findViewById(R.id.tv_make_order_footer);

        yesButton = (Button) findViewById(R.id.bt_order_yes);
        noButton = (Button) findViewById(R.id.bt_order_no);
        headerImage = (ImageView) findViewById(R.id.header_image);
        headerBackImage = (ImageView) findViewById(R.id.header_back_image);
        // Invisible views take no touches, so the back listener set below acts only if the arrow
        // is made visible again.
        headerBackImage.setVisibility(View.INVISIBLE);
        footerHomeImage = (ImageView) findViewById(R.id.footer_home_image);
        footerFeedbackImage = (ImageView) findViewById(R.id.footer_feedback_image);
        footerSettingImage = (ImageView) findViewById(R.id.footer_setting_image);
        footerLogoutImage = (ImageView) findViewById(R.id.footer_logout);
        headerTitle.setText("Make Order");

        headerImage.setImageResource(R.drawable.order_details_header);
        // Html.fromHtml turns the font tags into colored spans within a single line of text.
        footerText.setText(Html.fromHtml("<font color='#913391'>View Order Status </font> and make sure for your order is delivered on which date."));
        confirmText.setText(Html.fromHtml("Do you want to <font color='#913391'> Order Now ? </font>"));
        footerLogoutImage.setOnClickListener(new MakeOrderLogoutClickListener(this));
        sosText = (TextView) findViewById(R.id.tvSOS);
        sosText.setOnClickListener(new MakeOrderSosClickListener(this));
        // Each radio button and container gets its own listener object holding this activity; what
        // each one toggles is decided in that listener class.
        rbtnYes.setOnClickListener(new CnpYesClickListener(this));
        rbtnNo.setOnClickListener(new CnpNoClickListener(this));
        rbtnOrder.setOnClickListener(new ProceedOrderClickListener(this));
        rbtnTrial.setOnClickListener(new MakeOrderProceedListener(this));
        rlCnp.setOnClickListener(new MakeOrderHideListener(this));
        rlOrderTrial.setOnClickListener(new HideViewClickListener(this));
        yesButton.setOnClickListener(new ShowAndResetOptionsClickListener(this));
        noButton.setOnClickListener(new MakeOrderResetClickListener(this));
        headerBackImage.setOnClickListener(new MakeOrderBackClickListener(this));
        footerHomeImage.setOnClickListener(new MakeOrderMainClickListener(this));
        footerSettingImage.setOnClickListener(new MakeOrderSettingsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike MainActivity, any return from the settings check restarts SOS here, with no
        // pending flag and no check of the result code.
        if (requestCode == Utils.REQUEST_CHECK_SETTINGS) {
            Utils.sosIntegration(this, new MakeOrderNoopResponseListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String permissions[],
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 333 is handled, and SOS restarts without checking the grant
            // results.
            case 333:
                Utils.sosIntegration(this, new MakeOrderIgnoreResponseListener(this));
                break;
        }
    }

    /**
     * Constants.patientDetailsID is read at call time, so it has to hold the current patient
     * before this runs. The response listener keeps subType and type so it can act on the user's
     * choice once the reply arrives.
     */
    final void submitOrder(final String type, final String subType) {
        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", UserInfo.getId());
        body.put("access_token", UserInfo.getAccessToken());
        body.put("type", type);
        body.put("patient_detail_id", Constants.patientDetailsID);
        body.put("sub_type", subType);
        // The access token is left out of the log
        HashMap<String, String> loggedBody = new HashMap<>(body);
        loggedBody.remove("access_token");
        Log.d("make order params", loggedBody.toString());
        // The request carries the full body, token included; only the logged copy leaves the token
        // out.
        new WebRequest().postMethod(MakeOrderActivity.this, Constants.MAKEORDER, body, new MakeOrderPurchaseResponseListener(this, subType, type));
    }
}
