/*
 * Drives the login, forgot-password and settings screens through Robolectric against a test API
 * and checks three things: toasts for local input checks, dialogs for server refusals, and the
 * started activities and stored session for success. Most tests begin with signIn or signedIn and
 * then act through typing, taps and waits on the main looper. Helpers at the end read the
 * started-intent queue and the latest dialog. opened drains that queue, so any later check on the
 * same activity sees only intents started after the call.
 */
package com.lorsator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsator.Activity.ForgetPasswordActivity;
import com.lorsator.Activity.LoginActivity;
import com.lorsator.Activity.MainActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Fragment.HomeFragment;
import com.lorsator.Fragment.SettingFragment;
import com.lorsator.Model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in, staying signed in, forgetting, showing and changing the password, logging out, and
 * the request path these rest on.
 */
public class AccountTest extends AppTestCase {

    @Test
    public void loginStoresTheUserAndOpensHome() throws Exception {
        MainActivity main = signedIn();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeFragment);
        assertEquals("Home", MainActivity.headerTitle.getText().toString());
        assertEquals("7", UserInfo.getId());
        assertEquals("18001234567", UserInfo.getCorporateNumber());
        assertEquals("55", UserInfo.getSos_user_id());
        // A fresh login screen stays open here, because signing in without the remember-me box
        // does not trigger the redirect that rememberMeOpensMainOnTheNextStart checks.
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }

    @Test
    public void loginChecksComeBeforeAnyRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.signed_in)).setChecked(true);
        // Each row is username, password and expected toast. A single space counts as empty,
        // "staff@example" lacks a dotted domain, and "12345" is one character short of the
        // six-character minimum.
        String[][] cases = {
                {" ", "clinic123", "Please enter Email Address."},
                {"staff@example", "clinic123", "Please enter proper Email Address."},
                {"staff@example.com", " ", "Please enter Password."},
                {"staff@example.com", "12345", "Please enter Password at least 6 characters long."}};
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No dialog has appeared, so none of the four inputs got past the local checks to a
        // request.
        assertNull(ShadowDialog.getLatestDialog());
        // A subdomain and capitals pass the check; the server then refuses the wrong password.
        logIn(login, "staff@Mail.Example.com", "wrong-password");
        waitFor(() -> "Invalid username or password.".equals(dialogMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves the user id empty and signed_in unset, even with remember-me
        // ticked.
        assertEquals("", UserInfo.getId());
        assertFalse(SharedPreferenceUtil.getBoolean("signed_in", false));
    }

    @Test
    public void rememberMeOpensMainOnTheNextStart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.signed_in)).setChecked(true);
        logIn(login, "staff@example.com", "clinic123");
        // Waiting for the started activity makes sure the login reply has arrived and the
        // remember-me choice has been stored before the screen is built again.
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);

        // Built again with signed_in stored, the login screen finishes at once and forwards to
        // Main.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsTheLinkAndReturnsToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_forgot_password));
        // Building the forgot-password screen from the intent the login screen started gives it
        // the same extras a real tap would.
        ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        // The three sends walk through the cases in turn: empty username (local toast), unknown
        // username (server dialog), then a known one (success toast).
        tap(forgot.findViewById(R.id.rl_send));
        assertEquals("Please enter Username.", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.edt_forgotpass_username, "nobody@example.com");
        tap(forgot.findViewById(R.id.rl_send));
        waitFor(() -> "No account found for this username.".equals(dialogMessage()));
        type(forgot, R.id.edt_forgotpass_username, "staff@example.com");
        tap(forgot.findViewById(R.id.rl_send));
        waitFor(() -> "Check the link.!".equals(ShadowToast.getTextOfLatestToast()));

        // Returning to login only finishes this screen; it starts nothing new.
        tap(forgot.findViewById(R.id.ly_return_login));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void passwordEyesShowAndHideTheText() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same toggle check covers the login field and the three fields of the settings
        // screen.
        assertEyeToggles(login.findViewById(R.id.iv_password), login.findViewById(R.id.edt_login_password), R.drawable.ic_eye_on, R.drawable.ic_eye_off);

        MainActivity main = signedIn();
        tap(main.findViewById(R.id.footer_setting_image));
        assertEyeToggles(main.findViewById(R.id.ivOldPassword), main.findViewById(R.id.edt_old_password), R.drawable.ic_eye_on, R.drawable.ic_eye_off);
        assertEyeToggles(main.findViewById(R.id.ivNewPassword), main.findViewById(R.id.edt_new_password), R.drawable.ic_eye_on, R.drawable.ic_eye_off);
        assertEyeToggles(main.findViewById(R.id.ivConfirmPassword), main.findViewById(R.id.edt_confirm_password), R.drawable.ic_eye_on, R.drawable.ic_eye_off);
    }

    @Test
    public void changePasswordLetsOnlyTheNewOneLogIn() throws Exception {
        MainActivity main = signedIn();
        tap(main.findViewById(R.id.footer_setting_image));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SettingFragment);
        assertEquals("Change Password", MainActivity.headerTitle.getText().toString());

        changePassword(main, "clinic123", "secret77", "secret77");
        waitFor(() -> "Password has been changed successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change starts MainActivity again.
        assertTrue(opened(main, MainActivity.class));

        // After the change, the old password is refused and only the new one reaches Main.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "staff@example.com", "clinic123");
        waitFor(() -> "Invalid username or password.".equals(dialogMessage()));
        logIn(login, "staff@example.com", "secret77");
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
    }

    @Test
    public void changePasswordChecks() throws Exception {
        MainActivity main = signedIn();
        tap(main.findViewById(R.id.footer_setting_image));
        // Empty new fields and mismatched new fields are caught locally with toasts. Only a wrong
        // current password reaches the server, and it answers with a dialog.
        changePassword(main, "clinic123", "", "");
        assertEquals("Fill empty field(s) with correct credentials.!", ShadowToast.getTextOfLatestToast());
        changePassword(main, "clinic123", "secret77", "secret78");
        assertEquals("New password and confirm password must be same.!", ShadowToast.getTextOfLatestToast());
        changePassword(main, "clinic124", "secret77", "secret77");
        waitFor(() -> "Current password is wrong.".equals(dialogMessage()));
        // After the refused change, Main is not restarted.
        assertFalse(opened(main, MainActivity.class));
    }

    @Test
    public void logoutEndsTheTokenAndLaterCallsReturnToLogin() throws Exception {
        MainActivity main = signedIn();
        String token = UserInfo.getAccessToken();
        tap(main.findViewById(R.id.footer_logout));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want logout ?", shadowOf(ask).getMessage().toString());
        // Cancelling the logout question only closes the dialog; the token stays as it was.
        tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        assertEquals(token, UserInfo.getAccessToken());

        tap(main.findViewById(R.id.footer_logout));
        // Confirming clears the token, opens login and finishes Main.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> opened(main, LoginActivity.class));
        assertTrue(main.isFinishing());
        assertEquals("", UserInfo.getAccessToken());

        // A screen still holding the ended token (signed in with "remember me") is sent back to login.
        UserInfo.setId("7");
        UserInfo.setAccessToken(token);
        SharedPreferenceUtil.putValue("signed_in", true);
        SharedPreferenceUtil.save();
        MainActivity stale = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets time pass so the new Main screen's delayed Home refresh sends its request with the
        // ended token.
        pause();
        waitFor(() -> opened(stale, LoginActivity.class));
        assertTrue(stale.isFinishing());
        // The refusal also clears the stored signed_in flag and the token, so the next start shows
        // login again.
        assertFalse(SharedPreferenceUtil.getBoolean("signed_in", true));
        assertEquals("", UserInfo.getAccessToken());
    }

    @Test
    public void tapsWithin200msOfASentRequestAreDropped() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_username, "staff@example.com");
        type(login, R.id.edt_login_password, "clinic123");
        // Taps at 0, 150 and 250 ms: the second is dropped and does not move the window, the third is sent.
        login.findViewById(R.id.rl_login).performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        login.findViewById(R.id.rl_login).performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        login.findViewById(R.id.rl_login).performClick();
        // The two waits consume the two logins that were sent, from the taps at 0 and 250 ms.
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        // Sleeping 300 ms and then idling the looper gives any third reply time to land; the empty
        // queue proves the 150 ms tap was dropped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineOrFailedRequestsShowTheirDialogs() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowConnectivityManager network = shadowOf(login.getSystemService(ConnectivityManager.class));
        NetworkInfo online = login.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network, the dialog appears at once without a wait, so the check happens
        // before any request.
        network.setActiveNetworkInfo(null);
        logIn(login, "staff@example.com", "clinic123");
        assertEquals("No internet connection!", dialogMessage());

        network.setActiveNetworkInfo(online);
        // With the network back but BASE_URL moved under "nothing/", the login request fails and
        // the generic error dialog replaces opening Main.
        Constants.BASE_URL = api.base() + "nothing/";
        logIn(login, "staff@example.com", "clinic123");
        waitFor(() -> "Oops, Something went wrong here!".equals(dialogMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Types both fields and then taps login; the values of earlier calls are overwritten, not
     * appended.
     */
    private static void logIn(LoginActivity login, String user, String password) {
        type(login, R.id.edt_login_username, user);
        type(login, R.id.edt_login_password, password);
        tap(login.findViewById(R.id.rl_login));
    }

    /**
     * Fills current, new and confirm in that order, then taps the reset button.
     */
    private static void changePassword(MainActivity main, String current, String next, String confirm) {
        type(main, R.id.edt_old_password, current);
        type(main, R.id.edt_new_password, next);
        type(main, R.id.edt_confirm_password, confirm);
        tap(main.findViewById(R.id.rl_reset));
    }

    /** Signs in and waits until the Home screen has loaded its records (its refresh runs 100 ms after it shows). */
    MainActivity signedIn() throws Exception {
        return homeLoaded(signIn());
    }

    /**
     * A dialog that exists and is no longer showing means the Home loading has finished. Checking
     * for null first keeps the wait from ending before any dialog has appeared.
     */
    static MainActivity homeLoaded(MainActivity main) throws Exception {
        pause();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    /** Whether the screen has opened that activity (other intents it started are passed over). */
    static boolean opened(Activity from, Class<?> screen) {
        // Each pass removes one intent from the queue. The loop stops at the first match, leaving
        // later intents queued, and skips intents with no component.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The message of the latest dialog (the app's own or the support library's AlertDialog). */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog exists and when the dialog has no android.R.id.message
        // view.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Two taps on the eye: the text shows with the open eye, then is masked again with the closed one. */
    static void assertEyeToggles(ImageView eye, EditText field, int open, int closed) {
        // Precondition: the field starts masked. A null transformation method means the text is
        // shown as typed.
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(eye);
        assertNull(field.getTransformationMethod());
        assertEquals(open, shadowOf(eye.getDrawable()).getCreatedFromResId());
        tap(eye);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(closed, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }
}
