/*
 * Shows the home screen: a header text and three stacks of appointment rows, for customer visits,
 * store visits and deliveries, which refreshAppointmentLists builds from the public lists
 * customerDetails, storeDetails and deliveriesDetails. onCreateView inflates the layout, publishes
 * the fragment in the static instance and wires the header and buttons in initViews. onResume
 * posts refreshTask after 100 ms and onPause removes it. loadRecentRecords asks the server for the
 * latest two records and hands the reply to HomeDataListener. Rows still waiting for their
 * appointment get a one-second countdown, and every countdown started is kept in timers so
 * cancelTimers can stop them before a rebuild and on pause. fetchAppointmentDetail,
 * fetchDeliveryDetail and endTrip send the detail and trip-end requests, and showFragment swaps
 * the content frame; being package-private, they are reachable from the listener classes in this
 * package.
 */
package com.lorsator.Fragment;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.CustomerDetails;
import com.lorsator.Model.DeliveriesDetails;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HomeFragment extends Fragment {
    /**
     * Set in onCreateView, so it points at the fragment whose view was created last; nothing in
     * this class clears it.
     */
    public static HomeFragment instance;
    /**
     * Static so other classes can reach the transport-mode panel; reassigned on each initViews,
     * and a tap on it goes to HideTransportModeClickListener.
     */
    public static RelativeLayout rlTransportMode;
    /**
     * Filled in initViews from the host activity's location service; being static, it is shared by
     * every instance.
     */
    private static LocationManager locationManager;
    View rootView;
    TextView homeText;
    ImageView customerDetailButton, storeDetailButton, deliveriesButton;
    ListView transportModeList;
    LinearLayout customersLayout, storeLayout, deliveriesLayout;
    /**
     * Public, so code outside the class can replace or fill these lists; refreshAppointmentLists
     * reads each entry by index and hands the same index to the row listeners.
     */
    public ArrayList<CustomerDetails> customerDetails;
    public ArrayList<CustomerDetails> storeDetails;
    /**
     * Read by the delivery rows and by fetchDeliveryDetail; initViews does not create it, so it
     * has to be set before either of them runs.
     */
    public ArrayList<DeliveriesDetails> deliveriesDetails;
    /**
     * Every countdown started for the rows now on screen; cancelTimers stops them and empties the
     * list.
     */
    private ArrayList<CountDownTimer> timers;
    private CountDownTimer firstTimer;
    private CountDownTimer secondTimer;
    /**
     * Created with the looper of the thread that builds the fragment; refreshTask is the only
     * thing posted to it.
     */
    Handler handler = new Handler();
    /**
     * Holds this fragment; onResume posts it and onPause removes any pending run.
     */
    Runnable refreshTask = new RefreshRunnable(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Replaces any earlier fragment in the static field each time a view is created.
        instance = this;

        Constants.isNeedToRefresh = true;

        // Has to follow the inflate above, since initViews looks every view up in rootView.
        initViews();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a refresh still waiting out onResume's 100 ms delay, so a quick pause never lets
        // it run afterwards.
        handler.removeCallbacks(refreshTask);
        // The refresh on resume starts the countdowns again.
        cancelTimers();
    }

    private void cancelTimers() {
        // Nulls are skipped, which covers the two empty slots added in initViews; after clear()
        // the list holds only timers started by the next rebuild.
        for (CountDownTimer timer : timers) {
            if (timer != null) {
                timer.cancel();
            }
        }
        timers.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first show after onCreateView, so the lists are
        // refreshed each time the screen comes back.
        handler.postDelayed(refreshTask, 100L);
    }

    private void initViews() {
        // The header views are static fields of MainActivity, so that activity must have set them
        // up before this fragment's view is created.
        MainActivity.headerBackImage.setVisibility(View.INVISIBLE);
        MainActivity.headerTitle.setText("Home");
        MainActivity.headerImage.setImageResource(R.drawable.home_header);

        homeText = (TextView) rootView.findViewById(R.id.tv_home_text);

        // Html.fromHtml renders the font tag as a coloured span, so only the first phrase takes
        // that colour.
        String text = "<font color='#913391'>View patient Home Consultation  </font>" +
                " and the details of the customer and timing.";
        homeText.setText(Html.fromHtml(text));

        customersLayout = (LinearLayout) rootView.findViewById(R.id.ll_customers_details);
        storeLayout = (LinearLayout) rootView.findViewById(R.id.ll_store_details);
        deliveriesLayout = (LinearLayout) rootView.findViewById(R.id.ll_deliveries_details);
        rlTransportMode = (RelativeLayout) rootView.findViewById(R.id.rl_transport_mode);
        transportModeList = (ListView) rootView.findViewById(R.id.lv_transport_mode_list);

        // Fresh empty lists on every view creation, so a new view starts with no customer or store
        // rows.
        customerDetails = new ArrayList<>();
        storeDetails = new ArrayList<>();

        // Starts with two null slots. The countdown helpers add each timer they start, and
        // cancelTimers stops them all.
        timers = new ArrayList<>();

        timers.add(firstTimer);
        timers.add(secondTimer);

        customerDetailButton = (ImageView) rootView.findViewById(R.id.iv_cust_detail);
        storeDetailButton = (ImageView) rootView.findViewById(R.id.iv_store_detail);
        deliveriesButton = (ImageView) rootView.findViewById(R.id.iv_deliveries);

        // getActivity is non-null here because initViews runs from onCreateView, while the
        // fragment is attached.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Each listener set below is given this fragment so it can reach the fragment's fields and
        // methods.
        rlTransportMode.setOnClickListener(new HideTransportModeClickListener(this));

        {
            customerDetailButton.setOnClickListener(new HomeConsultationClickListener(this));
            storeDetailButton.setOnClickListener(new HomeClinicConsultationClickListener(this));
            deliveriesButton.setOnClickListener(new FittingAppointmentClickListener(this));
        }

        // The back image was just made invisible, but it still gets a listener.
        MainActivity.headerBackImage.setOnClickListener(new BackPressClickListener(this));

    }

    // Copy of the request params without the access token, for logging.
    private static HashMap<String, String> withoutToken(HashMap<String, String> params) {
        // Copies first so the map sent to the server keeps its access_token; only the logged copy
        // loses it.
        HashMap<String, String> copy = new HashMap<>(params);
        copy.remove("access_token");
        return copy;
    }

    /**
     * Sends user id, token and max_records of 2 to GETFIRSTTWORECORDS, with the reply going to
     * HomeDataListener, which holds this fragment. The count is the string "2" because params maps
     * strings to strings.
     */
    final void loadRecentRecords() {

        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("max_records", "2");
        Log.d("Params", withoutToken(params).toString());

        WebRequest webRequest = new WebRequest();
        webRequest.postMethod(HomeFragment.this.getActivity(), Constants.GETFIRSTTWORECORDS, params, new HomeDataListener(this));
    }

    /**
     * Rebuilds all three row stacks from the current lists. Each stack runs in its own try, so a
     * bad entry, such as an unparsable time or a null field, stops only the remaining rows of that
     * stack; rows already added stay, and the following stacks are still built.
     */
    final void refreshAppointmentLists() {
        // The rows are rebuilt below, so the countdowns of the old rows stop.
        cancelTimers();

        try {
            // customers
            {
                customersLayout.removeAllViews();
                for (int i = 0; i < customerDetails.size(); i++) {
                    // The inflater comes from MainActivity.instance rather than from this
                    // fragment, so that activity instance has to exist.
                    final LayoutInflater inflater = (LayoutInflater) MainActivity.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view;
                    // Rows alternate layouts by index: 0 uses the left layout, 1 the right, 2 the
                    // left again.
                    if (i % 2 == 0) {
                        // Inflated with no parent, so the XML root's layout parameters are
                        // dropped; addView below supplies MATCH_PARENT width and height.
                        view = inflater.inflate(R.layout.cs_item_left, null);
                    } else {
                        view = inflater.inflate(R.layout.cs_item_right, null);
                    }

                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_start_trip);
                    imageView.setVisibility(View.VISIBLE);
                    // The listener keeps index i into customerDetails, not the entry itself.
                    imageView.setOnClickListener(new CustomerClickListener(this, i));

                    // Exact, case-sensitive match: "true" gives the sos background, while "TRUE"
                    // or any other value gives the green one; a null value throws and ends this
                    // stack.
                    if (customerDetails.get(i).getIs_allowend_trip().equals("true")) {
                        imageView.setBackgroundResource(R.drawable.sos_button);
                    } else {
                        imageView.setBackgroundResource(R.drawable.green_button);
                    }
                    imageView.setImageResource(R.drawable.home_header);

                    LinearLayout customerDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_customer_details);
                    customerDetailsLayout.setOnClickListener(new CustomerItemClickListener(this, i));

                    TextView tvTime = (TextView) view.findViewById(R.id.tv_time_duration);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    TextView tvConveyance = (TextView) view.findViewById(R.id.tvConveyanceAmount);
                    TextView tvOutstanding = (TextView) view.findViewById(R.id.tvOutstandingAmount);
                    TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
                    TextView tvTimeAppointment = (TextView) view.findViewById(R.id.tv_time);
                    TextView tvDateAppointment = (TextView) view.findViewById(R.id.tv_date);
                    TextView tvAppointmentIn = (TextView) view.findViewById(R.id.tvAppointmentIn);
                    tvAppointmentIn.setVisibility(View.VISIBLE);
                    TextView tvStoreDetails = (TextView) view.findViewById(R.id.tv_store_details);
                    tvStoreDetails.setVisibility(View.VISIBLE);

                    tvTitle.setText("Ticket: " + customerDetails.get(i).getTicket());
                    tvStoreDetails.setText("Name: " + customerDetails.get(i).getCustomer_name());

                    // Six fields joined with ", "; a null field is printed as the word null.
                    tvAddress.setText("Address: " + customerDetails.get(i).getAddress() + ", " +
                                      customerDetails.get(i).getArea() + ", " +
                                      customerDetails.get(i).getCity() + ", " +
                                      customerDetails.get(i).getState() + ", " +
                                      customerDetails.get(i).getCountry() + ", " +
                                      customerDetails.get(i).getPincode());

                    tvConveyance.setVisibility(View.GONE);
                    tvOutstanding.setVisibility(View.GONE);
                    tvDateAppointment.setText(customerDetails.get(i).getAppointment_date());
                    // The time has to match HH:mm:ss and is shown in 12-hour form, so "14:05:00"
                    // becomes "02:05 PM" (the marker text follows the default locale). A
                    // ParseException, or a null time, ends this stack before the row is added.
                    Date date = new SimpleDateFormat("HH:mm:ss").parse(customerDetails.get(i).getAppointment_time());
                    tvTimeAppointment.setText(new SimpleDateFormat("hh:mm a").format(date));

                    // Case is ignored, so "started" also counts; a started row shows "In Progress"
                    // and gets no countdown.
                    if (customerDetails.get(i).getStatus().equalsIgnoreCase(("STARTED"))) {

                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText("In Progress");
                        tvAppointmentIn.setVisibility(View.GONE);

                    } else {

                        tvTime.setVisibility(View.GONE);
                        tvAppointmentIn.setVisibility(View.VISIBLE);

                        // Starts a countdown and adds it to timers; the row is added only after
                        // this returns, so a parse failure here leaves the row out.
                        couputeTimeDifference(i, tvAppointmentIn, customerDetails);
                    }

                    customersLayout.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Customers Details", "Exception in Customers Details");
        }

        try {
            // store
            {
                storeLayout.removeAllViews();
                // Same row structure as the customer stack, but with the store icon, the store
                // name in place of the address, and the store countdown.
                for (int i = 0; i < storeDetails.size(); i++) {
                    final LayoutInflater inflater = (LayoutInflater) MainActivity.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view;
                    if (i % 2 == 0) {
                        view = inflater.inflate(R.layout.cs_item_left, null);
                    } else {
                        view = inflater.inflate(R.layout.cs_item_right, null);
                    }

                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_start_trip);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new HomeStoreClickListener(this, i));

                    if (storeDetails.get(i).getIs_allowend_trip().equals("true")) {
                        imageView.setBackgroundResource(R.drawable.sos_button);
                    } else {
                        imageView.setBackgroundResource(R.drawable.green_button);
                    }
                    imageView.setImageResource(R.drawable.ic_store);

                    LinearLayout customerDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_customer_details);
                    customerDetailsLayout.setOnClickListener(new HomeStoreTapListener(this, i));

                    TextView tvTime = (TextView) view.findViewById(R.id.tv_time_duration);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    TextView tvConveyance = (TextView) view.findViewById(R.id.tvConveyanceAmount);
                    TextView tvOutstanding = (TextView) view.findViewById(R.id.tvOutstandingAmount);
                    TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
                    TextView tvTimeAppointment = (TextView) view.findViewById(R.id.tv_time);
                    TextView tvDateAppointment = (TextView) view.findViewById(R.id.tv_date);
                    TextView tvAppointmentIn = (TextView) view.findViewById(R.id.tvAppointmentIn);
                    tvAppointmentIn.setVisibility(View.VISIBLE);
                    TextView tvStoreDetails = (TextView) view.findViewById(R.id.tv_store_details);
                    tvStoreDetails.setVisibility(View.VISIBLE);

                    tvTitle.setText("Ticket: " + storeDetails.get(i).getTicket());
                    tvStoreDetails.setText("Name: " + storeDetails.get(i).getCustomer_name());

                    tvAddress.setText("Store: " + storeDetails.get(i).getStore_name());

                    tvConveyance.setVisibility(View.GONE);
                    tvOutstanding.setVisibility(View.GONE);
                    tvDateAppointment.setText(storeDetails.get(i).getAppointment_date());
                    Date date = new SimpleDateFormat("HH:mm:ss").parse(storeDetails.get(i).getAppointment_time());
                    tvTimeAppointment.setText(new SimpleDateFormat("hh:mm a").format(date));

                    if (storeDetails.get(i).getStatus().equalsIgnoreCase(("STARTED"))) {

                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText("In Progress");
                        tvAppointmentIn.setVisibility(View.GONE);

                    } else {

                        tvTime.setVisibility(View.GONE);
                        tvAppointmentIn.setVisibility(View.VISIBLE);

                        // Passes storeDetails; the helper's parameter is named customerDetails but
                        // indexes whatever list it receives.
                        couputeTimeDifferenceForStore(i, tvAppointmentIn, storeDetails);
                    }

                    storeLayout.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Customers Details", "Exception in Customers Details");
        }

        try {
            // deliveries
            {
                deliveriesLayout.removeAllViews();
                // Delivery rows show the phone number and outstanding amount and start no
                // countdown, so they add nothing to timers.
                for (int i = 0; i < deliveriesDetails.size(); i++) {
                    final LayoutInflater inflater = (LayoutInflater) MainActivity.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view;
                    if (i % 2 == 0) {
                        view = inflater.inflate(R.layout.cs_item_left, null);
                    } else {
                        view = inflater.inflate(R.layout.cs_item_right, null);
                    }

                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_start_trip);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new HomeDeliveryClickListener(this, i));

                    if (deliveriesDetails.get(i).getIs_allowend_trip().equals("true")) {
                        imageView.setBackgroundResource(R.drawable.sos_button);
                    } else {
                        imageView.setBackgroundResource(R.drawable.green_button);
                    }
                    // A duty_type of exactly "STORE" picks the store icon here and the store name
                    // for the address line below; any other value gets the home icon and the full
                    // address.
                    if (deliveriesDetails.get(i).getDuty_type().equals("STORE")) {
                        imageView.setImageResource(R.drawable.ic_store);
                    } else {
                        imageView.setImageResource(R.drawable.home_header);
                    }

                    LinearLayout customerDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_customer_details);
                    customerDetailsLayout.setOnClickListener(new HomeDeliveryTapListener(this, i));

                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    TextView tvConveyance = (TextView) view.findViewById(R.id.tvConveyanceAmount);
                    TextView tvOutstanding = (TextView) view.findViewById(R.id.tvOutstandingAmount);
                    TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
                    TextView tvTimeAppointment = (TextView) view.findViewById(R.id.tv_time);
                    TextView tvDateAppointment = (TextView) view.findViewById(R.id.tv_date);
                    TextView tvCustName = (TextView) view.findViewById(R.id.tv_cust_phone);
                    TextView tvStoreDetails = (TextView) view.findViewById(R.id.tv_store_details);
                    tvCustName.setVisibility(View.VISIBLE);
                    tvStoreDetails.setVisibility(View.VISIBLE);

                    tvTitle.setText("Ticket: " + deliveriesDetails.get(i).getTicket());
                    tvCustName.setText("Mobile No: " + deliveriesDetails.get(i).getCustomer_phone());
                    tvStoreDetails.setText("Name: " + deliveriesDetails.get(i).getCustomer_name());
                    if (deliveriesDetails.get(i).getDuty_type().equals("STORE")) {
                        tvAddress.setText("Store: " + deliveriesDetails.get(i).getStore_name());
                    } else {
                        tvAddress.setText("Address: " + deliveriesDetails.get(i).getAddress() + ", " +
                                deliveriesDetails.get(i).getArea() + ", " +
                                deliveriesDetails.get(i).getCity() + ", " +
                                deliveriesDetails.get(i).getState() + ", " +
                                deliveriesDetails.get(i).getCountry() + ", " +
                                deliveriesDetails.get(i).getPincode());
                    }

                    tvTimeAppointment.setText(deliveriesDetails.get(i).getAppointment_time());
                    tvDateAppointment.setText(deliveriesDetails.get(i).getAppointment_date());
                    tvOutstanding.setText("Outstanding Amount: " + deliveriesDetails.get(i).getOutstanding_amount());
                    tvConveyance.setVisibility(View.GONE);

                    // Same HH:mm:ss to 12-hour conversion as the other stacks; a failure ends the
                    // delivery stack before this row is added.
                    Date date = new SimpleDateFormat("HH:mm:ss").parse(deliveriesDetails.get(i).getAppointment_time());
                    tvTimeAppointment.setText(new SimpleDateFormat("hh:mm a").format(date));

                    deliveriesLayout.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Deliveries Details", "Exception in Store Details");
        }
    }

    /**
     * Turns the entry's date and time into the milliseconds left until the appointment and starts
     * a countdown with one-second ticks. The combined text has to match dd-MM-yyyy HH:mm:ss; an
     * appointment 90 seconds ahead gives 90000 ms, about 90 ticks, and a past one gives a negative
     * duration. A ParseException goes to the caller's try.
     */
    private void couputeTimeDifference(final int position, final TextView tvAppointmentIn, ArrayList<CustomerDetails> customerDetails) throws ParseException {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date fromDate = simpleDateFormat.parse(customerDetails.get(position).getAppointment_date() + " " + customerDetails.get(position).getAppointment_time());

        // The timer is given this row's tvAppointmentIn to update.
        final CountDownTimer timerHomeConsultation = new HomeConsultationCountdownTimer(this, fromDate.getTime() - System.currentTimeMillis(), 1000L, tvAppointmentIn).start();

        // Kept so the next refresh, or leaving Home, stops it.
        timers.add(timerHomeConsultation);
    }

    /**
     * Store version of couputeTimeDifference, the same steps except that it starts a
     * ClinicConsultationCountdownTimer; it receives storeDetails through its customerDetails
     * parameter.
     */
    private void couputeTimeDifferenceForStore(final int position, final TextView tvAppointmentIn, ArrayList<CustomerDetails> customerDetails) throws ParseException {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date fromDate = simpleDateFormat.parse(customerDetails.get(position).getAppointment_date() + " " + customerDetails.get(position).getAppointment_time());

        final CountDownTimer timerStore = new ClinicConsultationCountdownTimer(this, fromDate.getTime() - System.currentTimeMillis(), 1000L, tvAppointmentIn).start();

        timers.add(timerStore);
    }

    /**
     * Requests the detail of one appointment. position indexes the list passed in, not the field.
     */
    final void fetchAppointmentDetail(int position, ArrayList<CustomerDetails> customerDetails) {

        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        // An out-of-range position throws here, before any dialog is shown or request sent.
        params.put("id", customerDetails.get(position).getId());
        params.put("type", "appointment");
        Log.d("order details params", withoutToken(params).toString());

        // The shared trip type is set before the request leaves, so it already reads appointment
        // when the reply arrives.
        Constants.tripType = "appointment";

        // The progress dialog is opened here, before the request goes out through
        // postMethodWithoutDialog.
        Utils.displayProgressDialog(getActivity());
        WebRequest webRequest = new WebRequest();
        // HomeTripStartListener gets the same list and position, so it can read the entry this
        // request was made for.
        webRequest.postMethodWithoutDialog(HomeFragment.this.getActivity(), Constants.GETDUTYDETAIL, params, new HomeTripStartListener(this, customerDetails, position));
    }

    /**
     * Delivery counterpart of fetchAppointmentDetail, with type "delivery". position indexes
     * deliveriesDetails.
     */
    final void fetchDeliveryDetail(int position) {

        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        // position has to be valid in deliveriesDetails, and the list has to be set, or this
        // throws before the dialog opens.
        params.put("id", deliveriesDetails.get(position).getId());
        params.put("type", "delivery");
        Log.d("order details params", withoutToken(params).toString());

        Constants.tripType = "delivery";

        Utils.displayProgressDialog(getActivity());

        WebRequest webRequest = new WebRequest();
        // DeliveryTripStartListener gets only the position and this fragment, so it reads
        // deliveriesDetails at reply time.
        webRequest.postMethodWithoutDialog(HomeFragment.this.getActivity(), Constants.GETDUTYDETAIL, params, new DeliveryTripStartListener(this, position));
    }

    /**
     * Ends the current trip with one of two requests, chosen by Constants.currentTranport. For
     * exactly "STORE" it posts END_DUTY with Constants.appointmentID and uses neither argument;
     * for anything else it posts ENDTRIP with the trip id, the travelled distance and the
     * appointment id.
     */
    final void endTrip(String id, String localDistance) {
        // call api
        if (Constants.currentTranport.equals("STORE")) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("user_id", UserInfo.getId());
            params.put("access_token", UserInfo.getAccessToken());
            // Store duties are closed by appointment id alone; no distance is sent.
            params.put("schedule_duty_detail_id", Constants.appointmentID);
            Log.d("start duty params", withoutToken(params).toString());

            WebRequest webRequest = new WebRequest();
            webRequest.postMethod(HomeFragment.this.getActivity(), Constants.END_DUTY, params, new TripEndedListener(this));
        } else {
            // a stored distance takes precedence over the passed one
            if (!SharedPreferenceUtil.getString("KM", "").equals("")) {
                localDistance = SharedPreferenceUtil.getString("KM", "");
            }

            final HashMap<String, String> params = new HashMap<>();
            params.put("user_id", UserInfo.getId());
            params.put("access_token", UserInfo.getAccessToken());
            params.put("trip_id", id);
            // localDistance may already hold the stored KM value here, and the same value goes to
            // TripEndDistanceListener, so the listener sees what was sent.
            params.put("travelled_km", localDistance);
            params.put("appointment_id", Constants.appointmentID);
            Log.d("login params", withoutToken(params).toString());

            WebRequest webRequest = new WebRequest();
            webRequest.postMethod(HomeFragment.this.getActivity(), Constants.ENDTRIP, params, new TripEndDistanceListener(this, localDistance));
        }
    }

    /**
     * Replaces whatever is in R.id.frameLayout with fragment. An empty name replaces without a
     * back-stack entry; any other name is pushed under that name, so Back returns to the previous
     * screen. A null name throws NullPointerException.
     */
    final void showFragment(Fragment fragment, String name) {
        FragmentTransaction fragmentTransaction = HomeFragment.this.getFragmentManager().beginTransaction();

        if (name.isEmpty()) {
            fragmentTransaction.replace(R.id.frameLayout, fragment);
        } else {
            fragmentTransaction.replace(R.id.frameLayout, fragment).addToBackStack(name);
        }
        // commit schedules the change, which runs on a later pass of the main thread rather than
        // before this returns.
        fragmentTransaction.commit();
    }


}
