/*
 * Runs the trip screen for an appointment, delivery or store duty, reading its data from static
 * Constants fields. onCreate loads the layout. initViews shows the customer details, picks between
 * accept/reject buttons and trip controls by trip status, hands clicks to listener classes holding
 * this activity, and for non-STORE transport starts address geocoding and location tracking. Most
 * server calls build a map with user_id and access_token, post it to a Constants endpoint and pass
 * the reply to a listener class; static wrappers expose some private methods to the package.
 * Distance travelled accumulates in distanceKm, mirrored to the "KM" preference, and endTrip sends
 * it.
 */
package com.lorsator.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lorsator.Adapter.TransportModeAdapter;
import com.lorsator.App;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.TransportModeModel;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.math3.util.Precision;

public class TripActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Public and static, reassigned in each onCreate, so code elsewhere can reach the most
     * recently created trip screen through it.
     */
    public static TripActivity instance;
    static TransportModeAdapter transportModeAdapter;
    /**
     * Static overlay listing transport modes; while it is visible, onBackPressed only hides it
     * instead of leaving the screen.
     */
    public static RelativeLayout rlTransportMode;
    private ImageView headerBackImage;
    private TextView headerTitle;
    private ImageView headerImage;
    /**
     * Views left package-private are changed by listener classes, e.g. StartDutyResponseListener
     * hides cancelReasonLayout, shows bedSideImage and sets tripImage's SOS background.
     */
    ImageView tripImage;
    TextView distanceText;
    private TextView ticketText;
    ImageView bedSideImage;
    RelativeLayout progressBar;
    RelativeLayout startTripLayout;
    RelativeLayout cancelReasonLayout;
    TextView yesText;
    TextView reachedHomeText;
    ImageView acceptImage;
    ImageView rejectImage;
    EditText reasonEdit;
    TextView cancelText;
    TextView submitText;
    TextView sosText;
    ListView transportModeList;
    ArrayList<TransportModeModel> transportModes;
    private ImageView footerHomeImage;
    private ImageView footerFeedbackImage;
    private ImageView footerSettingImage;
    private ImageView footerLogoutImage;

    /**
     * Empty until initViews copies Constants.tripid for an ON_GOING trip; endTrip sends it as
     * trip_id for non-STORE trips.
     */
    String tripId = "";
    /**
     * Set true when an ON_GOING trip is opened and after a cancel-duty reply whose status is not
     * "yes".
     */
    boolean dutyActive = false;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;
    /**
     * Kilometres travelled, kept at two decimals by updateDistance; an ON_GOING trip starts from
     * the server's "kilometer" value instead of 0.
     */
    float distanceKm = 0.0f;
    /**
     * Null until onMapReady, which stores it before registering the map-loaded callback.
     */
    GoogleMap googleMap;
    /** Kept because the map's one-shot fix later replaces Utils.mLocationCallback. */
    private LocationCallback tripLocationCallback;

    SupportMapFragment mapFragment;
    double latitude, longitude;
    /**
     * Chooses what onActivityResult does after the location-settings request: retry the SOS call
     * when true, start location updates when false.
     */
    boolean sosEnabled = false;
    /**
     * volatile, so a value written on one thread is seen by reads on another without locking; the
     * address lookup runs on its own thread.
     */
    volatile LatLng customerLocation;
    String pendingStatus = "";
    boolean detailsLoaded = false;

    /**
     * These four static wrappers give other classes in the package a way to run the private
     * request and distance methods on a given activity.
     */
    static void sendTripAcceptReject(TripActivity activity, String accept, String reason) {
        activity.postTripAcceptReject(accept, reason);
    }

    static void sendCancelDuty(TripActivity activity, String status, String reason) {
        activity.postCancelDuty(status, reason);
    }

    static void sendLocationUpdate(TripActivity activity, double latitude, double longitude) {
        activity.postLocationUpdate(latitude, longitude);
    }

    static void addTravelledDistance(TripActivity activity, double latitude, double longitude) {
        activity.updateDistance(latitude, longitude);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before initViews, because findViewById returns null for views not
        // yet inflated.
        setContentView(R.layout.activity_trip);
        // Assigned before initViews, so anything started there can already reach this screen
        // through instance.
        instance = TripActivity.this;
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 matches requestPermission. Only a granted prompt goes on to
        // startLocationIfPermitted, so a denied one is not asked again.
        switch (requestCode) {
            case 100:
                if (hasLocationPermission()) {
                    startLocationIfPermitted();
                }
                break;
            // Request code 333 goes on to Utils.sosIntegration whatever the user chose, with a
            // TripResponseListener for the reply.
            case 333:
                Utils.sosIntegration(this, new TripResponseListener(this));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Both fine and coarse location must be granted; with only one of them,
     * startLocationIfPermitted prompts again.
     */
    private boolean hasLocationPermission() {
        boolean coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return coarseLocationPermission && fineLocationPermission;
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }


    /**
     * Sets the header and trip icons for Constants.customerTranport, then decides whether
     * bedSideImage shows. Example: a Car trip whose status is not ON_GOING and whose
     * tripAcceptReject is non-empty gets car icons and a visible bedSideImage; a STORE duty in the
     * same state keeps it hidden.
     */
    public void displayTransport() {
        // An unknown transport name leaves transportIndex at -1, so neither icon is changed.
        int transportIndex = -1;
        switch (Constants.customerTranport) {
            case "Bike":
                transportIndex = 0;
                break;
            case "Car":
                transportIndex = 1;
                break;
            case "Taxi":
                transportIndex = 2;
                break;
            case "STORE":
                transportIndex = 3;
                break;
        }
        switch (transportIndex) {
            case 0:
                // bike
                headerImage.setImageResource(R.drawable.ic_transport_bike);
                tripImage.setImageResource(R.drawable.ic_transport_bike);
                break;
            case 1:
                // car
                headerImage.setImageResource(R.drawable.ic_transport_car);
                tripImage.setImageResource(R.drawable.ic_transport_car);
                break;
            case 2:
                // taxi
                headerImage.setImageResource(R.drawable.ic_transport_taxi);
                tripImage.setImageResource(R.drawable.ic_transport_taxi);
                break;
            case 3:
                // store
                headerImage.setImageResource(R.drawable.ic_store);
                tripImage.setImageResource(R.drawable.ic_store);
                break;
            default:
                break;
        }
        // With no transport chosen the image is hidden whatever the trip status.
        if (Constants.customerTranport.equals("")) {
            bedSideImage.setVisibility(View.GONE);
        } else {
            if (Constants.tripstatus.equalsIgnoreCase("ON_GOING")) {
                try {
                    // Without patient information the image follows the accept/reject answer
                    // alone; an exception in the lookups below is caught before any visibility
                    // change, leaving the image as it was.
                    if (Constants.patient_information != null) {
                        // The server's "true" for is_allowend_trip ends the flow: a toast and a
                        // hidden image.
                        if (Constants.patient_information.getString("is_allowend_trip").equals("true")) {
                            Toast.makeText(this, "All step completed", Toast.LENGTH_SHORT).show();
                            bedSideImage.setVisibility(View.GONE);
                        } else if (Constants.tripType.equals("delivery")) {
                            // A delivery with no product image yet, or with one but payment not
                            // completed, shows the image only once tripAcceptReject holds an
                            // answer.
                            if (Constants.patient_information.getString("delivery_product_image").equals("")) {
                                if (Constants.tripAcceptReject.equals("")) {
                                    bedSideImage.setVisibility(View.GONE);
                                } else {
                                    bedSideImage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (Constants.patient_information.getString("payment_status").equals("COMPLETED_PAYMENT")) {
                                    Toast.makeText(this, "All step completed", Toast.LENGTH_SHORT).show();
                                    bedSideImage.setVisibility(View.GONE);
                                } else {
                                    if (Constants.tripAcceptReject.equals("")) {
                                        bedSideImage.setVisibility(View.GONE);
                                    } else {
                                        bedSideImage.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        } else {
                            if (Constants.tripAcceptReject.equals("")) {
                                bedSideImage.setVisibility(View.GONE);
                            } else {
                                bedSideImage.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (Constants.tripAcceptReject.equals("")) {
                            bedSideImage.setVisibility(View.GONE);
                        } else {
                            bedSideImage.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                // Before the trip is ON_GOING, an answered request shows the image except for
                // STORE duties.
                if (Constants.tripAcceptReject.equals("")) {
                    bedSideImage.setVisibility(View.GONE);
                } else {
                    if (Constants.customerTranport.equals("STORE")) {
                        bedSideImage.setVisibility(View.GONE);
                    } else {
                        bedSideImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back that only closes the transport overlay keeps location updates running.
        if (rlTransportMode.getVisibility() == View.VISIBLE) {
            rlTransportMode.setVisibility(View.GONE);
        } else {
            // Stops the updates of whatever callback Utils currently holds.
            Utils.stopLocationUpdates();
            // Leaving the screen also stops the trip's own tracking.
            if (tripLocationCallback != null) {
                Utils.mFusedLocationClient.removeLocationUpdates(tripLocationCallback);
            }
            // finishAffinity finishes this activity and those below it in the task sharing its
            // affinity, so Back from MainActivity does not return to the trip.
            startActivity(new Intent(TripActivity.this, MainActivity.class));
            finishAffinity();
        }
    }


    /**
     * Below API 23 no prompt is made, since permissions are granted at install time there; the
     * result arrives with code 100 in onRequestPermissionsResult.
     */
    protected void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            }, 100);
        }
    }


    /**
     * Further map setup waits for TripMapLoadedListener, which the map calls once it has finished
     * rendering.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnMapLoadedCallback(new TripMapLoadedListener(this));
    }

    /**
     * STORE duties start locally from the stored isDutyCancel flag; other transports post
     * STARTTRIP and TripStartListener handles the reply. displayTransport runs first so the icons
     * are current before either path.
     */
    public void startTrip() {
        displayTransport();
        if (Constants.customerTranport.equals("STORE")) {
            // A stored "yes" blocks the start with a toast; any other value is reset to "" and the
            // start prompt layout is shown.
            String dutyStatus = SharedPreferenceUtil.getString("isDutyCancel", "");
            if (dutyStatus.equals("yes")) {
                Toast.makeText(this, "Duty is cancel from your side.", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferenceUtil.putValue("isDutyCancel", "");
                SharedPreferenceUtil.save();
                startTripLayout.setVisibility(View.VISIBLE);
            }
        } else {
            HashMap<String, String> jsonParams = new HashMap<>();
            jsonParams.put("user_id", UserInfo.getId());
            jsonParams.put("access_token", UserInfo.getAccessToken());
            jsonParams.put("transportation_id", Constants.customerTranportID);
            jsonParams.put("schedule_duty_detail_id", Constants.appointmentID);
            // trip_for is "order_delivery" only for tripType "delivery"; every other type,
            // including empty, is sent as "appointment".
            if (Constants.tripType.equals("delivery")) {
                jsonParams.put("trip_for", "order_delivery");
            } else {
                jsonParams.put("trip_for", "appointment");
            }
            Log.d("start trip params", paramsForLog(jsonParams));
            new WebRequest().postMethodWithOutDisplay(this, Constants.STARTTRIP, jsonParams, new TripStartListener(this));

        }
    }

    /**
     * Returns the first of up to five geocoder matches. It returns null when the list is null,
     * when the list is empty (get(0) throws inside the try) or when the geocoder fails. The lookup
     * blocks, so CustomerLocationLookup runs it off the UI thread.
     */
    public LatLng getLocationFromAddress(String strAddress) {
        // Geocoder(Context) looks up names in the device's default locale.
        Geocoder coder = new Geocoder(this);
        LatLng point = null;
        try {
            List<Address> addresslist = coder.getFromLocationName(strAddress, 5);
            if (addresslist == null) {
                return null;
            }
            Address location = addresslist.get(0);
            point = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return point;
    }

    /**
     * Any resultCode from the location-settings request leads on to either the SOS retry or the
     * location start, chosen by sosEnabled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Utils.REQUEST_CHECK_SETTINGS:
                if (sosEnabled) {
                    Utils.sosIntegration(this, new TripEmptyResponseListener(this));
                } else {
                    startLocationIfPermitted();
                }
                break;
        }
    }

    /**
     * Utils.mLocationCallback is read right after initialiseLocationVariables, while it still
     * holds the callback built for TripLocationListener; startLocationIfPermitted re-initialises
     * Utils and overwrites it.
     */
    private void startLocationTracking() {
        Utils.initialiseLocationVariables(TripActivity.this, new TripLocationListener(this));
        tripLocationCallback = Utils.mLocationCallback;
        Utils.startLocationUpdates(TripActivity.this);
    }

    /**
     * With permission it re-initialises Utils with TripMyLocationListener and starts updates;
     * without it, it prompts, and a granted reply comes back here via onRequestPermissionsResult.
     */
    final void startLocationIfPermitted() {
        if (hasLocationPermission()) {
            Utils.initialiseLocationVariables(TripActivity.this, new TripMyLocationListener(this));
            Utils.startLocationUpdates(TripActivity.this);
        } else {
            requestPermission();
        }
    }

    /**
     * Finds the views before wiring listeners and filling text, so none of those steps sees a null
     * field.
     */
    private void initViews() {
        headerBackImage = (ImageView) findViewById(R.id.header_back_image);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerImage = (ImageView) findViewById(R.id.header_image);
        tripImage = (ImageView) findViewById(R.id.ivTrip);
        distanceText = (TextView) findViewById(R.id.tvDistanceTravelled);
        ticketText = (TextView) findViewById(R.id.tvAssignedTicket);
        bedSideImage = (ImageView) findViewById(R.id.ivBedSide);
        progressBar = (RelativeLayout) findViewById(R.id.rlProgressBar);
        startTripLayout = (RelativeLayout) findViewById(R.id.rl_Start_Trip_Or_Not);
        cancelReasonLayout = (RelativeLayout) findViewById(R.id.rl_Cancel_Reason);
        yesText = (TextView) findViewById(R.id.tvYes);
        reachedHomeText = (TextView) findViewById(R.id.tvReachedhome);
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        cancelText = (TextView) findViewById(R.id.tvCancel);
        submitText = (TextView) findViewById(R.id.tvSubmit);
        acceptImage = (ImageView) findViewById(R.id.ivAccept);
        rejectImage = (ImageView) findViewById(R.id.ivReject);
        rlTransportMode = (RelativeLayout) findViewById(R.id.rl_transport_mode);
        transportModeList = (ListView) findViewById(R.id.lv_transport_mode_list);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        // getMapAsync returns at once; onMapReady receives the map later on the main thread.
        mapFragment.getMapAsync(TripActivity.this);
        footerHomeImage = (ImageView) findViewById(R.id.footer_home_image);
        footerFeedbackImage = (ImageView) findViewById(R.id.footer_feedback_image);
        footerSettingImage = (ImageView) findViewById(R.id.footer_setting_image);
        footerLogoutImage = (ImageView) findViewById(R.id.footer_logout);
        sosText = (TextView) findViewById(R.id.tvSOS);
        rlTransportMode.setOnClickListener(new HideTransportModeClickListener(this));
        acceptImage.setOnClickListener(new TripAcceptClickListener(this));
        rejectImage.setOnClickListener(new TripRejectClickListener(this));
        reachedHomeText.setOnClickListener(new TripNoClickListener(this));
        cancelText.setOnClickListener(new TripDismissClickListener(this));
        yesText.setOnClickListener(new TripCancelClickListener(this));
        submitText.setOnClickListener(new TripSubmitClickListener(this));
        sosText.setOnClickListener(new TripSosClickListener(this));
        bedSideImage.setOnClickListener(new TripStartClickListener(this));
        footerHomeImage.setOnClickListener(new TripNavigateToMainListener(this));
        footerFeedbackImage.setOnClickListener(new TripNavigateToRosterListener(this));
        footerSettingImage.setOnClickListener(new TripNavigateToSettingsListener(this));
        footerLogoutImage.setOnClickListener(new TripLogoutClickListener(this));
        tripImage.setOnClickListener(new TripButtonClickListener(this));
        headerBackImage.setOnClickListener(new TripBackClickListener(this));
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        TextView customerAddrText = (TextView) findViewById(R.id.tv_address);
        TextView customerDateText = (TextView) findViewById(R.id.tv_date);
        TextView customerTimeText = (TextView) findViewById(R.id.tv_time);
        // Customer details come straight from Constants; a null value shows as empty text.
        titleText.setText(Constants.customerName);
        customerAddrText.setText(Constants.customerAddress);
        customerDateText.setText(Constants.appointmentDate);
        try {
            // Converts the 24-hour time to 12-hour form, e.g. "14:05:00" becomes "02:05 PM" in an
            // English default locale; a parse error leaves the layout's own text.
            Date intime = new SimpleDateFormat("HH:mm:ss").parse(Constants.appointmentTime);
            String output = new SimpleDateFormat("hh:mm a").format(intime);
            customerTimeText.setText(output);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        ticketText.setVisibility(View.VISIBLE);
        ticketText.setText("Ticket No: " + Constants.ticket);
        // A trip already ON_GOING reopens as active: the cancel flag is stored as "no", the trip
        // id is taken over and tripImage gets the SOS background.
        if (Constants.tripstatus.equalsIgnoreCase("ON_GOING")) {
            dutyActive = true;
            SharedPreferenceUtil.putValue("isDutyCancel", "no");
            SharedPreferenceUtil.save();
            tripId = Constants.tripid;
            tripImage.setVisibility(View.VISIBLE);
            bedSideImage.setVisibility(View.VISIBLE);
            acceptImage.setVisibility(View.GONE);
            rejectImage.setVisibility(View.GONE);
            tripImage.setBackgroundResource(R.drawable.sos_button);
            if (!Constants.currentTranport.equals("STORE")) {
                distanceText.setVisibility(View.VISIBLE);
                try {
                    // Seeds the distance from the server so updateDistance continues from it; a
                    // missing or non-numeric value is caught, leaving 0.0 and the label without
                    // distance text.
                    distanceKm = Float.parseFloat(Constants.patient_information.getString("kilometer"));
                    distanceText.setText("Distance Travelled: " + distanceKm + " kms");
                    SharedPreferenceUtil.putValue("KM", "" + distanceKm);
                    SharedPreferenceUtil.save();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else {
            // No answer yet means only accept and reject are offered; after an answer the trip
            // controls show instead.
            if (Constants.tripAcceptReject.equals("")) {
                tripImage.setVisibility(View.GONE);
                bedSideImage.setVisibility(View.GONE);
                acceptImage.setVisibility(View.VISIBLE);
                rejectImage.setVisibility(View.VISIBLE);
            } else {
                tripImage.setVisibility(View.VISIBLE);
                bedSideImage.setVisibility(View.VISIBLE);
                acceptImage.setVisibility(View.GONE);
                rejectImage.setVisibility(View.GONE);
            }
        }
        // STORE duties have no map, address or progress overlay; other transports geocode the
        // customer address on a new thread and begin tracking.
        if (Constants.customerTranport.equals("STORE")) {
            mapFragment.getView().setVisibility(View.GONE);
            headerTitle.setText("STORE");
            customerAddrText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            headerTitle.setText("Trip");
            new Thread(new CustomerLocationLookup(this)).start();
            startLocationTracking();
        }
        // Runs last, after every view it touches has been found.
        displayTransport();
    }


    /**
     * An accept value of "accept" sends "yes"; any other value sends "no". The listener receives
     * the original string to tell the two apart.
     */
    private void postTripAcceptReject(String accept, String reason) {
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("user_id", UserInfo.getId());
        jsonParams.put("access_token", UserInfo.getAccessToken());
        jsonParams.put("duty_id", Constants.appointmentID);
        jsonParams.put("reason", reason);
        if (accept.equals("accept")) {
            jsonParams.put("accept", "yes");

        } else {
            jsonParams.put("accept", "no");
        }
        Log.d("start duty params", paramsForLog(jsonParams));
        new WebRequest().postMethod(this, Constants.TRIPACCEPTREJECT, jsonParams, new TripActionResponseListener(this, accept));
    }

    final void endTrip() {
        // The choice uses Constants.currentTranport, which StartDutyResponseListener sets from
        // customerTranport. STORE duties call END_DUTY with the duty id; others call ENDTRIP with
        // tripId and the distance.
        if (Constants.currentTranport.equals("STORE")) {
            // call end duty api
            HashMap<String, String> jsonParams = new HashMap<>();
            jsonParams.put("user_id", UserInfo.getId());
            jsonParams.put("access_token", UserInfo.getAccessToken());
            jsonParams.put("schedule_duty_detail_id", Constants.appointmentID);
            Log.d("start duty params", paramsForLog(jsonParams));
            new WebRequest().postMethod(this, Constants.END_DUTY, jsonParams, new TripEndListener(this));
        } else {
            HashMap<String, String> jsonParams = new HashMap<>();
            jsonParams.put("user_id", UserInfo.getId());
            jsonParams.put("access_token", UserInfo.getAccessToken());
            jsonParams.put("trip_id", tripId);
            // Two decimals with a point in any locale, e.g. 3.456 km is sent as "3.46".
            jsonParams.put("travelled_km", String.format(Locale.US, "%.2f", distanceKm));
            jsonParams.put("appointment_id", Constants.appointmentID);
            Log.d("login params", paramsForLog(jsonParams));
            new WebRequest().postMethod(this, Constants.ENDTRIP, jsonParams, new TripEndedListener(this));
        }
    }


    /**
     * Adds the straight-line distance from the given point to
     * Constants.userLatitude/userLongitude, rounded to two decimals. Example: 1234.5 m gives
     * 1.2345 km, rounded to 1.23; added to 4.50 that is 5.73. A leg under about 5 m rounds to 0.00
     * and adds nothing.
     */
    private void updateDistance(double latitude, double longitude) {
        float distanceInKm;
        float[] distanceinMetres = new float[1];
        // The first element of the result array receives the distance in metres.
        Location.distanceBetween(latitude, longitude, Constants.userLatitude, Constants.userLongitude, distanceinMetres);
        distanceInKm = (distanceinMetres[0]) / 1000;
        distanceKm = distanceKm + Precision.round(distanceInKm, 2);
        // Rounding again trims float error from the sum, so the label and the "KM" preference stay
        // at two decimals.
        distanceKm = Precision.round(distanceKm, 2);
        distanceText.setText("Distance Travelled: " + distanceKm + " kms");
        SharedPreferenceUtil.putValue("KM", "" + distanceKm);
        SharedPreferenceUtil.save();
    }

    /**
     * Sent through the app's Volley queue rather than WebRequest, with caching off. The retry
     * policy waits 30 s, then retries once with the timeout grown by the default multiplier: 30000
     * + 30000 × 1 = 60000 ms. The full URL doubles as the request tag.
     */
    private void postLocationUpdate(double latitude, double longitude) {
        TripLocationUpdateRequest updateLocationRequest = new TripLocationUpdateRequest(this, Request.Method.POST, Constants.BASE_URL + Constants.UPDATELOCATION, new TripLocationUpdateResponseListener(this), new TripVolleyErrorListener(this), latitude, longitude);
        updateLocationRequest.setShouldCache(false);
        updateLocationRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(updateLocationRequest, Constants.BASE_URL + Constants.UPDATELOCATION);
    }

    /**
     * Also sets Constants.tripType to "delivery", which later startTrip and loadAppointmentDetails
     * calls read.
     */
    final void loadOrderDetails() {
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("user_id", UserInfo.getId());
        jsonParams.put("access_token", UserInfo.getAccessToken());
        jsonParams.put("id", Constants.appointmentID);
        jsonParams.put("type", "delivery");
        Log.d("order details params", paramsForLog(jsonParams));
        Constants.tripType = "delivery";
        new WebRequest().postMethod(this, Constants.GETDUTYDETAIL,
                jsonParams, new TripStatusListener(this));
    }

    /**
     * Posts the cancel choice to START_DUTY; StartDutyResponseListener also gets status, since a
     * "yes" reply is handled differently.
     */
    private void postCancelDuty(String status, String reason) {
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("user_id", UserInfo.getId());
        jsonParams.put("access_token", UserInfo.getAccessToken());
        jsonParams.put("schedule_duty_detail_id", Constants.appointmentID);
        jsonParams.put("cancel_type", status);
        jsonParams.put("reason", reason);
        Log.d("start duty params", paramsForLog(jsonParams));
        new WebRequest().postMethodWithOutDisplay(this, Constants.START_DUTY, jsonParams, new StartDutyResponseListener(this, status));
    }

    final void loadTransportationList() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", UserInfo.getId());
        requestParams.put("access_token", UserInfo.getAccessToken());
        new WebRequest().postMethod(this, Constants.GETTRANSPORTATIONLIST,
                requestParams, new TripTransportResponseListener(this));
    }

    /**
     * Uses Constants.currentAppointmentID and currentTripType, not appointmentID and tripType; the
     * retry dialog in StartDutyResponseListener calls it.
     */
    final void loadDutyDetails() {
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("user_id", UserInfo.getId());
        jsonParams.put("access_token", UserInfo.getAccessToken());
        jsonParams.put("id", Constants.currentAppointmentID);
        jsonParams.put("type", Constants.currentTripType);
        new WebRequest().postMethod(this, Constants.GETDUTYDETAIL,
                jsonParams, new TripDataResponseListener(this));
    }

    /**
     * Called after a non-"yes" cancel reply for non-STORE transport; type follows
     * Constants.tripType, with anything but "delivery" sent as "appointment".
     */
    final void loadAppointmentDetails() {
        // get appointment details
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("user_id", UserInfo.getId());
        jsonParams.put("access_token", UserInfo.getAccessToken());
        jsonParams.put("id", Constants.appointmentID);
        if (Constants.tripType.equals("delivery")) {
            jsonParams.put("type", "delivery");
        } else {
            jsonParams.put("type", "appointment");
        }
        Log.d("order details params", paramsForLog(jsonParams));
        new WebRequest().postMethod(this, Constants.GETDUTYDETAIL,
                jsonParams, new TripNextStepResponseListener(this));
    }

    // Request parameters without the access token, for logging
    private static String paramsForLog(HashMap<String, String> params) {
        // Works on a copy, so the map the caller sends keeps its access_token.
        HashMap<String, String> copy = new HashMap<>(params);
        copy.remove("access_token");
        return copy.toString();
    }
}
