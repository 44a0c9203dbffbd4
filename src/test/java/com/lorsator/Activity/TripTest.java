/*
 * Drives the trip activity under Robolectric the way the main screen opens it: each test signs in,
 * waits for Home to load, taps a duty row, and builds the TripActivity from the intent the main
 * screen started. press and await step the main looper in small, timed turns, fix feeds GPS fixes
 * at one longitude, and alert, ok and message read the dialogs that server replies bring. Results
 * are checked on the screen's fields and in the local API's duties and trips records. Location
 * permissions are granted before every test, and main holds the latest Home screen.
 */
package com.lorsator.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lorsator.AppTestCase;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.GeocoderShadow;
import com.lorsator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip screen as a duty opened from Home or a list shows it: accept or reject, start a trip,
 * track it, arrive, go on to the next step, and end the trip or duty.
 */
public class TripTest extends AppTestCase {

    /** Longitude of every fix; fixes 0.01 degree of latitude apart lie about 1.11 km apart. */
    private static final double LNG = 73.8415;

    /**
     * The main screen of the latest sign-in, set by the tests and helpers that start from Home.
     */
    private MainActivity main;

    @Before
    public void grantLocation() {
        // Granted before each test, since both screens use location and the fixes below must reach
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void acceptDuty() throws Exception {
        TripActivity trip = openFromHome("TCK-101");
        assertEquals("Ravi Kulkarni", ((TextView) trip.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Ticket No: TCK-101", ((TextView) trip.findViewById(R.id.tvAssignedTicket)).getText().toString());
        // The trip button stays hidden until the duty is accepted.
        assertEquals(View.GONE, trip.tripImage.getVisibility());

        press(trip.acceptImage);
        // Accepting shows the trip button once the server has replied, and marks the duty accepted
        // there.
        await(() -> trip.tripImage.getVisibility() == View.VISIBLE);
        assertEquals("yes", duty("101").getString("accepted"));
        assertEquals(View.GONE, trip.rejectImage.getVisibility());
    }

    @Test
    public void sosFromTheTripScreenReachesTheServiceAndDials() throws Exception {
        TripActivity trip = openFromHome("TCK-101");
        press(trip.findViewById(R.id.tvSOS));
        await(() -> api.records("sos").length() == 1);
        assertEquals("55", api.records("sos").getJSONObject(0).getString("user_id"));
        // getNextStartedActivity removes one intent per call, so each look skips an earlier start
        // until the dial intent turns up.
        await(() -> {
            Intent next = shadowOf(trip).getNextStartedActivity();
            return next != null && Intent.ACTION_DIAL.equals(next.getAction());
        });
    }

    @Test
    public void rejectDutyWithReasonOnly() throws Exception {
        TripActivity trip = openFromHome("TCK-101");
        press(trip.rejectImage);
        assertEquals(View.VISIBLE, trip.cancelReasonLayout.getVisibility());
        // Submitting an empty reason is refused with a toast.
        press(trip.submitText);
        assertEquals("Please enter Reason.", ShadowToast.getTextOfLatestToast());

        type(trip, R.id.et_reason, "On leave today");
        press(trip.submitText);
        // The result dialog appears only after the server reply, and by then the duty is marked
        // not accepted.
        alert();
        assertEquals("no", duty("101").getString("accepted"));
        assertEquals("Duty rejected.\nReason: On leave today\n", message());
        // OK on the result dialog returns to the main screen.
        ok();
        assertEquals(MainActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooseTransportAndStartTrip() throws Exception {
        TripActivity trip = openFromHome("TCK-102");
        press(trip.tripImage);
        // Without any fix yet, the trip button only asks the user to wait.
        assertEquals("Please wait, updating your location.", ShadowToast.getTextOfLatestToast());

        fix(18.5004);
        // The first fix hides the progress bar, and the trip button then lists transport modes.
        assertEquals(View.GONE, trip.progressBar.getVisibility());
        press(trip.tripImage);
        ListView modes = trip.transportModeList;
        // The three modes come from a server reply, so the wait checks the adapter and the row
        // count together.
        await(() -> modes.getAdapter() != null && modes.getChildCount() == 3);
        assertEquals(View.VISIBLE, trip.rlTransportMode.getVisibility());
        assertEquals("Bike", mode(modes, 0).getText().toString());
        // The second mode is sent as transportation_id 2.
        press(mode(modes, 1));

        // dutyActive turns true once the server has created the trip.
        await(() -> trip.dutyActive);
        JSONObject started = trips().getJSONObject(trips().length() - 1);
        assertEquals("102", started.getString("duty_id"));
        assertEquals("2", started.getString("transportation_id"));
        assertFalse(started.getBoolean("ended"));
    }

    @Test
    public void trackRunningTrip() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        // Fixes 0.01 degree apart are about 1.11 km apart, so two legs after the starting fix give
        // 2.22 km.
        fix(18.5104);
        await(() -> runningTrip().getJSONArray("points").length() == 1);
        fix(18.5204);
        await(() -> runningTrip().getJSONArray("points").length() == 2);

        assertEquals("Distance Travelled: 2.22 kms", trip.distanceText.getText().toString());
        assertEquals("2.22", runningTrip().getString("km"));
        // Each point is stored as a pair with latitude first.
        assertEquals(18.5204, runningTrip().getJSONArray("points").getJSONArray(1).getDouble(0), 1e-9);
        GoogleMap map = trip.googleMap;
        // The map camera follows the latest fix.
        await(() -> map.getCameraPosition().target.latitude == 18.5204);
        await(() -> map.getMarkers().size() == 2);
        assertTrue(map.getPolylines().get(0).getPoints().size() > 2);
        // The second marker is the customer's home, placed from the duty's coordinates that
        // tripFrom gave the geocoder.
        LatLng home = map.getMarkers().get(1).getPosition();
        assertEquals(duty("102").getJSONObject("patient_information").getDouble("latitude"), home.latitude, 1e-9);
        // The address lookup must not run on the main thread.
        assertFalse(GeocoderShadow.askedOnMainThread);
        // The latest latitude is also kept in shared preferences, as a string.
        assertEquals("18.5204", SharedPreferenceUtil.getString("userLatitude", ""));
    }

    @Test
    public void runningTripShowsInHeaderAndResumes() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        fix(18.5104);
        await(() -> runningTrip().getJSONArray("points").length() == 1);
        // Back from a running trip leaves the trip icon showing in the main screen's header.
        MainActivity again = backToMain(trip);

        assertEquals(View.VISIBLE, again.tripImage.getVisibility());
        // Reopening the duty resumes the trip, with the distance recorded so far and the arrival
        // button instead of accept.
        TripActivity resumed = openRow(again, "TCK-102");
        assertTrue(resumed.dutyActive);
        assertEquals("Distance Travelled: 1.11 kms", resumed.distanceText.getText().toString());
        assertEquals(View.VISIBLE, resumed.bedSideImage.getVisibility());
        assertEquals(View.GONE, resumed.acceptImage.getVisibility());
    }

    @Test
    public void backFromTheTripScreenStopsItsTracking() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        fix(18.5104);
        await(() -> runningTrip().getJSONArray("points").length() == 1);
        backToMain(trip);
        // After Back, a new fix no longer reaches the trip screen, so its last latitude stays that
        // of the earlier fix.
        fix(18.5204);
        assertEquals(18.5104, trip.latitude, 1e-9);
    }

    @Test
    public void arriveStartsDutyAndOpensPatientDetails() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        // The arrival button opens the layout that asks whether the customer was reached.
        press(trip.bedSideImage);
        assertEquals(View.VISIBLE, trip.startTripLayout.getVisibility());

        // Confirming arrival starts the duty on the server and opens patient details.
        press(trip.reachedHomeText);
        await(() -> shadowOf(trip).peekNextStartedActivity() != null);
        assertEquals("ON_GOING", duty("102").getString("trip_status"));
        assertEquals("STARTED", duty("102").getString("duty_status"));
        assertEquals(PatientDetailsActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelDutyOnArrivalThenHomeEndsItsTrip() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        press(trip.bedSideImage);
        // Choosing to cancel on arrival asks for a reason, like a rejection.
        press(trip.yesText);
        type(trip, R.id.et_reason, "Door locked");
        press(trip.submitText);
        alert();
        assertEquals("CANCELLED", duty("102").getString("duty_status"));
        assertEquals("Duty cancelled.\nReason: Door locked\n", message());

        ok();
        // After OK the main screen shows the trip icon still, since cancelling the duty did not
        // end its trip.
        MainActivity again = main(trip);
        assertEquals(View.VISIBLE, again.tripImage.getVisibility());
        // The row's start-trip icon then ends that trip and hides the header icon.
        press(row(again, "TCK-102").findViewById(R.id.iv_start_trip));
        await(() -> again.tripImage.getVisibility() == View.GONE);
        assertTrue(trips().getJSONObject(trips().length() - 1).getBoolean("ended"));
    }

    @Test
    public void nextStepFollowsDutyState() throws Exception {
        main = home();
        press(main.findViewById(R.id.iv_store_detail));
        String[][] steps = {{"TCK-202", PatientDetailsActivity.class.getName()},
                {"TCK-203", MakeOrderActivity.class.getName()}, {"TCK-204", PlaceOrderActivity.class.getName()},
                {"TCK-205", OrderDetailsActivity.class.getName() + " 402"}, {"TCK-206", "All step completed"}};
        // Each listed duty sits at a different step, and its arrival button opens the matching
        // screen, with any order_id extra appended, or says all steps are done.
        for (String[] step : steps) {
            TripActivity trip = tripFrom(main, listRow(main, step[0]));
            press(trip.bedSideImage);
            await(() -> shadowOf(trip).peekNextStartedActivity() != null
                    || "All step completed".equals(ShadowToast.getTextOfLatestToast()));
            Intent next = shadowOf(trip).getNextStartedActivity();
            // The ticket is the assertion message, so a failure names the duty whose step went
            // wrong.
            assertEquals(step[0], step[1], next == null ? ShadowToast.getTextOfLatestToast()
                    : next.getComponent().getClassName() + (next.hasExtra("order_id") ? " " + next.getStringExtra("order_id") : ""));
        }
    }

    @Test
    public void deliveryFromHomeGoesOnToDeliveryDetails() throws Exception {
        TripActivity trip = openFromHome("DLV-502");
        // A delivery duty titles the trip screen STORE.
        assertEquals("STORE", ((TextView) trip.findViewById(R.id.header_title)).getText().toString());
        press(trip.bedSideImage);
        await(() -> shadowOf(trip).peekNextStartedActivity() != null);
        Intent next = shadowOf(trip).getNextStartedActivity();
        assertEquals(DeliveryDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The delivery screen receives the order id as an extra.
        assertEquals("404", next.getStringExtra("order_id"));
    }

    @Test
    public void endTripRecordsDistanceThenHomeSaysCompleted() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        fix(18.5104);
        await(() -> runningTrip().getJSONArray("points").length() == 1);
        // A device set to a language that writes a decimal comma still sends a point.
        Locale before = Locale.getDefault();
        // A German locale writes decimals with a comma, and ending the trip must still send its
        // point.
        Locale.setDefault(Locale.GERMANY);
        press(trip.tripImage);

        await(() -> shadowOf(trip).peekNextStartedActivity() != null);
        // The default locale is restored as soon as the end has been handled.
        Locale.setDefault(before);
        JSONObject ended = trips().getJSONObject(trips().length() - 1);
        assertTrue(ended.getBoolean("ended"));
        // One leg of 0.01 degree after the starting fix gives 1.11 km.
        assertEquals("1.11", ended.getString("km"));
        assertEquals("Trip Ended\nDistance Travelled: 1.11 kms", ShadowToast.getTextOfLatestToast());

        MainActivity again = backToMain(trip);
        // Tapping a duty whose trip is complete only toasts, and no dialog stays open.
        press(row(again, "TCK-102").findViewById(R.id.ll_customer_details));
        await(() -> "Trip completed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void endClinicDuty() throws Exception {
        main = home();
        press(main.findViewById(R.id.iv_store_detail));
        TripActivity trip = tripFrom(main, listRow(main, "TCK-206"));
        // This listed duty is already active, so the trip button ends the duty instead of starting
        // a trip.
        assertTrue(trip.dutyActive);
        press(trip.tripImage);
        await(() -> "Duty Ended".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("COMPLETED", duty("206").getString("duty_status"));
    }

    @Test
    public void endTripFromMainHeader() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        fix(18.5104);
        await(() -> runningTrip().getJSONArray("points").length() == 1);
        MainActivity again = backToMain(trip);

        // The header's trip icon ends the running trip from the main screen and hides itself.
        press(again.tripImage);
        await(() -> again.tripImage.getVisibility() == View.GONE);
        assertTrue(trips().getJSONObject(trips().length() - 1).getBoolean("ended"));
        assertEquals("1.11", trips().getJSONObject(trips().length() - 1).getString("km"));
    }

    @Test
    public void distanceAddsEachLegRoundedToTenMetres() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        // The first leg is only about four metres and the second falls a little short of 0.01
        // degree, so summing legs that are each rounded to ten metres gives 1.1 km, not the 1.11
        // km of the whole stretch.
        fix(18.50044);
        fix(18.5104);
        await(() -> runningTrip().getJSONArray("points").length() == 2);
        assertEquals("Distance Travelled: 1.1 kms", trip.distanceText.getText().toString());
    }

    @Test
    public void secondTripWhileOneRunsIsRefused() throws Exception {
        MainActivity again = backToMain(startTrip("TCK-102"));
        press(again.findViewById(R.id.iv_deliveries));
        // The delivery list uses its own row layout, whose tappable part is rlMain.
        TripActivity delivery = tripFrom(again, listRow(again, R.id.lv_delivery_list, "DLV-501").findViewById(R.id.rlMain));
        fix(18.5004);
        press(delivery.tripImage);
        await(() -> delivery.transportModeList.getChildCount() == 3);
        press(mode(delivery.transportModeList, 0));

        // Picking a mode while another trip runs is refused by dialog, and no trip is created for
        // duty 501.
        assertEquals("You already started one trip, please complete old trip then start new trip.\n", message());
        assertFalse(delivery.dutyActive);
        assertFalse(trips().toString().contains("\"duty_id\":\"501\""));
    }

    @Test
    public void secondDutyWhileTripRunsLeadsBackToIt() throws Exception {
        TripActivity trip = startTrip("TCK-102");
        MainActivity again = backToMain(trip);
        press(again.findViewById(R.id.iv_store_detail));
        // Opened from the store list while the first duty's trip is still running.
        TripActivity clinic = tripFrom(again, listRow(again, "TCK-201"));
        press(clinic.tripImage);
        press(clinic.reachedHomeText);

        // Arrival at a second duty while a trip runs is refused by dialog.
        alert();
        assertEquals("You already started one trip, please complete old trip.\n", message());
        // OK leads back to the trip screen of the running duty, resetting Constants.appointmentID
        // to it and leaving the second duty pending.
        ok();
        await(() -> shadowOf(clinic).peekNextStartedActivity() != null);
        assertEquals(TripActivity.class.getName(), shadowOf(clinic).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", Constants.appointmentID);
        assertEquals("PENDING", duty("201").getString("duty_status"));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * A user's tap. The main looper runs only in the wait that follows, so a reply is not handled
     * in the same instant as the tap that sent its request.
     */
    private static void press(View view) {
        pause();
        // performClick runs the view's click listener directly, with no touch events.
        view.performClick();
    }

    /**
     * Runs the main looper until the condition holds, half a second passing at each look as it
     * does while a reply travels, so a request a reply sends is not taken for a double tap.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 300 looks, each with a 10 ms real sleep, before the test fails with an
        // AssertionError.
        for (int i = 0; i < 300; i++) {
            pause();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    private MainActivity home() throws Exception {
        // signIn returns the main screen, and loaded waits until Home has duty rows.
        return loaded(signIn());
    }

    private static MainActivity loaded(MainActivity activity) throws Exception {
        pause();
        // Home rows come from a server reply, so the wait requires at least one.
        await(() -> ((ViewGroup) activity.findViewById(R.id.ll_customers_details)).getChildCount() > 0);
        return activity;
    }

    private TripActivity openFromHome(String ticket) throws Exception {
        main = home();
        // Also replaces main with the fresh Home screen.
        return openRow(main, ticket);
    }

    private TripActivity openRow(MainActivity activity, String ticket) throws Exception {
        // Taps the customer-details part of the Home row, the part that opens the duty.
        return tripFrom(activity, row(activity, ticket).findViewById(R.id.ll_customer_details));
    }

    /** Taps a duty, then opens the trip screen it starts, the customer's address known to the geocoder. */
    private TripActivity tripFrom(Activity activity, View duty) throws Exception {
        press(duty);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The tap has set Constants.appointmentID, so the duty's coordinates can be looked up from
        // the server records.
        JSONObject customer = duty(Constants.appointmentID).getJSONObject("patient_information");
        // The address must be placed before the trip screen is built, since the screen looks it up
        // while starting.
        GeocoderShadow.place(Constants.customerAddress,
                customer.getDouble("latitude"), customer.getDouble("longitude"));
        // Built from the intent the tapped screen started, so it gets the same extras.
        TripActivity trip = Robolectric.buildActivity(TripActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Lets replies and callbacks queued during setup run before the test uses the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return trip;
    }

    /** Opens the duty from Home, waits for a fix at the start and starts a trip by car. */
    private TripActivity startTrip(String ticket) throws Exception {
        TripActivity trip = openFromHome(ticket);
        // A starting fix is needed before the trip button lists modes.
        fix(18.5004);
        press(trip.tripImage);
        await(() -> trip.transportModeList.getChildCount() == 3);
        // Position 1 is the second mode, sent as transportation_id 2.
        press(mode(trip.transportModeList, 1));
        await(() -> trip.dutyActive);
        return trip;
    }

    /** Back from the trip screen to the main screen it starts, with Home loaded. */
    private static MainActivity backToMain(TripActivity trip) throws Exception {
        // Back on the trip screen starts the main screen, which main then builds.
        trip.onBackPressed();
        return main(trip);
    }

    /** The main screen the trip screen has started, with Home loaded. */
    private static MainActivity main(TripActivity trip) throws Exception {
        // Removes the started intent from the queue; anything other than the main screen fails the
        // test.
        Intent next = shadowOf(trip).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return loaded(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    private static View row(MainActivity activity, String ticket) {
        // Searches the three Home sections in turn, matching the title text "Ticket: " plus the
        // ticket.
        for (int id : new int[]{R.id.ll_customers_details, R.id.ll_store_details, R.id.ll_deliveries_details}) {
            ViewGroup rows = activity.findViewById(id);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals("Ticket: " + ticket)) {
                    return rows.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no Home row " + ticket);
    }

    /** The tappable part of a listed duty, scrolled into view. */
    private static View listRow(MainActivity activity, String ticket) throws Exception {
        return listRow(activity, R.id.lv_customers_details, ticket).findViewById(R.id.ll_customer_details);
    }

    private static View listRow(MainActivity activity, int listId, String ticket) throws Exception {
        // The list and its adapter may arrive only after a server reply.
        await(() -> activity.findViewById(listId) != null && ((ListView) activity.findViewById(listId)).getAdapter() != null);
        ListView list = activity.findViewById(listId);
        for (int p = 0; p < list.getCount(); p++) {
            // Scrolls to each position and runs the looper so that row is laid out; only rows on
            // screen exist as children.
            list.setSelection(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Delivery rows carry their ticket in a different title field than customer rows.
                TextView title = child.findViewById(listId == R.id.lv_delivery_list ? R.id.tv_store_title : R.id.tv_title);
                if (title.getText().toString().equals("Ticket: " + ticket)) {
                    return child;
                }
            }
        }
        throw new AssertionError("no listed " + ticket);
    }

    private static TextView mode(ListView modes, int position) {
        // The mode's radio button inside the row; clicking it chooses that mode.
        return modes.getChildAt(position).findViewById(R.id.rbtn_mode);
    }

    /** A GPS fix at this latitude. */
    private static void fix(double latitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(LNG);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the location listeners registered with the shadow
        // LocationManager.
        shadowOf(manager).simulateLocation(location);
        pause();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message dialog on screen, once a reply has brought it. */
    private static AlertDialog alert() throws Exception {
        // The dialog class is the support library's AlertDialog, which these screens use.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok() throws Exception {
        press(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs whatever the button's handler queued, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() throws Exception {
        // The dialog's message is read from the platform's standard message view.
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    private JSONObject duty(String id) throws Exception {
        JSONArray duties = api.records("duties");
        for (int i = 0; i < duties.length(); i++) {
            // Matches on the id, not the ticket; a missing duty fails the test.
            if (duties.getJSONObject(i).getString("id").equals(id)) {
                return duties.getJSONObject(i);
            }
        }
        throw new AssertionError("no duty " + id);
    }

    private JSONArray trips() {
        return api.records("trips");
    }

    private JSONObject runningTrip() throws Exception {
        for (int i = 0; i < trips().length(); i++) {
            // The first trip not yet ended; trips() re-reads the server records on every call.
            if (!trips().getJSONObject(i).getBoolean("ended")) {
                return trips().getJSONObject(i);
            }
        }
        throw new AssertionError("no running trip");
    }
}
