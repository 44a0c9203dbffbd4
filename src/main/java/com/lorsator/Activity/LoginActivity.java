/*
 * Login screen that binds its fields to click listeners and starts location updates. It skips
 * straight to the main screen when the "signed_in" preference is set. Location setup runs at
 * creation and again when the location settings request or the location permission request
 * returns. Each time, a new listener object is passed to Utils before updates are started.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Constants.Logger;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.Utils;
import com.lorsator.R;

public class LoginActivity extends AppCompatActivity {
    TextView forgotPasswordText;
    EditText usernameField;
    EditText passwordField;
    RelativeLayout loginLayout;
    CheckBox signedInCheckBox;

    ImageView passwordToggleIcon;
    /**
     * A plain field, so it starts true again whenever the activity is recreated.
     */
    boolean passwordMasked = true;

    /**
     * Looks up the views and attaches their listeners. It must run after setContentView so that
     * findViewById finds the layout's views.
     */
    private void initViews() {
        forgotPasswordText = (TextView) findViewById(R.id.tv_forgot_password);
        usernameField = (EditText) findViewById(R.id.edt_login_username);
        passwordField = (EditText) findViewById(R.id.edt_login_password);
        loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
        signedInCheckBox = (CheckBox) findViewById(R.id.signed_in);

        passwordToggleIcon = (ImageView) findViewById(R.id.iv_password);

        forgotPasswordText.setOnClickListener(new OpenForgotPasswordClickListener(this));
        passwordToggleIcon.setOnClickListener(new LoginPasswordToggleListener(this));

        loginLayout.setOnClickListener(new LoginClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location settings request code is handled; any other code falls through with no
        // effect.
        switch (requestCode) {
            // location settings request
            case Utils.REQUEST_CHECK_SETTINGS:
                Utils.initialiseLocationVariables(this, new LoginLocationTracker(this));
                Utils.startLocationUpdates(this);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, as window features are
        // fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        initViews();
        new Logger().appendLog(this, "Login Activity");

        // finish() does not return from onCreate, so the location setup below still runs even when
        // this screen is leaving for the main screen.
        if (SharedPreferenceUtil.getBoolean("signed_in", false)) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
        Utils.initialiseLocationVariables(this, new LocationLogListener(this));
        Utils.startLocationUpdates(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // location permission request
            case 100:
                Utils.initialiseLocationVariables(this, new LoginLocationLogger(this));
                Utils.startLocationUpdates(this);
                break;
        }
    }

}
