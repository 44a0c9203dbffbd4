/*
 * Static helpers for dialogs, the keyboard, connectivity and location, plus the SOS flow. Location
 * state lives in static fields. initialiseLocationVariables fills the client, settings client,
 * request, settings request and callback. startLocationUpdates then checks device settings, its
 * success listener requests updates, and LocationResultCallback writes each fix into Constants.
 * One static progress dialog is shared by displayProgressDialog and stopProgressDialog.
 */
package com.lorsator.Helper;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.lorsator.App;
import com.lorsator.Constants.Constants;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;

public class Utils {

    /**
     * A preference key, not a flag value; SosResponseListener stores "true" under it.
     */
    public static String isSOSPressed = "isSOSPressed";

    /**
     * Invoked by LocationResultCallback after each fix has been written to shared state.
     */
    public interface LocationUpdate {
        void onLocationDetect(boolean isUpdated);
    }

    /**
     * Single shared instance: a display call while one is showing is ignored, and
     * stopProgressDialog cancels whichever one was shown last.
     */
    private static ProgressDialog progressDialog;
    /**
     * Set true by a passed settings check or a location fix, and false by a failed settings check.
     */
    public static boolean canGetLocation = false;

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    /**
     * Half the normal interval (5000 / 2 = 2500 ms), the shortest gap between accepted fixes.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;


    /**
     * Passed to startResolutionForResult; the activity's result for the settings dialog carries
     * this code.
     */
    public static final int REQUEST_CHECK_SETTINGS = 12462;
    public static FusedLocationProviderClient mFusedLocationClient;

    public static SettingsClient mSettingsClient;
    /**
     * Latest fix from LocationResultCallback; it is null until the first fix arrives.
     */
    public static Location currentBestLocation;
    public static LocationRequest mLocationRequest;
    public static LocationSettingsRequest mLocationSettingsRequest;
    public static LocationCallback mLocationCallback;


    /**
     * Only fine location is checked, so a grant of coarse location alone counts as no permission.
     */
    private static boolean hasLocationPermission(Context mContext) {
        return (ContextCompat.checkSelfPermission(mContext, Manifest.permission
                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static void displayDialog(Context mContext, String message) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setMessage(message);
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayProgressDialog(Context mContext) {
        try {
            // Returning early keeps repeated calls from stacking dialogs or dropping the reference
            // to the visible one.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The dialog can't be dismissed by back or by an outside touch, so only
            // stopProgressDialog closes it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please Wait...!");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exceptionDialog(Context mContext) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setMessage("Oops, Something went wrong here!");
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call rebuilds all location fields with a callback that only logs, then runs the
     * Activity-bound settings check; mContext must be an Activity for the cast.
     */
    public static void getLocation(Context mContext) {

        initialiseLocationVariables(mContext, new LocationDetectLogListener());
        startLocationUpdates((Activity) mContext);
    }

    public static LocationManager locationManager;

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);

            // getCurrentFocus() can be null when no view has focus; the catch below logs that
            // case.
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("KeyBoardUtil", e.toString(), e);
        }
    }

    /**
     * Builds a new client, settings client and callback, plus a high-accuracy request every 5 s
     * (fastest 2.5 s). It then wraps that request in the settings request used by both settings
     * checks.
     */
    public static void initialiseLocationVariables(Context application, final LocationUpdate
            locationUpdate) {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(application);
        mSettingsClient = LocationServices.getSettingsClient(application);
        mLocationCallback = new LocationResultCallback(locationUpdate);
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    public static boolean isInternet() {

        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns true while a connection is still being set up, not only once it is connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void noInternetConnectionDialog(Context mContext) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setTitle("Oops...");
            dialog.setMessage("No internet connection!");
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void requestPermission(Context mContext) {
        // Runtime permissions exist from Android M on; below that, permissions are granted at
        // install time and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result reaches the Activity's onRequestPermissionsResult with request code 333.
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    333);
        }
    }

    /**
     * Without fine location permission it only asks for permission and sends nothing, so SOS has
     * to be triggered again after granting.
     */
    public static void sosIntegration(Context mContext, final WebResponse.Listener<String> listener) {

        if (hasLocationPermission(mContext)) {
            // Location updates start asynchronously, so the lat and lng sent below are whatever
            // Constants held before this call, such as the last stored fix.
            getLocation(mContext);
            ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);

            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", UserInfo.getSos_user_id());
            params.put("number", UserInfo.getCorporateNumber());

            params.put("lat", Constants.userLatitude + "");
            params.put("lng", Constants.userLongitude + "");
            params.put("mode_status", "1");

            Log.d("SOS params", params.toString());
            // Goes through postMethod, so it shares that method's 200 ms debounce and progress
            // dialog; SosResponseListener handles the reply.
            new WebRequest().postMethod((Activity) mContext, Constants.SOS,
                    params, new SosResponseListener(mContext, listener));
        } else {
            requestPermission(mContext);
        }

    }

    /**
     * Stops any running updates before the new check; a null activity skips the check, which
     * leaves updates stopped.
     */
    public static void startLocationUpdates(Activity activity) {
        // Begin by checking if the device has the necessary location settings.
        stopLocationUpdates();
        if (activity != null) {
            // Listeners bound to the activity are removed when it stops, so a result that arrives
            // afterwards is dropped.
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(activity, new ActivityLocationSettingsSuccessListener())
                    .addOnFailureListener(activity, new LocationSettingsFailureListener(activity));
        }
    }

    public static void stopLocationUpdates() {
        // The null checks let this run before initialiseLocationVariables has been called.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    public static void stopProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // cancel closes the dialog but the reference is kept; isShowing guards later
                // calls.
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant without an Activity: it does not stop running updates first, and failures are only
     * logged. mSettingsClient is read directly, so initialiseLocationVariables must have run.
     */
    public static void startLocationUpdates() {
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(new LocationSettingsSuccessListener())
                .addOnFailureListener(new LocationSettingsFailureLogListener());
    }
}
