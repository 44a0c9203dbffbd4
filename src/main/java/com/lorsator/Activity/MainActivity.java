/*
 * Runs the main screen. It goes fullscreen, wires the header, footer and SOS views to listener
 * objects that hold this activity, and swaps fragments into R.id.frameLayout under back-stack
 * names that onBackPressed reads later. Location starts at once when both location permissions are
 * held; otherwise they are requested, and the result callback tries again. On every resume the
 * trip icon is rebuilt from the shared Constants trip fields. endCurrentTrip posts an end-duty or
 * an end-trip request, depending on Constants.currentTranport. Static fields expose this instance,
 * the header views and the fragment manager to other classes.
 */
package com.lorsator.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Fragment.HomeFragment;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the most recently created instance, and null until the first onCreate
     * runs.
     */
    public static MainActivity instance;
    public static ImageView headerImage;
    public static TextView headerTitle;
    /**
     * Assigned only in loadFragment, so it is null until the first fragment load; the last branch
     * of onBackPressed reads it.
     */
    public static FragmentManager fm;
    public static ImageView headerBackImage;
    /**
     * Read in onActivityResult: only while this is true does returning from the settings check
     * restart SOS.
     */
    boolean sosPending = false;
    ImageView footerHomeImage, footerFeedbackImage, footerSettingImage, footerLogoutImage,tripImage;
    private TextView sosButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Set before requestLocationOrPermission and the listeners, so any code they run that
        // reads MainActivity.instance finds this activity.
        instance = this;
        requestLocationOrPermission();
        headerBackImage = (ImageView) findViewById(R.id.header_back_image);
        headerImage = (ImageView) findViewById(R.id.header_image);
        footerHomeImage = (ImageView) findViewById(R.id.footer_home_image);
        footerFeedbackImage = (ImageView) findViewById(R.id.footer_feedback_image);
        footerSettingImage = (ImageView) findViewById(R.id.footer_setting_image);
        footerLogoutImage = (ImageView) findViewById(R.id.footer_logout);
        tripImage = (ImageView) findViewById(R.id.ivTrip);
        // Stays hidden until handleCurrentTrip, called from onResume, finds a non-empty trip id.
        tripImage.setVisibility(View.GONE);

        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("Home");
        sosButton = (TextView) findViewById(R.id.tvSOS);
        footerHomeImage.setOnClickListener(new MainHomeClickListener(this));
        footerFeedbackImage.setOnClickListener(new MainRosterClickListener(this));
        footerSettingImage.setOnClickListener(new MainSettingsClickListener(this));
        footerLogoutImage.setOnClickListener(new MainLogoutClickListener(this));
        sosButton.setOnClickListener(new MainSosClickListener(this));
        headerBackImage.setOnClickListener(new MainEmptyClickListener(this));
        // A "navigation" extra of "roster" or "settings" opens that tab by simulating a footer
        // click, so the same listener code runs. Any other value loads nothing here. Without the
        // extra, HomeFragment is loaded under the tag that onBackPressed checks.
        if (getIntent().hasExtra("navigation")) {
            if (getIntent().getStringExtra("navigation").equals("roster")) {
                footerFeedbackImage.performClick();
            } else if (getIntent().getStringExtra("navigation").equals("settings")) {
                footerSettingImage.performClick();
            }
        } else {
            loadFragment(new HomeFragment(), "homefragment");
        }

    }

    /**
     * True only when both coarse and fine location are granted; either one alone gives false.
     */
    private boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

    }

    /**
     * Returns the name of the top back-stack entry: "" when the stack is empty, and the literal
     * "null" when the entry has no name. For example, after loadFragment(new HomeFragment(),
     * "homefragment") it returns "homefragment".
     */
    private String getCurrentFragmentName() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        String fragmentTag = "";
        if (count > 0) {
            fragmentTag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            fragmentTag = fragmentTag == null ? "null" : fragmentTag;
        }
        return fragmentTag;
    }

    /**
     * Starts the location lookup when both permissions are held, and otherwise asks for them.
     * onRequestPermissionsResult calls back here once they are granted.
     */
    private void requestLocationOrPermission() {
        if (hasLocationPermission()) {
            Utils.getLocation(this);
        } else {
            requestPermission();
        }
    }

    /**
     * A current transport of "STORE" ends a store duty at END_DUTY, sending the duty detail id.
     * Any other value ends a trip at ENDTRIP, sending the trip id, the appointment id and the
     * distance stored under "KM". Each response goes to a listener that holds this activity.
     */
    final void endCurrentTrip() {
        if (Constants.currentTranport.equals("STORE")) {
            HashMap<String, String> body = new HashMap<>();
            body.put("user_id", UserInfo.getId());
            body.put("access_token", UserInfo.getAccessToken());
            body.put("schedule_duty_detail_id", Constants.appointmentID);

            // The access token is left out of the log
            HashMap<String, String> loggedBody = new HashMap<>(body);
            loggedBody.remove("access_token");
            Log.d("start duty params", loggedBody.toString());
            new WebRequest().postMethod(MainActivity.this, Constants.END_DUTY, body, new MainActivityDutyEndedResponseListener(this));

        } else {
            HashMap<String, String> body = new HashMap<>();
            body.put("user_id", UserInfo.getId());
            body.put("access_token", UserInfo.getAccessToken());
            body.put("trip_id", Constants.currentTripID);
            // The stored distance string is sent as it is, for example "12.5", or "0.0" when
            // nothing has been stored.
            body.put("travelled_km", SharedPreferenceUtil.getString("KM", "0.0"));
            body.put("appointment_id", Constants.currentAppointmentID);
            HashMap<String, String> loggedBody = new HashMap<>(body);
            loggedBody.remove("access_token");
            Log.d("login params", loggedBody.toString());
            new WebRequest().postMethod(MainActivity.this, Constants.ENDTRIP, body, new MainActivityTripEndedResponseListener(this));

        }
    }

    /**
     * An empty currentTripID hides the trip icon. Otherwise the icon is shown with a picture
     * chosen by currentTranport; any value not matched below leaves whatever image the view
     * already had.
     */
    public void handleCurrentTrip() {
        if (!Constants.currentTripID.equals("")) {
            tripImage.setVisibility(View.VISIBLE);
            tripImage.setBackgroundResource(R.drawable.sos_button);
            tripImage.setOnClickListener(new MainActivityActionClickListener(this));
            switch (Constants.currentTranport) {
                case "Bike":
                    tripImage.setImageResource(R.drawable.ic_transport_bike);
                    break;
                case "Car":
                    tripImage.setImageResource(R.drawable.ic_transport_car);
                    break;
                case "Taxi":
                    tripImage.setImageResource(R.drawable.ic_transport_taxi);
                    break;
                case "STORE":
                    tripImage.setImageResource(R.drawable.ic_store);
                default:
                    break;
            }
        } else {
            tripImage.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the content of R.id.frameLayout. A non-empty name also pushes a back-stack entry
     * under that name, which getCurrentFragmentName reads; an empty name replaces the fragment
     * without adding an entry. fm is refreshed on every call.
     */
    public void loadFragment(Fragment fragment, String fragment_name) {
        fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fm.beginTransaction();
        if (!fragment_name.isEmpty())
            fragmentTransaction.replace(R.id.frameLayout, fragment).addToBackStack(fragment_name);
        else
            fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked: any return from the settings check restarts SOS, as long
        // as sosPending is set.
        if (requestCode == Utils.REQUEST_CHECK_SETTINGS && sosPending) {
            Utils.sosIntegration(this, new MainResponseListener(this));

        }
    }

    /**
     * With more than one back-stack entry, Back pops one. With one entry or none, on the home
     * fragment Back first hides the transport mode panel if it is showing, and otherwise calls
     * finishAffinity. From any other fragment the stack is cleared and HomeFragment is loaded. For
     * example, [homefragment, roster] pops back to homefragment, while [roster] alone jumps
     * straight to home.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (getCurrentFragmentName().equals("homefragment")) {
            if (HomeFragment.rlTransportMode.getVisibility()==View.VISIBLE){
                HomeFragment.rlTransportMode.setVisibility(View.GONE);
            }else {
                finishAffinity();
            }
        } else {

            // Queues one pop for each entry present, then loads home, so home ends up as the only
            // entry.
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
            loadFragment(new HomeFragment(), "homefragment");
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String permissions[],
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 100 is the code requestPermission uses. Location starts once the prompt is granted; a
            // denied prompt is not asked again here.
            case 100:
                if (hasLocationPermission()) {
                    requestLocationOrPermission();
                }
                break;
            // Any result for request code 333 restarts SOS, whether or not the permission was
            // granted.
            case 333:
                Utils.sosIntegration(this, new MainIgnoringResponse(this));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the trip icon matches Constants after the user returns from
        // other screens.
        handleCurrentTrip();
    }

    /**
     * Below Android M, permissions are granted at install time, so nothing is requested there.
     */
    protected void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    100);

        }
    }
}
