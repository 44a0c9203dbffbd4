/*
 * Prepares every Robolectric test of the app and gives the tests a user's actions. Before each
 * test it sets the app's static fields back to their first-seen values and starts shared
 * preferences again. It then creates the manifest's content providers, starts a fresh local API,
 * points the app's URL constants at it and moves the clock on. After each test it stops the API
 * and searches the captured log for the access token. The helpers type into views, tap with a
 * pause before each click, draw a stroke, and poll the main looper until a condition holds.
 */
package com.lorsator;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorsator.Activity.LoginActivity;
import com.lorsator.Activity.MainActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.Utils;
import com.lorsator.Model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import localapi.LocalApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh local API per test, the app's settings pointed at it, the app's
 * static state as a fresh process has it, and the waits a user's pace needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** What the camera slots ask for before they open the camera. */
    protected static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Static state of a fresh process, taken once; the sandbox keeps app statics between tests. */
    private static final Map<Field, Object> FRESH = new HashMap<>();

    /**
     * Started anew in startApp and stopped in stopApi, so each test talks to its own API instance.
     */
    protected LocalApi api;

    @Before
    public void startApp() throws Exception {
        // The restore must run before init, because it nulls every settable static of
        // SharedPreferenceUtil; run afterwards, it would wipe what init sets up.
        restoreStatics(Constants.class, Utils.class, SharedPreferenceUtil.class);
        SharedPreferenceUtil.init(RuntimeEnvironment.getApplication());
        installProviders();
        api = LocalApi.start();
        // These URLs come from this test's API, so they are written after the restore on every
        // test. The first restore records the values these fields held before any test changed
        // them.
        Constants.BASE_URL = api.base() + "api/";
        Constants.SOS = api.base() + "sos/user/acme-sos";
        Constants.DIRECTIONS_URL = api.base() + "directions/json";
        // Moves the clock before the test's first action, so that action is not measured against
        // the setup's time.
        pause();
    }

    @After
    public void stopApi() {
        // Runs even when the test fails, so the next test's API starts without this one still
        // running.
        api.stop();
    }

    /** Whatever a test went through, no line of the device log carries the user's access token. */
    @After
    public void tokenStaysOutOfTheLog() {
        // An empty token skips the check, since every message contains the empty string and the
        // assertion would fail on every line.
        String token = UserInfo.getAccessToken();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.tag + " logs the access token", !token.isEmpty() && item.msg.contains(token));
        }
    }

    /**
     * A device creates the manifest's content providers (Picasso's, the FileProvider) at start; Robolectric
     * does not. FileProvider's roots are cached statically, and each test has its own external storage.
     */
    private static void installProviders() throws Exception {
        // The cache is emptied before the providers are created below, so FileProvider works out
        // its roots again for this test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Context app = RuntimeEnvironment.getApplication();
        // Reads the providers declared in the manifest, then builds each one from its class name
        // and creates it with its own ProviderInfo, as the platform would at start.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /**
     * Values are kept per Field in FRESH. The first call records each field's current value, and
     * later calls write that value back. For example, Constants.BASE_URL is recorded before
     * startApp first overwrites it, and it is restored on each later test before being set again.
     */
    private static void restoreStatics(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                // Final statics are skipped because reflection cannot set them, and they cannot
                // drift between tests.
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                // SharedPreferenceUtil is never recorded: its statics always go back to null,
                // ready for init.
                if (c == SharedPreferenceUtil.class) {
                    f.set(null, null);
                } else if (FRESH.containsKey(f)) {
                    f.set(null, FRESH.get(f));
                } else {
                    FRESH.put(f, f.get(null));
                }
            }
        }
    }

    /** Time passes as it does between a user's taps, past the app's double-tap guard. */
    protected static void pause() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
    }

    /** Runs the main looper until the condition holds, as replies arrive, for up to 15 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1500 rounds of a 10 ms real sleep give the roughly 15 s limit. The condition is checked
        // after each idle, so a condition that already holds returns after one idle. The real
        // sleep lets replies from the local API arrive between rounds.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** A user's tap: time passes, then the view is clicked and the main looper runs. */
    protected static void tap(View view) {
        // The pause comes first, so taps made back to back are still 500 ms apart on the app's
        // clock.
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed user in on the login screen and opens the main screen it starts. */
    protected MainActivity signIn() throws Exception {
        // setup() takes the login screen through create, start and resume before the fields are
        // filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_username, "staff@example.com");
        type(login, R.id.edt_login_password, "clinic123");
        tap(login.findViewById(R.id.rl_login));
        // peek leaves the intent queued until the next line takes it. The start is waited for
        // because it follows the API's login reply.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built with the login's own intent, so it receives the same extras the
        // app passed.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Sets the text directly, without key events; the view with this id must be a TextView or the
     * cast fails.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stroke of the finger across the signature pad. */
    protected static void draw(View pad) {
        // The three events share the down time t and are 50 ms apart, tracing (10,10) to (60,40)
        // to (120,20). The clock itself is not advanced.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 20, 0));
    }
}
