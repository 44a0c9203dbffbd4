/*
 * Holds the app's shared configuration and mutable global state as static fields, plus a few
 * static UI helpers. Request paths are relative strings, while the SOS endpoints are full URLs
 * built from SOS_BASE_URL. The lowercase static fields carry the current appointment, customer and
 * trip between screens; listeners such as TripStartListener write them before opening
 * TripActivity. The helpers hide the keyboard, swap fragments into R.id.frameLayout, and show a
 * logout confirmation whose Yes button is handled by LogoutConfirmListener.
 */
package com.lorsator.Constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lorsator.Helper.Utils;
import com.lorsator.R;

import org.json.JSONObject;

/**
 * Contains common strings and methods used throughout the application.
 */
public class Constants {
    public static String BASE_URL = "https://api.clinic-portal.example/admin/apis/";
    public static String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";
    public static String SOS_BASE_URL = "https://sos.safety-service.example/api/";
    /**
     * Concatenated once at class load, so reassigning SOS_BASE_URL later does not change SOS,
     * SAFEHOME or this field.
     */
    public static String SOS_UPDATE_LOCATION = SOS_BASE_URL + "user/update-lat-long";
    public static String SOS = SOS_BASE_URL + "user/acme-sos";
    public static String SAFEHOME = SOS_BASE_URL + "user/acme-safehome";
    /**
     * The paths from here on carry no host or leading slash, unlike the SOS fields above.
     */
    public static String LOGIN = "user/login";
    public static String FORGETPASSWORD = "user/forgot-password";
    public static String CHANGEPASSWORD = "user/change-password";
    public static String GETASSIGNREQUEST = "appointment-request/get-assign-request";
    public static String GETASSIGNSHOPDUTY = "shop/get-assign-shop-duty";
    public static String GETDELIVERIES = "order/get-assign-deliveries";
    public static String GETFIRSTTWORECORDS = "appointment-request/get-first-two-records";
    public static String ADDPATIENTDETAIL = "appointment-detail/add-patient-details";
    public static String GETTRANSPORTATIONLIST = "transportation-list/get-transportion-list";
    public static String UPDATELOCATION = "trip-lat-long/update-trip-lat-long";
    public static String STARTTRIP = "trip/start-trip";

    public static String ENDTRIP = "trip/end-trip";
    public static String PATIENTDETAILSHELPER = "appointment-detail/patient-details-helper";
    public static String LIFESTYLEPRODUCT = "lifestyle-option/lifestyle-product";
    public static String MAKEORDER = "order/make-a-order";
    public static String ADDORDERS = "order/add-orders";
    public static String PRODUCTDETAILS = "product/product-details";
    public static String ORDERDETAILS = "order/order-details";
    public static String GETALLREPORTS = "report/get-all-past-reports";
    public static String LEAVEREQUEST = "user/leave-request";
    public static String LEAVELIST = "user/my-leave-requests";
    public static String REGISTER = "user/register-customer";
    /**
     * Private, readable only through getLogoutPath, which LogoutConfirmListener in this package
     * uses.
     */
    private static String LOGOUT = "user/customer-logout";
    public static String ADDRESSFROMPIN = "user/get-city-from-pincode";
    public static String ADDPAYMENTDETAIL = "payment/add-payment-detail";
    public static String GETDUTYDETAIL = "appointment-request/get-duty-detail";
    public static String COMPLETETRIPDETAIL = "order/order-delivered-confirm";
    public static String UPLOAD_DELIVERY_IMAGE = "order/upload-product-image";
    public static String UPLOAD_DELIVERY_SIGNATURE = "order/upload-customer-signature";
    public static String START_DUTY = "trip/start-duty";
    public static String END_DUTY = "trip/end-duty";
    public static String TRIPACCEPTREJECT = "schedule-duty-detail/accept-duty";
    public static String GETQUESTION  = "appointment-detail/customer-notes";
    public static String SETQUESTIONANSWER  = "appointment-detail/answer-to-customer-notes";
    /**
     * Per-trip state starts as empty strings, not null. Values assigned later come straight from
     * models or JSON without any check.
     */
    public static String customerAddress = "";
    public static String customerName = "";
    public static String appointmentDate = "";
    public static String appointmentTime = "";
    public static String customerPhone = "";
    public static String customerEmail = "";
    public static String tripstatus = "";
    public static String tripid = "";
    public static boolean fromRegistration = false;
    /**
     * Zero until a location is stored; since 0.0, 0.0 is a real coordinate, an unset value cannot
     * be told apart by its value alone.
     */
    public static double userLatitude = 0.0;
    public static double userLongitude = 0.0;
    /**
     * Transport id is kept as a string; store duties set it to "0" in TripStartListener.
     */
    public static String customerTranportID = "";
    public static String tripAcceptReject = "";
    public static String patient_detail_id = "";
    public static String customerTranport = "";
    public static String appointmentID = "";
    public static String ticket = "";
    public static String customerID = "";
    public static String patientDetailsID = "";
    public static boolean isNeedToRefresh = true;
    public static String tripType = "";
    public static String transportFrom = "";
    public static String currentTripType = "";
    public static String currentTripID = "";
    public static String currentTranport = "";
    public static String currentAppointmentID = "";
    public static long mLastClickTime = 0;

    /**
     * Static reference to a header view; null until some screen assigns it.
     */
    public static TextView main_activity_header_title;
    /**
     * Null until an ON_GOING trip response fills it; TripStartListener resets it to null for every
     * non-completed trip.
     */
    public static JSONObject patient_information;
    public static String TAG_PIN = "pin";

    /**
     * Hides the soft keyboard through Utils.hideKeyboard.
     * @param context Context passed to call the method; callers pass their Activity.
     */
    public static void hideKeyboard(Context context) {
        // The cast throws ClassCastException when context is not an Activity, for example an
        // application context.
        Utils.hideKeyboard((Activity) context);
    }

    /**
     * Method used to load fragments.
     * @param activity Activity, in which the fragment is to be replaced.
     * @param fragment Fragment to be replaced.
     * @param backstackName Stack name.
     */
    public static void loadFragment(AppCompatActivity activity, Fragment fragment, String backstackName) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // An empty name replaces the fragment without a back stack entry, so Back does not return
        // to the previous fragment; a null name throws.
        if (backstackName.isEmpty()) {
            transaction.replace(R.id.frameLayout, fragment);
        } else {
            transaction.replace(R.id.frameLayout, fragment).addToBackStack(backstackName);
        }

        // commit schedules the transaction on the main thread rather than running it at once, and
        // throws if called after the activity has saved its state.
        transaction.commit();
    }

    /**
     * Package-private accessor, so classes outside this package cannot read the logout path.
     */
    static String getLogoutPath() {
        return LOGOUT;
    }

    /**
     * Logout method, resets the saved data.
     * @param activity Activity from which the call has been made.
     */
    public static void logOut(Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // setCancelable(false) means Back or a tap outside cannot close the dialog; only Yes or No
        // does.
        alertDialog.setTitle(activity.getString(R.string.app_name))
                .setMessage("Are you sure want logout ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new LogoutConfirmListener(activity))
                .setNegativeButton("No", new DismissDialogListener());

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }
}
