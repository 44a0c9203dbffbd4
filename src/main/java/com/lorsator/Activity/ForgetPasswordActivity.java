/*
 * Full-screen password recovery screen. It binds its username field and three tappable layouts,
 * then hands each tap to its own listener, which receives this activity. The back link, the
 * register area and the send area each get a separate listener class.
 */
package com.lorsator.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorsator.R;

public class ForgetPasswordActivity extends AppCompatActivity {

    LinearLayout returnLoginLayout;
    RelativeLayout sendLayout;
    RelativeLayout registerLayout;
    EditText forgotUsernameField;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, since window features
        // cannot be changed once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forget_password);

        // Views are looked up only after setContentView, because findViewById searches the layout
        // that call installs.
        returnLoginLayout = (LinearLayout) findViewById(R.id.ly_return_login);
        registerLayout = (RelativeLayout) findViewById(R.id.rl_register);
        sendLayout = (RelativeLayout) findViewById(R.id.rl_send);
        forgotUsernameField = (EditText) findViewById(R.id.edt_forgotpass_username);

        returnLoginLayout.setOnClickListener(new ForgetPasswordBackClickListener(this));
        registerLayout.setOnClickListener(new GoToMainClickListener(this));
        sendLayout.setOnClickListener(new ForgotPasswordClickListener(this));
    }
}
