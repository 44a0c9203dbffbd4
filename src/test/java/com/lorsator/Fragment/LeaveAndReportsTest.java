/*
 * Drives the Roster's leave list, the leave request form and the four report lists against the
 * local API, checking both what the screens show and what the API stores. Each test opens its
 * screen with openRoster, which also sets the shared main field that the later helpers read views
 * from. Form answers are read from the app's alert dialogs with answer(), client-side refusals
 * from toasts, and stored requests from api.records. Dates are chosen and expected as offsets from
 * today, so the checks hold on any run day. Tests that need other data edit a copy of the seed and
 * restart the API with restartApi before signing in.
 */
package com.lorsator.Fragment;

import android.Manifest;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsator.Activity.CreateLeaveActivity;
import com.lorsator.Activity.MainActivity;
import com.lorsator.AppTestCase;
import com.lorsator.Constants.Constants;
import com.lorsator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import localapi.LocalApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Roster → Leave (list, new request) and Roster → reports, on the local API.
 */
public class LeaveAndReportsTest extends AppTestCase {

    /**
     * Set by openRoster, or directly by the test, and read by reopen, pickRange, text and the
     * report assertions; it stays null until one of them runs.
     */
    private MainActivity main;

    // ------------------------------------------------------------------ leave

    @Test
    public void leaveListShowsTheRequests() throws Exception {
        ListView list = openRoster(R.id.rl_leave_request, R.id.lv_leave_list);
        waitFor(() -> list.getAdapter() != null);

        // The first two rows are the seeded requests. The full-day row is checked only at its
        // start and end, so the text between the dates and the reason is left unchecked.
        String full = row(list, 0);
        assertTrue(full, full.startsWith("Full Leave:Approved | From: " + day(-20) + " |  To " + day(-18)));
        assertTrue(full, full.endsWith("Leave Reason:Family function"));
        assertEquals("Half Leave:Rejected | Date: " + day(-10) + " | From 09:00 |  To 13:00 | "
                + "Leave Reason:Doctor's appointment | Decline Reason:Clinic short of staff that day", row(list, 1));
    }

    /**
     * Clicks are made with performClick rather than tap, and the fragment transaction is forced
     * through, so that back is pressed while the leave list's request is still outstanding; the
     * list view must then be gone once the progress dialog closes.
     */
    @Test
    public void leavingTheLeaveListBeforeItsReplyDropsTheReply() throws Exception {
        main = signIn();
        tap(main.findViewById(R.id.footer_feedback_image));
        pause();
        main.findViewById(R.id.rl_leave_request).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.header_back_image).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(main.findViewById(R.id.lv_leave_list));
    }

    @Test
    public void emptyLeaveListSaysSo() throws Exception {
        // With the "leaves" key removed the API has no requests for the user, and the list is
        // hidden in favour of a toast.
        JSONObject seed = seed();
        seed.remove("leaves");
        restartApi(seed);
        ListView list = openRoster(R.id.rl_leave_request, R.id.lv_leave_list);

        waitFor(() -> "No leave requests found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void fullDayLeaveIsStoredAndListed() throws Exception {
        ListView list = openRoster(R.id.rl_leave_request, R.id.lv_leave_list);
        CreateLeaveActivity form = openLeaveForm();
        tap(form.findViewById(R.id.rb_full));
        pickDate(form.findViewById(R.id.et_from_date), 1);
        pickDate(form.findViewById(R.id.et_to_date), 3);
        type(form, R.id.et_reason, "Wedding");
        tap(form.findViewById(R.id.rl_save_details));

        // The server's message ends in a newline, so the expected text carries one.
        assertEquals("Leave request submitted successfully.\n", answer());
        assertTrue(form.isFinishing());
        assertEquals("Full", lastLeave().getString("type"));
        // The API stores ISO dates while the list shows dd-MM-yyyy, so both formats are checked.
        assertEquals(iso(1) + " " + iso(3), lastLeave().getString("from") + " " + lastLeave().getString("to"));

        // The list only grows to 3 rows (2 seeded plus the new one) after main is paused and
        // resumed. The day count is inclusive: days 1, 2 and 3 give "No of Days:3".
        backTo(main);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Full Leave:Pending | From: " + day(1) + " |  To " + day(3) + " | No of Days:3 | Leave Reason:Wedding",
                row(list, 2));
    }

    /**
     * A range of days 2 to 4 is picked first and the form is then switched to half day. The stored
     * request must use the start date for both from and to (iso(2) twice), so the earlier end date
     * of day 4 is dropped.
     */
    @Test
    public void halfDayAfterAFullDayRangeSendsTheOneDate() throws Exception {
        openRoster(R.id.rl_leave_request, R.id.lv_leave_list);
        CreateLeaveActivity form = openLeaveForm();
        tap(form.findViewById(R.id.rb_full));
        pickDate(form.findViewById(R.id.et_from_date), 2);
        pickDate(form.findViewById(R.id.et_to_date), 4);
        tap(form.findViewById(R.id.rb_half));
        pickTime(form.findViewById(R.id.et_from_time), 9, 30);
        pickTime(form.findViewById(R.id.et_to_time), 13, 0);
        type(form, R.id.et_reason, "Bank");
        tap(form.findViewById(R.id.rl_save_details));

        assertEquals("Leave request submitted successfully.\n", answer());
        JSONObject leave = lastLeave();
        assertEquals("Half " + iso(2) + " " + iso(2) + " 09:30 13:00", leave.getString("type") + " " + leave.getString("from")
                + " " + leave.getString("to") + " " + leave.getString("from_time") + " " + leave.getString("to_time"));
    }

    @Test
    public void sosFromTheLeaveFormReachesTheServiceAndDials() throws Exception {
        // Location permission is granted up front so that SOS does not stop at a permission
        // prompt; the alert must reach the API before the dial intent is checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openRoster(R.id.rl_leave_request, R.id.lv_leave_list);
        CreateLeaveActivity form = openLeaveForm();
        tap(form.findViewById(R.id.tvSOS));
        waitFor(() -> api.records("sos").length() == 1);
        assertEquals("18001234567", api.records("sos").getJSONObject(0).getString("number"));
        waitFor(() -> {
            Intent next = shadowOf(form).getNextStartedActivity();
            return next != null && Intent.ACTION_DIAL.equals(next.getAction());
        });
    }

    @Test
    public void leaveFormChecksToastAndSendNothing() throws Exception {
        // The form opens in half-day mode, since the time checks apply before either radio button
        // is tapped. The validations are walked in order, and each is expected to stop the save
        // with a toast.
        openRoster(R.id.rl_leave_request, R.id.lv_leave_list);
        CreateLeaveActivity form = openLeaveForm();
        View save = form.findViewById(R.id.rl_save_details);
        TextView toTime = form.findViewById(R.id.et_to_time);

        assertToast("Please select the Date.", save);
        // Tapping the end time before any start time is refused in the same way as saving.
        assertToast("Please select Start Time.", form.findViewById(R.id.et_to_time));
        pickDate(form.findViewById(R.id.et_from_date), 1);
        assertToast("Please select Start Time.", save);
        pickTime(form.findViewById(R.id.et_from_time), 14, 0);
        // 10:30 comes before 14:00, so the end time is refused and its field is left empty.
        pickTime(toTime, 10, 30);
        assertEquals("End Time should be greater than Start Time.", ShadowToast.getTextOfLatestToast());
        assertEquals("", toTime.getText().toString());
        // An end time equal to the start gives a separate message, and the field stays empty,
        // which is why the next save asks for the end time.
        pickTime(toTime, 14, 0);
        assertEquals("Please select valid Time.", ShadowToast.getTextOfLatestToast());
        assertToast("Please select End Time.", save);
        pickTime(toTime, 18, 0);
        assertToast("Please enter Reason.", save);

        // Switching to full day with only a start date checks the end date. The count of 2 is the
        // seeded requests, which proves that none of these attempts reached the API.
        tap(form.findViewById(R.id.rb_full));
        pickDate(form.findViewById(R.id.et_from_date), 1);
        assertToast("Please select End Date.", save);
        assertEquals(2, api.records("leaves").length());
    }

    @Test
    public void refusedLeaveKeepsTheForm() throws Exception {
        // An end date before the start date is not stopped by the form. It is sent, and the
        // refusal comes back in the server's dialog. The form must then stay open with its reason
        // kept, and nothing must be stored.
        openRoster(R.id.rl_leave_request, R.id.lv_leave_list);
        CreateLeaveActivity form = openLeaveForm();
        tap(form.findViewById(R.id.rb_full));
        pickDate(form.findViewById(R.id.et_from_date), 3);
        pickDate(form.findViewById(R.id.et_to_date), 1);
        type(form, R.id.et_reason, "Trip");
        tap(form.findViewById(R.id.rl_save_details));

        assertEquals("End Date should be greater than the Start Date.", answer());
        assertFalse(form.isFinishing());
        assertEquals("Trip", ((TextView) form.findViewById(R.id.et_reason)).getText().toString());
        assertEquals(2, api.records("leaves").length());
    }

    // ------------------------------------------------------------------ reports

    @Test
    public void salesReportShowsTodayThenAPickedRange() throws Exception {
        // The sales report opens on today to today, with 2 rows. Picking days -6 to -1 reloads it
        // with 3 rows, newest first, and that few rows do not show the jump-to-bottom button.
        ListView list = openRoster(R.id.rl_sales_report, R.id.lv_reports);
        assertEquals("Sales Reports " + day(0) + " " + day(0),
                text(R.id.tvReportType) + " " + text(R.id.et_from_date) + " " + text(R.id.et_to_date));
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("Ticket: TCK-205 | Name: Ravi Kulkarni | Selected Model: RIC Clear 500 Standard"
                + " | Total Amount: 25000.00 | Paid Amount: 0.00 | Pending Amount: 25000.00 | " + day(0)));

        pickRange(-6, -1);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(day(-6) + " " + day(-1), text(R.id.et_from_date) + " " + text(R.id.et_to_date));
        assertTrue(row(list, 0).startsWith("Ticket: TCK-104 | Name: Sunita Rao | Selected Model: BTE Comfort 300 Standard"
                + " | Total Amount: 30000.00 | Paid Amount: 10000.00 | Pending Amount: 20000.00 | " + day(-1)));
        assertEquals(View.GONE, main.findViewById(R.id.imgGoBottom).getVisibility());
    }

    @Test
    public void reportEndBeforeStartIsRefused() throws Exception {
        // Choosing a start date clears the end date. An end date before the start is then refused
        // on the device with a toast, and the field stays empty. No reload happens, so the list
        // keeps its 2 rows.
        ListView list = openRoster(R.id.rl_sales_report, R.id.lv_reports);
        waitFor(() -> list.getAdapter() != null);
        pickDate(main.findViewById(R.id.et_from_date), -1);
        assertEquals("", text(R.id.et_to_date));
        pickDate(main.findViewById(R.id.et_to_date), -2);

        assertEquals("End Date should be greater than the Start Date.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.et_to_date));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void eachReportKindShowsItsRows() throws Exception {
        // Appointments have no rows for today, so the adapter stays null. Yesterday has one row.
        ListView list = openRoster(R.id.rl_appointment_reports, R.id.lv_reports);
        waitFor(() -> "No reports found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list.getAdapter());
        pickRange(-1, -1);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(row(list, 0).startsWith("Ticket: TCK-104 | Name: Sunita Rao | Address: 21 ITI Road, Aundh, Pune, "
                + "Maharashtra, India, 411007 | " + day(-1)));

        // The outstanding report shows its row without a range being picked.
        ListView outstanding = reopen(R.id.rl_outstanding_reports);
        waitFor(() -> outstanding.getAdapter() != null);
        assertEquals(1, outstanding.getAdapter().getCount());
        assertTrue(row(outstanding, 0).startsWith("Ticket: TCK-205 | Name: Ravi Kulkarni | Address: 12 Lake View Road"));
        assertTrue(row(outstanding, 0).endsWith("| Outstanding Amount: 25000.00"));

        // In the conveyance row the total is the distance times the per-kilometre rate: 3.20 km ×
        // 4.00 = 12.80.
        ListView conveyance = reopen(R.id.rl_conveynce_reports);
        pickRange(-2, 0);
        waitFor(() -> conveyance.getAdapter() != null);
        assertEquals(2, conveyance.getAdapter().getCount());
        assertTrue(row(conveyance, 1).startsWith("Ticket: TCK-105 | Transport: Bike | Distance Travelled: 3.20 km"
                + " | Per KM Amount: 4.00 | Total amount: 12.80 | " + day(-2)));
    }

    @Test
    public void longReportScrollsToBottomAndTop() throws Exception {
        // Four copies of the second seeded order, with ids "410" to "413" and without their "duty"
        // field, bring today's sales rows from 2 to 6. That is enough for the scroll buttons to
        // appear.
        JSONObject seed = seed();
        JSONArray orders = seed.getJSONArray("orders");
        for (int i = 0; i < 4; i++) {
            JSONObject copy = new JSONObject(orders.getJSONObject(1).toString()).put("id", "41" + i);
            copy.remove("duty");
            orders.put(copy);
        }
        restartApi(seed);
        ListView list = openRoster(R.id.rl_sales_report, R.id.lv_reports);
        View bottom = main.findViewById(R.id.imgGoBottom);
        View top = main.findViewById(R.id.imgGoTop);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, top.getVisibility());

        // Jumping to the bottom makes the last row (index 5) visible and swaps which of the two
        // buttons shows; jumping to the top swaps them back.
        tap(bottom);
        assertEquals(5, list.getLastVisiblePosition());
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        tap(top);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // Yesterday's single row hides both buttons, and yesterday to today gives 1 + 6 = 7 rows.
        // A day with no sales clears the adapter and hides both buttons again.
        pickRange(-1, -1);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, top.getVisibility());
        pickRange(-1, 0);
        waitFor(() -> list.getAdapter().getCount() == 7);
        pickRange(-3, -3);
        waitFor(() -> list.getAdapter() == null);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, top.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in, opens the Roster and the row given, and returns the list the new screen shows. */
    private ListView openRoster(int rowId, int listId) throws Exception {
        // The footer's feedback icon opens the Roster, and rowId picks the screen within it.
        main = signIn();
        tap(main.findViewById(R.id.footer_feedback_image));
        tap(main.findViewById(rowId));
        return main.findViewById(listId);
    }

    /** Back to the Roster, then into another report. */
    private ListView reopen(int rowId) {
        // The header's back arrow returns from a report to the Roster.
        tap(main.findViewById(R.id.header_back_image));
        tap(main.findViewById(rowId));
        return main.findViewById(R.id.lv_reports);
    }

    /**
     * Taps "+" on the leave list and opens the form it starts. Robolectric's framework clock starts at
     * midnight while the app reads the wall clock; the form's date picker needs them to agree.
     */
    private CreateLeaveActivity openLeaveForm() {
        // The tap only asks for the activity to be started; the form is built below from the
        // intent that main recorded.
        tap(main.findViewById(R.id.iv_add_leave));
        // Moves the framework clock forward to the wall clock plus 10 seconds. The max with 0
        // keeps it from ever being moved backwards. For example, a wall clock at 09:00:00 against
        // a framework clock at 00:00:00 advances it by 9 hours and 10 seconds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, 10000 + System.currentTimeMillis() - ShadowSystem.currentTimeMillis())));
        return Robolectric.buildActivity(CreateLeaveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The user comes back to the main screen from one opened on top of it. */
    private static void backTo(MainActivity activity) {
        // The pause and resume make main run its resume path again, which is where the leave list
        // reloads after the form closes.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        pause();
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
    }

    /** Waits for the dialog with the server's answer, taps OK and returns its message. */
    private static String answer() throws Exception {
        // The dialog must be the support AlertDialog and must be showing, so a progress dialog or
        // an earlier dismissed one does not match.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Idling after OK lets the dismissal's follow-up, such as the form finishing, run before
        // the caller checks it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    private JSONObject lastLeave() throws Exception {
        // The newest stored request is the last element. With no records, getJSONObject(-1) throws
        // JSONException.
        JSONArray leaves = api.records("leaves");
        return leaves.getJSONObject(leaves.length() - 1);
    }

    private static void assertToast(String expected, View tapped) {
        // Resetting first means a toast left over from an earlier step cannot satisfy the check; a
        // tap that raises no toast yields null.
        ShadowToast.reset();
        tap(tapped);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private void pickRange(int fromDays, int toDays) {
        pickDate(main.findViewById(R.id.et_from_date), fromDays);
        pickDate(main.findViewById(R.id.et_to_date), toDays);
    }

    private static void pickDate(View field, int daysFromToday) {
        tap(field);
        // The tap must open a DatePickerDialog as the latest dialog, or the cast fails. The date
        // is set as today plus daysFromToday, so negative values pick past days.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        clickOk(dialog);
    }

    private static void pickTime(View field, int hour, int minute) {
        tap(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        clickOk(dialog);
    }

    /**
     * Both picker dialogs extend the framework AlertDialog, not the support one imported above,
     * hence the fully qualified cast.
     */
    private static void clickOk(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The shown texts of row i as the list's adapter draws it, joined with " | ". */
    private static String row(ListView list, int i) {
        // Builds a fresh view for row i rather than reading the on-screen one, so rows outside the
        // visible area can be checked as well.
        StringBuilder out = new StringBuilder();
        collect(list.getAdapter().getView(i, null, list), out);
        // Removes the trailing " | " (3 characters). A row with no visible text would make this
        // substring throw.
        return out.substring(0, out.length() - 3);
    }

    /**
     * Walks the view tree depth first and keeps only visible TextViews, so fields the adapter
     * hides with GONE or INVISIBLE never appear in the joined text.
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((TextView) v).getText()).append(" | ");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String day(int daysFromToday) {
        return format("dd-MM-yyyy", daysFromToday);
    }

    private static String iso(int daysFromToday) {
        return format("yyyy-MM-dd", daysFromToday);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the JVM's default locale is.
     */
    private static String format(String pattern, int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    private static JSONObject seed() throws Exception {
        // The path is resolved against the working directory of the test run.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/localapi/seed.json")), StandardCharsets.UTF_8));
    }

    /** Starts the local API again on this seed. */
    private void restartApi(JSONObject seed) throws Exception {
        // The edited seed is written to a temporary file, because the API takes its seed from a
        // file path given by the "localapi.seed" system property.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        api.stop();
        System.setProperty("localapi.seed", file.getPath());
        // The property is cleared in finally, so a start that throws does not leave later starts
        // reading this seed.
        try {
            api = LocalApi.start();
        } finally {
            System.clearProperty("localapi.seed");
        }
        // The app's base URL is pointed at the new server, since it is a different instance from
        // the stopped one.
        Constants.BASE_URL = api.base() + "api/";
    }
}
