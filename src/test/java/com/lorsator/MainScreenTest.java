/*
 * Checks MainActivity's navigation: the footer icons, the header back arrow, the "navigation"
 * start extra, and the back stack, each read through the fragment in R.id.frameLayout and the
 * static header title and back icon. SOS is driven through the location permission prompt, a
 * simulated GPS fix and the local API's sos records, ending in a dial intent. The helpers drain
 * Robolectric's queues of started activities, so each call sees only intents started since the
 * previous call.
 */
package com.lorsator;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Fragment.HomeFragment;
import com.lorsator.Fragment.RosterFragment;
import com.lorsator.Fragment.SettingFragment;
import com.lorsator.Model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's footer, header and back, the screens other screens open on it, and SOS.
 */
public class MainScreenTest extends AppTestCase {

    @Test
    public void footerSwapsTheScreensAndBackReturns() throws Exception {
        // Settings is reached from Roster, and back returns to Roster. Home shows its back icon as
        // INVISIBLE rather than GONE, and going Home leaves one back-stack entry. Back from Home
        // then finishes the activity.
        MainActivity main = AccountTest.homeLoaded(signIn());
        tap(main.findViewById(R.id.footer_feedback_image));
        assertShows(main, RosterFragment.class, "Roster", View.VISIBLE);
        tap(main.findViewById(R.id.footer_setting_image));
        assertShows(main, SettingFragment.class, "Change Password", View.VISIBLE);

        tap(main.findViewById(R.id.header_back_image));
        assertShows(main, RosterFragment.class, "Roster", View.VISIBLE);
        tap(main.findViewById(R.id.footer_home_image));
        assertShows(main, HomeFragment.class, "Home", View.INVISIBLE);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void navigationExtraOpensRosterOrSettingsThenFooterHomeShowsHomeAlone() throws Exception {
        AccountTest.homeLoaded(signIn());
        // Each "navigation" value opens its screen directly on a new MainActivity. Home from there
        // also leaves exactly one back-stack entry.
        assertShows(openWith("roster"), RosterFragment.class, "Roster", View.VISIBLE);
        MainActivity settings = openWith("settings");
        assertShows(settings, SettingFragment.class, "Change Password", View.VISIBLE);

        tap(settings.findViewById(R.id.footer_home_image));
        assertShows(settings, HomeFragment.class, "Home", View.INVISIBLE);
        assertEquals(1, settings.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void sosAsksForLocationThenSendsTheAlertAndOpensTheDialer() throws Exception {
        MainActivity denied = AccountTest.homeLoaded(signIn());
        // After a denial the same activity opens no second prompt. A new MainActivity asks again,
        // and a grant there opens nothing further either.
        answerLocationPrompt(denied, PackageManager.PERMISSION_DENIED);
        // A denied prompt is not asked again; the next start asks once more.
        assertNull(permissionPrompt(denied));
        MainActivity main = AccountTest.homeLoaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        answerLocationPrompt(main, PackageManager.PERMISSION_GRANTED);
        assertNull(permissionPrompt(main));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        // Idling the main looper delivers the simulated fix to the app's location listener before
        // SOS is tapped.
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();

        tap(main.findViewById(R.id.tvSOS));
        waitFor(() -> api.records("sos").length() == 1);
        JSONObject alert = api.records("sos").getJSONObject(0);
        // The coordinates are stored as the same strings that were simulated, so no rounding is
        // expected.
        assertEquals("55", alert.getString("user_id"));
        assertEquals("18001234567", alert.getString("number"));
        assertEquals("18.5204", alert.getString("lat"));
        assertEquals("73.8567", alert.getString("lng"));
        waitFor(() -> dialed(main) != null);
    }

    @Test
    public void sosRefusedByTheServiceShowsItsMessages() throws Exception {
        // With permission already granted no prompt appears. Changing the SOS user id and clearing
        // the corporate number leads the API to refuse, and its two messages must both appear,
        // joined by a newline, with no dialer opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = AccountTest.homeLoaded(signIn());
        UserInfo.setSos_user_id("99");
        UserInfo.setCorporateNumber("");
        tap(main.findViewById(R.id.tvSOS));
        waitFor(() -> AccountTest.dialogMessage() != null && AccountTest.dialogMessage().startsWith("Unknown"));
        assertEquals("Unknown SOS user.\nNo number to call.", AccountTest.dialogMessage());
        assertNull(dialed(main));
    }

    private MainActivity openWith(String navigation) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("navigation", navigation))
                .setup().get();
    }

    private static void assertShows(MainActivity main, Class<? extends Fragment> screen, String title, int back) throws Exception {
        // Waits until the expected fragment type is in the frame, then checks the header's title
        // and back-icon visibility.
        waitFor(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout)));
        assertEquals(title, MainActivity.headerTitle.getText().toString());
        assertEquals(back, MainActivity.headerBackImage.getVisibility());
    }

    /** The number of the dialer the screen opened (checked to be the corporate number), if any. */
    private static String dialed(MainActivity main) {
        // Each intent read is consumed, so intents that are not dial intents are discarded on the
        // way to the first dial intent.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DIAL.equals(next.getAction())) {
                assertEquals("tel:18001234567", next.getData().toString());
                return next.getData().toString();
            }
        }
        return null;
    }

    /** The location prompt the screen has open, if any: it asks for fine and coarse location. */
    private static Intent permissionPrompt(MainActivity main) {
        Intent prompt = null;
        // Drains every activity started for a result and keeps the last permission-request intent
        // among them. Because they are consumed, a second call returns null unless a new prompt
        // was opened.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            prompt = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()) ? next.intent : prompt;
        }
        return prompt;
    }

    /** The user answers the open location prompt. */
    private static void answerLocationPrompt(MainActivity main, int answer) {
        Intent prompt = permissionPrompt(main);
        // The request must use code 100 and ask for fine then coarse location, in that order.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        assertArrayEquals(asked, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // On a grant the application's permissions are updated too, so the app's later
            // permission checks agree with the result it receives.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // The result carries one answer per permission asked, and idling the looper runs the app's
        // callback before the test goes on.
        shadowOf(main).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer, answer}));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
