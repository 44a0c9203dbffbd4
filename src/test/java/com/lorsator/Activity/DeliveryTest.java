/*
 * Opens a clinic delivery screen through the trip screen's bed-side icon and drives it through its
 * stages: photo capture or gallery pick, upload, signature or order details, payment result, and
 * the footer actions. The checks cover the screen's views, started intents and toasts and the
 * records the test API holds. Camera, gallery and permission results are faked by writing real
 * JPEG files and feeding results into the activity's callbacks. Replies are waited for with
 * settle, which lets time pass because the app drops a request sent within 200 ms of the last one.
 */
package com.lorsator.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.lorsator.AppTestCase;
import com.lorsator.Constants.Constants;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery: product photo, its upload, the customer's signature, the confirmation and the footer,
 * on the seed's clinic deliveries in progress (502: order 404 paid, 503: order 405 unpaid).
 */
public class DeliveryTest extends AppTestCase {

    @Test
    public void takePhotoAsksCameraPermissionAndShowsPhoto() throws Exception {
        DeliveryDetailsActivity delivery = openDelivery("502");
        choosePhotoOption(delivery, "Take Photo");
        // The camera option asks with request code 31. The test then grants the permissions and
        // calls the callback itself with one zero (granted) per requested permission.
        assertArrayEquals(CAMERA, askedPermissions(delivery, 31));
        grant(CAMERA);
        delivery.onRequestPermissionsResult(31, CAMERA, new int[]{0, 0, 0});

        returnFromCamera(delivery, photo(40, 30));

        // Once the photo is shown, the placeholder background is removed.
        assertNull(delivery.findViewById(R.id.iv_hearing_test_result).getBackground());
        // A 40x30 camera photo stays at its own size, unlike the large gallery photo scaled in the
        // next test.
        assertArrayEquals(new int[]{40, 30}, size(delivery.imageUri));
    }

    @Test
    public void galleryPhotoIsConfirmedAndScaledDown() throws Exception {
        grant(CAMERA);
        DeliveryDetailsActivity delivery = openDelivery("502");
        // A gallery pick is not used until this confirmation is accepted.
        AlertDialog confirm = pickFromGallery(delivery, photo(1600, 1200));
        assertEquals("Are you sure want to upload this image ?", shadowOf(confirm).getMessage());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        settle(() -> delivery.hearingTestResultImage.getDrawable() != null);

        // Over 100000 bytes at full quality, the copy is squashed to 800x480.
        assertArrayEquals(new int[]{800, 480}, size(delivery.imageUri));
    }

    @Test
    public void refusedPermissionOrPickLeavesNoPhoto() throws Exception {
        DeliveryDetailsActivity delivery = openDelivery("502");
        choosePhotoOption(delivery, "Take Photo");
        askedPermissions(delivery, 31);
        // -1 is a denial for every permission, so the screen toasts and starts no camera.
        // askedPermissions has already drained the permission request, which lets the null check
        // below hold.
        delivery.onRequestPermissionsResult(31, CAMERA, new int[]{-1, -1, -1});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(delivery).getNextStartedActivityForResult());

        grant(CAMERA);
        tap(pickFromGallery(delivery, photo(40, 30)).getButton(DialogInterface.BUTTON_NEGATIVE));

        // Declining the gallery confirmation leaves no image, so Save still asks for one.
        assertNull(delivery.imageUri);
        tap(delivery.findViewById(R.id.rl_save_details));
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadOfPaidOrderOpensSignaturePad() throws Exception {
        grant(CAMERA);
        DeliveryDetailsActivity delivery = openDelivery("502");
        tap(delivery.findViewById(R.id.rl_save_details));
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());

        takePhoto(delivery);
        tap(delivery.findViewById(R.id.rl_save_details));
        // The latest dialog after the tap is the upload progress dialog; it is read before the
        // wait so its final state can be checked afterwards.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Image uploading...", shadowOf(progress).getMessage());
        settle(() -> !progress.isShowing());

        assertEquals(100, progress.getProgress());
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        // Order 404 is paid, so a finished upload shows the signature pad instead of leaving the
        // screen.
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.rl_Signature).getVisibility());
        // The "hearfon" folder under external storage, where the camera photo was written, no
        // longer exists after the upload.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "hearfon").exists());
        assertFalse(order("404").getString("delivery_product_image").isEmpty());
    }

    @Test
    public void uploadOfUnpaidOrderOpensOrderDetails() throws Exception {
        grant(CAMERA);
        // Order 405 is unpaid, so after the upload the screen finishes and hands order_id 405 to
        // OrderDetailsActivity, with no signature pad.
        DeliveryDetailsActivity delivery = openDelivery("503");
        takePhoto(delivery);
        tap(delivery.findViewById(R.id.rl_save_details));
        settle(() -> delivery.isFinishing());

        Intent next = shadowOf(delivery).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("405", next.getStringExtra("order_id"));
        assertEquals(View.GONE, delivery.findViewById(R.id.rl_Signature).getVisibility());
        assertFalse(order("405").getString("delivery_product_image").isEmpty());
    }

    @Test
    public void failedUploadKeepsTheScreen() throws Exception {
        grant(CAMERA);
        DeliveryDetailsActivity delivery = openDelivery("503");
        takePhoto(delivery);
        // The API is stopped before the tap, so the upload fails: the screen stays, imageUri is
        // kept for another try, and the server record is untouched.
        api.stop();
        tap(delivery.findViewById(R.id.rl_save_details));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        settle(() -> !progress.isShowing());

        assertEquals("Uploading Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(delivery.isFinishing());
        assertNull(shadowOf(delivery).getNextStartedActivity());
        assertNotNull(delivery.imageUri);
        assertEquals("", order("405").getString("delivery_product_image"));
    }

    @Test
    public void signatureCompletesAndConfirmsDelivery() throws Exception {
        grant(CAMERA);
        DeliveryDetailsActivity delivery = openDelivery("502");
        takePhoto(delivery);
        tap(delivery.findViewById(R.id.rl_save_details));
        settle(() -> delivery.findViewById(R.id.rl_Signature).getVisibility() == View.VISIBLE);
        tap(delivery.findViewById(R.id.tvSubmitSignature));
        // Submitting with an empty pad only toasts; a stroke drawn on it unlocks the upload.
        assertEquals("Please draw Signature.", ShadowToast.getTextOfLatestToast());

        draw(delivery.findViewById(R.id.signature_view));
        tap(delivery.findViewById(R.id.tvSubmitSignature));
        settle(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Signature uploading...", shadowOf(progress).getMessage());
        assertFalse(progress.isShowing());
        assertEquals(View.GONE, delivery.findViewById(R.id.rl_Signature).getVisibility());
        assertFalse(order("404").getString("customer_signature").isEmpty());

        PaymentResultActivity result = Robolectric.buildActivity(PaymentResultActivity.class,
                shadowOf(delivery).getNextStartedActivity()).setup().get();
        assertEquals("Thank You !", text(result, R.id.tv_PaymentResult));
        assertEquals("Fitting and delivery is now complete.", text(result, R.id.tv_PaymentMessage));
        // press, not tap, lets the confirmation reply arrive; it marks order 404 delivered, opens
        // the trip screen and finishes the result screen.
        press(result.findViewById(R.id.tvAction));
        settle(() -> shadowOf(result).peekNextStartedActivity() != null);

        assertEquals("yes", order("404").getString("delivered"));
        assertEquals(TripActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void sharesThePhotoThroughTheProvider() throws Exception {
        grant(CAMERA);
        DeliveryDetailsActivity delivery = openDelivery("502");
        // Sharing without a photo gives the same "Select image" toast as saving.
        tap(delivery.findViewById(R.id.rl_share_details));
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());

        takePhoto(delivery);
        tap(delivery.findViewById(R.id.rl_share_details));

        Intent chooser = shadowOf(delivery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A file Uri may not leave an app that targets API 24 or later.
        assertEquals("content", stream.getScheme());
        assertEquals(delivery.getPackageName() + ".provider", stream.getAuthority());
        // The shared content Uri names the same file as imageUri and carries a read grant, so the
        // receiving app can open it.
        assertEquals(delivery.imageUri.getLastPathSegment(), stream.getLastPathSegment());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void footerSettingsHomeSosAndBack() throws Exception {
        DeliveryDetailsActivity delivery = openDelivery("502");
        tap(delivery.findViewById(R.id.footer_setting_image));
        assertEquals("You pressed Setting Button", ShadowToast.getTextOfLatestToast());
        tap(delivery.findViewById(R.id.footer_home_image));
        // Home starts Main but leaves the delivery screen open.
        assertEquals(MainActivity.class.getName(), shadowOf(delivery).getNextStartedActivity().getComponent().getClassName());
        assertFalse(delivery.isFinishing());

        // SOS first asks for the location; the grant sends it on.
        tap(delivery.findViewById(R.id.tvSOS));
        askedPermissions(delivery, 333);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        pause();
        // The grant is delivered by hand with FINE location only; a single 0 result is enough for
        // the SOS to dial and post.
        delivery.onRequestPermissionsResult(333, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        settle(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        Intent dial = shadowOf(delivery).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number and the SOS user id are the corporate number and sos user id the login
        // stored.
        assertEquals("tel:18001234567", dial.getDataString());
        JSONObject sos = api.records("sos").getJSONObject(0);
        assertEquals("55", sos.getString("user_id"));

        tap(delivery.findViewById(R.id.header_back_image));
        assertTrue(delivery.isFinishing());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        DeliveryDetailsActivity delivery = openDelivery("502");
        tap(delivery.findViewById(R.id.footer_logout));
        // press lets the logout request's reply arrive before the wait; it opens login and clears
        // the token.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        settle(() -> shadowOf(delivery).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(delivery).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserInfo.getAccessToken());
        assertTrue(delivery.isFinishing());
    }

    /** Signs in and opens the delivery as the trip screen's bed-side icon does for a clinic delivery in progress. */
    private DeliveryDetailsActivity openDelivery(String dutyId) throws Exception {
        // Sets the statics the trip screen reads as an ongoing clinic (STORE) delivery that was
        // accepted, then takes the intent its bed-side icon starts.
        signIn();
        // What the delivery row hands on to the trip screen for an ongoing clinic (STORE) duty.
        Constants.appointmentID = dutyId;
        Constants.tripType = "delivery";
        Constants.tripstatus = "ON_GOING";
        Constants.tripAcceptReject = "yes";
        Constants.customerTranport = "STORE";
        Constants.currentTranport = "STORE";
        Constants.customerTranportID = "0";
        TripActivity trip = Robolectric.buildActivity(TripActivity.class).setup().get();
        tap(trip.findViewById(R.id.ivBedSide));
        waitFor(() -> shadowOf(trip).peekNextStartedActivity() != null);
        Intent intent = shadowOf(trip).getNextStartedActivity();
        // Clearing the queue after taking the intent keeps it from being read again by the
        // delivery screen's checks.
        shadowOf(trip).clearNextStartedActivities();
        return Robolectric.buildActivity(DeliveryDetailsActivity.class, intent).setup().get();
    }

    /** Taps the photo area and picks an option of the "Add Photo" dialog. */
    private static void choosePhotoOption(DeliveryDetailsActivity delivery, String option) {
        tap(delivery.findViewById(R.id.rl_hearing_test_result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Photo", shadowOf(dialog).getTitle());
        CharSequence[] items = shadowOf(dialog).getItems();
        // Clicks every item whose label equals the option. If none matches, nothing is clicked and
        // the caller's next step fails instead.
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(option)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        pause();
    }

    /** Takes a small photo with the camera (permissions already granted). */
    private static void takePhoto(DeliveryDetailsActivity delivery) throws Exception {
        choosePhotoOption(delivery, "Take Photo");
        returnFromCamera(delivery, photo(40, 30));
    }

    /** The camera writes the photo where its Uri points (the provider's "hearfon" path) and returns. */
    private static void returnFromCamera(DeliveryDetailsActivity delivery, Bitmap photo) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(delivery).getNextStartedActivityForResult();
        // Clears the camera intent so later queue checks start empty.
        shadowOf(delivery).clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the JPEG at EXTRA_OUTPUT's path, resolved under external storage, where the
        // screen expects the camera to put it.
        write(photo, new File(Environment.getExternalStorageDirectory(), output.getPath()));
        // The camera result carries no data Intent, so the screen must read the photo from the Uri
        // it handed out.
        shadowOf(delivery).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle(() -> delivery.hearingTestResultImage.getDrawable() != null);
    }

    /** Picks the photo in the gallery the screen opens (storage granted); returns the confirm dialog. */
    private static AlertDialog pickFromGallery(DeliveryDetailsActivity delivery, Bitmap photo) throws Exception {
        choosePhotoOption(delivery, "Choose from Gallery");
        ShadowActivity.IntentForResult picker = shadowOf(delivery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // The picked image is a file in the app's cache dir, returned as a file Uri in the result
        // data.
        File picked = new File(delivery.getCacheDir(), "picked.jpg");
        write(photo, picked);
        shadowOf(delivery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A photo of noise, so that large ones stay large as JPEG. */
    private static Bitmap photo(int width, int height) {
        int[] pixels = new int[width * height];
        // Seeding with the width makes each size produce the same pixels every run.
        Random random = new Random(width);
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is fully opaque with random RGB, for example 0xFF000000 | 0x123456 gives
            // 0xFF123456; noise compresses badly, so a 1600x1200 JPEG stays well over 100000
            // bytes.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static void write(Bitmap photo, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the file as large as the noise makes it; try-with-resources closes
            // the stream even if compress throws.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private static int[] size(Uri fileUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are allocated; getPath means only file Uris
        // work here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUri.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** A tap whose request's reply is left to arrive while time passes (see settle). */
    private static void press(View view) {
        // The pause before the click lets time pass after the previous request so this one is not
        // dropped; the pause after lets its reply start arriving.
        pause();
        view.performClick();
        pause();
    }

    /**
     * Runs the app while time passes, as it does while a reply travels, until the condition holds.
     * The app drops a request sent within 200 ms of the last one, so a request chained on a reply
     * needs the time.
     */
    private static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Every poll lets time pass before testing, so replies and any chained requests can go
            // through.
            pause();
            return condition.call();
        });
    }

    /** The permissions the screen asked for, with this request code. */
    private static String[] askedPermissions(Activity activity, int requestCode) {
        // Drains one for-result intent from the queue, so later checks of started activities do
        // not see the permission request.
        shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, asked.requestCode);
        return asked.requestedPermissions;
    }

    private static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants on the application, so permission checks pass for this screen and for screens
        // built afterwards; several tests grant before openDelivery.
        shadowOf(app).grantPermissions(permissions);
    }

    private JSONObject order(String id) throws Exception {
        // Scans the orders the test API holds, re-reading the list on each step, and returns the
        // live record whose order_id matches.
        for (int i = 0; i < api.records("orders").length(); i++) {
            if (api.records("orders").getJSONObject(i).getString("order_id").equals(id)) {
                return api.records("orders").getJSONObject(i);
            }
        }
        // A missing id fails the test with the id in the message instead of returning null.
        throw new AssertionError("no order " + id);
    }
}
