/*
 * Checks the Home screen and its duty lists against the local API's seed data after a real
 * sign-in. home() grants location, signs in and waits for Home's first load. list() waits for a
 * list's adapter, and row() scrolls a list until it finds the row with a given ticket. The tests
 * read the rendered text of rows, the visibility of arrows and icons, toasts, and the statics set
 * when a duty is opened.
 */
package com.lorsator.Fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Activity.TripActivity;
import com.lorsator.AppTestCase;
import com.lorsator.Constants.Constants;
import com.lorsator.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home overview, the duty lists reached from Home and Roster, and opening a duty from a list.
 */
public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsTodaysDutiesWithCountdownsAndNoRunningTrip() throws Exception {
        // Returns only after the home consultation container holds at least one row.
        MainActivity main = home();

        ViewGroup field = main.findViewById(R.id.ll_customers_details);
        assertEquals(2, field.getChildCount());
        assertEquals("Ticket: TCK-101", text(field.getChildAt(0), R.id.tv_title));
        assertEquals("Name: Ravi Kulkarni", text(field.getChildAt(0), R.id.tv_store_details));
        assertEquals("Address: 12 Lake View Road, Kothrud, Pune, Maharashtra, India, 411038",
                text(field.getChildAt(0), R.id.tv_address));
        // The pattern has no day part and needs two digits each for hours, minutes and seconds, so
        // both of today's consultations must be under a day away.
        for (int i = 0; i < 2; i++) {
            assertTrue(text(field.getChildAt(i), R.id.tvAppointmentIn)
                    .matches("Home Consultation in:\n\\d\\dhr \\d\\dm \\d\\ds"));
        }
        ViewGroup store = main.findViewById(R.id.ll_store_details);
        assertEquals(2, store.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("In Progress", text(store.getChildAt(i), R.id.tv_time_duration));
            assertTrue(text(store.getChildAt(i), R.id.tv_address).startsWith("Store: "));
        }
        ViewGroup deliveries = main.findViewById(R.id.ll_deliveries_details);
        assertEquals(2, deliveries.getChildCount());
        View delivery = deliveries.getChildAt(0);
        // The test accepts the two delivery rows in either order and picks the one titled DLV-503.
        if (!text(delivery, R.id.tv_title).equals("Ticket: DLV-503")) {
            delivery = deliveries.getChildAt(1);
        }
        assertEquals("Outstanding Amount: 10000.00", text(delivery, R.id.tvOutstandingAmount));
        assertEquals("Mobile No: 9820000015", text(delivery, R.id.tv_cust_phone));
        // The trip icon stays hidden while no trip is running.
        assertEquals(View.GONE, main.findViewById(R.id.ivTrip).getVisibility());
    }

    @Test
    public void countdownShowsWholeDaysHoursBelowTwentyFourAndMinutes() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // 61 days is 1464 hours; adding 2 hours gives 1466, which is 87960 minutes, plus 3 makes
        // 87963 minutes. That is 5,277,780,000 ms, which is past int range, hence the long
        // literal.
        long daysAndTwoHours = ((61 * 24 + 2) * 60 + 3) * 60_000L;
        // onTick is called directly, so no timer is started. Once days are shown, seconds are
        // dropped and hours keep two digits.
        new HomeConsultationCountdownTimer(null, 0, 1000, view).onTick(daysAndTwoHours);
        assertEquals("Home Consultation in:\n61d 02hr 03m", view.getText().toString());
        // Adding 90 minutes turns 02hr 03m into 03hr 33m, so the hours carry past the minutes
        // correctly.
        new ClinicConsultationCountdownTimer(null, 0, 1000, view).onTick(daysAndTwoHours + 90 * 60_000L);
        assertEquals("Clinic Consultation in:\n61d 03hr 33m", view.getText().toString());
    }

    @Test
    public void leavingHomeStopsItsCountdownsAndALateReplyIsDropped() throws Exception {
        MainActivity main = home();
        TextView countdown = ((ViewGroup) main.findViewById(R.id.ll_customers_details)).getChildAt(0)
                .findViewById(R.id.tvAppointmentIn);
        tap(main.findViewById(R.id.footer_setting_image));
        // After leaving Home, 5 s of clock and an idle must leave the text unchanged; a countdown
        // still running would have ticked.
        String shown = countdown.getText().toString();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        idle();
        assertEquals(shown, countdown.getText().toString());

        // Home is tapped again just as the new Home's first load goes out, which closes that Home.
        tap(main.findViewById(R.id.footer_home_image));
        // Holds the Home that is about to be replaced, so its fields can be checked after it is
        // gone.
        HomeFragment left = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        pause();
        // Clicked without the idle that tap() adds, so the first Home's load is still outstanding
        // when the second Home replaces it.
        main.findViewById(R.id.footer_home_image).performClick();
        // The reply does reach the old fragment, but by then it has no activity, so it must not
        // touch the screen. loaded(main) then shows the newest Home still fills in.
        waitFor(() -> !left.customerDetails.isEmpty());
        assertNull(left.getActivity());
        loaded(main);
    }

    @Test
    public void homeConsultationListFromHomeScrollsPastFiveRows() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.iv_cust_detail));
        ListView list = list(main, R.id.lv_customers_details);

        assertEquals(6, list.getCount());
        assertEquals("Home Consultation Details", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        // A completed duty shows its transport, distance and conveyance, while the pending TCK-102
        // hides its distance.
        View completed = row(list, "TCK-104");
        assertEquals("Transport: Car", text(completed, R.id.tv_Trasportation));
        assertEquals("Distance Travelled: 12.50 km", text(completed, R.id.tv_Kilometer));
        assertEquals("Conveyance Amount: 112.50", text(completed, R.id.tvConveyanceAmount));
        assertEquals(View.GONE, row(list, "TCK-102").findViewById(R.id.tv_Kilometer).getVisibility());

        // Scrolled to the top, only the down arrow shows. Tapping it swaps it for the up arrow,
        // and tapping up brings the down arrow back.
        list.setSelection(0);
        idle();
        View bottom = main.findViewById(R.id.imgGoBottom), top = main.findViewById(R.id.imgGoTop);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        tap(bottom);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        tap(top);
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void clinicListFromRosterAndFittingListFromHome() throws Exception {
        MainActivity main = home();
        // This footer button leads to the roster, whose store-duty entry opens the clinic list in
        // the same list view as the home consultations.
        tap(main.findViewById(R.id.footer_feedback_image));
        idle();
        tap(main.findViewById(R.id.lv_store_duty));
        ListView clinic = list(main, R.id.lv_customers_details);
        assertEquals(6, clinic.getCount());
        assertEquals("Store: Camp Hearing Clinic", text(row(clinic, "TCK-201"), R.id.tv_address));

        tap(main.findViewById(R.id.footer_home_image));
        // Returning to Home builds it again, so its load is waited for before tapping the fitting
        // icon.
        loaded(main);
        tap(main.findViewById(R.id.iv_deliveries));
        ListView deliveries = list(main, R.id.lv_delivery_list);
        assertEquals(3, deliveries.getCount());
        assertEquals("Fitting Appointment", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
        assertEquals("Address: 21 ITI Road", text(row(deliveries, "DLV-501"), R.id.tv_cust_address));
        // The fitting list shows no down arrow.
        assertEquals(View.GONE, main.findViewById(R.id.imgGoBottom).getVisibility());
    }

    @Test
    public void openListedDutyStartsTripScreenWithIt() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.iv_cust_detail));
        ListView list = list(main, R.id.lv_customers_details);
        tap(row(list, "TCK-102").findViewById(R.id.ll_customer_details));

        // Waited for rather than checked at once, because the trip screen is not started within
        // the tap's own idle.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TripActivity.class.getName(), next.getComponent().getClassName());
        // The opened duty is handed to the trip screen through Constants' statics, which the base
        // class restores before the next test.
        assertEquals("102", Constants.appointmentID);
        assertEquals("Meera Joshi", Constants.customerName);
        assertEquals("PENDING", Constants.tripstatus);
    }

    @Test
    public void listedDutiesThatCanNotStartSaySo() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.iv_cust_detail));
        ListView list = list(main, R.id.lv_customers_details);

        // TCK-106 and TCK-105 are refused with a toast right away, within the tap itself.
        tap(row(list, "TCK-106").findViewById(R.id.ll_customer_details));
        assertEquals("You can not continue to this appointment", ShadowToast.getTextOfLatestToast());
        tap(row(list, "TCK-105").findViewById(R.id.ll_customer_details));
        assertEquals("Duty is cancelled.", ShadowToast.getTextOfLatestToast());
        tap(row(list, "TCK-103").findViewById(R.id.ll_customer_details));
        // TCK-103 and TCK-104 get their toasts only after a reply, so those are waited for.
        waitFor(() -> "Only today's trips are allowed to begin".equals(ShadowToast.getTextOfLatestToast()));
        tap(row(list, "TCK-104").findViewById(R.id.ll_customer_details));
        waitFor(() -> "Trip completed".equals(ShadowToast.getTextOfLatestToast()));
        // None of the four taps queued a start of another screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Signs in and waits for Home's first load, which it posts a moment after it resumes. */
    private MainActivity home() throws Exception {
        // Location permissions are granted before sign-in so the main screen starts with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return loaded(signIn());
    }

    private static MainActivity loaded(MainActivity main) throws Exception {
        // The pause moves the clock so Home's delayed load can come due. Then the loop idles until
        // the first consultation row appears.
        pause();
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.ll_customers_details)).getChildCount() > 0);
        return main;
    }

    private static ListView list(MainActivity main, int id) throws Exception {
        // Both the view and its adapter must exist before rows can be read; the idle afterwards
        // lets the list lay out its children.
        waitFor(() -> main.findViewById(id) != null && ((ListView) main.findViewById(id)).getAdapter() != null);
        idle();
        return main.findViewById(id);
    }

    /** The row of a ticket, scrolled into view. */
    private static View row(ListView list, String ticket) {
        for (int p = 0; p < list.getCount(); p++) {
            list.setSelection(p);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (text(child, R.id.tv_title).equals("Ticket: " + ticket)
                        || text(child, R.id.tv_store_title).equals("Ticket: " + ticket)) {
                    return child;
                }
            }
        }
        throw new AssertionError("no row " + ticket);
    }

    /**
     * A row without the view yields an empty string, so row() can test both title ids on any row
     * layout.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
