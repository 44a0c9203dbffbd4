/*
 * Drives the patient details activity under Robolectric through its own views, against the local
 * API that AppTestCase exposes as api, and checks both what the screen shows and the records the
 * server ends up holding. Every test begins with open, which copies the duty's customer into the
 * static Constants fields the screen reads, builds the activity into the screen controller and
 * waits for the server reply to fill it. The private steps below tap list rows, answer the survey
 * the screen builds from server questions, feed fake camera and gallery results as written JPEG
 * files, and read saved answers back. Since Constants and screen are shared, open must run before
 * any step that uses them.
 */
package com.lorsator.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorsator.AppTestCase;
import com.lorsator.Constants.Constants;
import com.lorsator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient details screen of an appointment in progress (seed duty 202, ticket TCK-202), as the
 * trip screen opens it, against the local API.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatientDetailsTest extends AppTestCase {

    @Test
    public void openingFillsTheScreenFromTheServer() throws Exception {
        PatientDetailsActivity a = open("202");
        // By the time open returns, the ticket field is filled, so the header, customer and ticket
        // fields can be read without a further wait.
        assertEquals("Patient Details", text(a, R.id.header_title));
        assertEquals("Anil Deshpande", text(a, R.id.tvCustomerName));
        assertEquals("TCK-202", text(a, R.id.tvAssignedTicket));
        // Tapping the lifestyle row opens the list overlay; rows lays out its children and reads
        // their names in list order.
        tap(a.findViewById(R.id.rlLifeStyle));
        assertEquals("[Quiet home, Active outdoor, Busy workplace, Music and media]", rows(a).toString());
    }

    @Test
    public void chosenLifestylesShowTheirRecommendedModelsToPickFrom() throws Exception {
        PatientDetailsActivity a = open("202");
        // Two lifestyles are ticked and confirmed, and chooseLifestyles waits until the overlay's
        // header reads "Recommended Models".
        chooseLifestyles(a, "Busy workplace", "Music and media");
        // The chosen lifestyles are joined by a newline, in the order they were tapped.
        assertEquals("Busy workplace\nMusic and media", text(a, R.id.tvSelectionLifeStyle));
        // The same list view now holds the models recommended for the chosen lifestyles, three
        // rows for these two.
        assertEquals("[RIC Clear 500, ITE Custom 200, CIC Mini 700]", rows(a).toString());
        ListView list = a.findViewById(R.id.lvHelpers);
        // Each row's picture arrives asynchronously, so every look moves the virtual clock on by
        // 10 ms to let delayed image loads run before the drawable is checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView picture = list.getChildAt(i).findViewById(R.id.imgProduct);
            waitFor(() -> {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                return picture.getDrawable() != null;
            });
        }
        assertEquals("\u20B9 18000.00", ((TextView) list.getChildAt(1).findViewById(R.id.price)).getText().toString());
        pickModel(a, "ITE Custom 200");
        assertEquals("ITE Custom 200", text(a, R.id.tvSelectionTool));
        // Confirming a model closes the overlay and puts the model's name into the tool field.
        assertFalse(a.findViewById(R.id.rl_helper).isShown());
    }

    @Test
    public void customerNotesAreAnsweredAndSentToTheServer() throws Exception {
        PatientDetailsActivity a = open("202");
        // openNotes returns only once the survey has been built from the server's questions.
        LinearLayout survey = openNotes(a);
        // Passing true answers Yes wherever a sub-question follows, so the date and spinner
        // sub-answers are filled as well.
        answerNotes(survey, true);
        tap(a.findViewById(R.id.ivSubmit));
        // The survey closes only after a successful submit, which is what the toast below
        // confirms.
        waitFor(() -> !a.findViewById(R.id.rl_Question).isShown());
        assertEquals("Notes saved successfully.", ShadowToast.getTextOfLatestToast());
        // Saved answers come back keyed by question id as "answer|sub_answer", so an answer with
        // no sub-answer ends in a bare bar.
        Map<String, String> saved = notes("TCK-202");
        assertEquals("None|", saved.get("1"));
        // Ticked choices are joined by commas, in the order they were tapped in answerNotes.
        assertEquals("Television,Crowds|", saved.get("2"));
        // The surgery date becomes the sub-answer of the Yes, formatted day-month-year with the
        // picker's zero-based month shifted by one.
        assertEquals("Yes|05-01-2024", saved.get("3"));
        // The two spinners of "For how long?", set to positions 2 and 1, arrive joined by a space
        // as one sub-answer.
        assertEquals("Yes|3 Year", saved.get("4"));
        // Ringing was answered No, so no sub-answer is sent for it.
        assertEquals("No|", saved.get("5"));
        // Each spinner question sends its own pair.
        assertEquals("Yes|6 Month", saved.get("6"));
        // A plain date question carries its date as the answer and leaves the sub-answer empty.
        assertEquals("31-12-2023|", saved.get("7"));
        // A consent box left unticked is sent as "No".
        assertEquals("I hereby confirm that these answers are true.,No|", saved.get("8"));
    }

    @Test
    public void photosComeFromTheCameraOrTheGalleryIntoTheirSlots() throws Exception {
        PatientDetailsActivity a = open("202");
        // Tapping a photo slot opens the "Add Photo" dialog, and photoOption clicks the item whose
        // text matches.
        tap(a.findViewById(R.id.rl_hearing_test_result));
        photoOption("Take Photo");
        // Choosing the camera both asks for the CAMERA permissions and starts the capture
        // activity, each with request code 31; the test checks both queues.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(31, asked.requestCode);
        assertArrayEquals(CAMERA, asked.requestedPermissions);
        assertEquals(31, shadowOf(a).getNextStartedActivityForResult().requestCode);
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        // Three zeros stand for PERMISSION_GRANTED for each requested permission, as the platform
        // would report them.
        a.onRequestPermissionsResult(31, CAMERA, new int[]{0, 0, 0});
        // The capture is a 1600x1200 noise JPEG, and the slot's file is read back at 800x480, so
        // the screen rescales a large capture and does not keep its 4:3 shape.
        File shot = camera(a, 1600, 1200);
        assertEquals("800x480", size(shot));
        shown(a, R.id.iv_hearing_test_result);

        // Tapping the image itself, not the surrounding row, also opens the photo dialog for the
        // second slot.
        tap(a.findViewById(R.id.iv_hearing_aid));
        File picked = gallery(a, 300, 200);
        // A small 300x200 gallery photo keeps its size.
        assertEquals("300x200", size(picked));
        shown(a, R.id.iv_hearing_aid);
        // The camera file outlives the second pick, and the two slots hold different files.
        assertTrue(shot.exists() && !shot.equals(picked));
    }

    @Test
    public void savingUploadsTheDetailsAndOpensMakeOrder() throws Exception {
        PatientDetailsActivity a = open("202");
        // fillEverything completes every part that the save checks ask for, in the order they are
        // checked.
        fillEverything(a);
        tap(a.findViewById(R.id.rl_save_details));
        // A successful upload finishes the activity, so waiting for isFinishing waits for the
        // whole upload.
        waitFor(a::isFinishing);
        // The activity's own progressDialog field is read after the finish to see its final state.
        ProgressDialog progress = a.progressDialog;
        // The dialog reached 100 before being dismissed.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MakeOrderActivity.class.getName(), next.getComponent().getClassName());
        // The newest patient_details record is the one this save wrote.
        JSONObject saved = last(api.records("patient_details"));
        // The screen stores the server's new record id in Constants.patientDetailsID, for the
        // make-order screen it opens next.
        assertEquals(saved.getString("id"), Constants.patientDetailsID);
        assertEquals("202", saved.getString("duty_id"));
        assertEquals("3", saved.getString("item"));
        // Only the left ear box was ticked, giving yes and no, and the two chosen lifestyles are
        // sent comma-joined.
        assertEquals("yes|no|3,4", saved.getString("left_ear") + "|" + saved.getString("right_ear") + "|"
                + saved.getString("lifestyles"));
        assertTrue(saved.getString("hearing_test_file").startsWith("7"));
        // After the upload, no folder of that name remains under external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "hearfon").exists());
    }

    @Test
    public void aFailedUploadClosesItsDialogAndSaysSo() throws Exception {
        PatientDetailsActivity a = open("202");
        fillEverything(a);
        // Stopping the local API makes the upload request fail.
        api.stop();
        tap(a.findViewById(R.id.rl_save_details));
        // The dialog is taken right after the tap, while it is still showing, so its closing can
        // be awaited.
        ProgressDialog progress = a.progressDialog;
        waitFor(() -> !progress.isShowing());
        assertEquals("Uploading Failed", ShadowToast.getTextOfLatestToast());
        // A failed upload keeps the screen open, with everything filled in still in place.
        assertFalse(a.isFinishing());
    }

    @Test
    public void saveChecksEachPartInTurn() throws Exception {
        PatientDetailsActivity a = open("202");
        View save = a.findViewById(R.id.rl_save_details);
        // Each tap of save stops at the first missing part and toasts it, so the parts are
        // supplied here one at a time in the order they are checked: notes, hearing test photo,
        // lifestyle, model, side, hearing aid photo.
        tap(save);
        assertEquals("Please submit Notes.", ShadowToast.getTextOfLatestToast());
        submitNotes(a);
        tap(save);
        assertEquals("Please upload Hearing Test Result image.", ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        tap(a.findViewById(R.id.iv_hearing_test_result));
        photoOption("Take Photo");
        camera(a, 400, 300);
        tap(save);
        assertEquals("Please select Life Style.", ShadowToast.getTextOfLatestToast());
        chooseLifestyles(a, "Quiet home");
        // Tapping the overlay's own layout leaves the list without a picked model, so save now
        // reports the model.
        tap(a.findViewById(R.id.rl_helper));
        tap(save);
        assertEquals("Please select model from the list.", ShadowToast.getTextOfLatestToast());
        pickModel(a, "BTE Basic 100");
        tap(save);
        assertEquals("Please select Side.", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.cbRight));
        tap(save);
        assertEquals("Please upload Hearing Aid image.", ShadowToast.getTextOfLatestToast());
        // None of the refused saves adds a patient_details record.
        assertEquals(5, api.records("patient_details").length());
    }

    @Test
    public void sharingSendsBothPhotos() throws Exception {
        PatientDetailsActivity a = open("202");
        // Share checks the hearing test photo first and the hearing aid photo second, each with
        // the same toast that save uses.
        tap(a.findViewById(R.id.rl_share_details));
        assertEquals("Please upload Hearing Test Result image.", ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        tap(a.findViewById(R.id.rl_hearing_test_result));
        photoOption("Take Photo");
        camera(a, 400, 300);
        tap(a.findViewById(R.id.rl_share_details));
        assertEquals("Please upload Hearing Aid image.", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.rl_hearing_aid));
        gallery(a, 300, 200);
        tap(a.findViewById(R.id.rl_share_details));
        // Share starts a chooser, with the real send intent wrapped as its EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Another app reads them through the FileProvider, with the permission the intent grants.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> photos = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, photos.size());
        // The hearing test photo comes first in the stream list.
        assertEquals(new File(a.hearingTestUri.getPath()).getName(), photos.get(0).getLastPathSegment());
        for (Uri photo : photos) {
            assertEquals("com.lorsator.provider", photo.getAuthority());
            // Each content URI's path, taken under external storage, must lead to a non-empty
            // file.
            assertTrue(new File(Environment.getExternalStorageDirectory(), photo.getPath()).length() > 0);
        }
    }

    @Test
    public void aCustomerRegisteredFromHereIsShownAndTheScreenOpensAgainLater() throws Exception {
        PatientDetailsActivity a = open("202");
        // Register starts the registration activity; the test builds it from that intent, as the
        // system would.
        tap(a.findViewById(R.id.rl_register));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The patient screen is paused and stopped as it would be when the registration screen
        // covers it.
        screen.pause().stop();
        RegistrationActivity r = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        String[] values = {"Neha Patil", "9820000099", "neha@example.com", "secret1", "secret1", "411001"};
        int[] ids = {R.id.edt_reg_name, R.id.edt_reg_phno, R.id.edt_reg_email, R.id.edt_password,
                R.id.edt_con_password, R.id.edt_pin_code};
        for (int i = 0; i < ids.length; i++) {
            type(r, ids[i], values[i]);
        }
        tap(r.findViewById(R.id.et_birth_date));
        // The birth date picker uses a zero-based month, as DatePickerDialog does.
        pickDate(1980, 4, 17);
        // The city field is filled by the registration screen itself, so the test waits for it
        // before registering.
        waitFor(() -> text(r, R.id.edt_city).equals("Pune"));
        tap(r.findViewById(R.id.rl_register));
        waitFor(r::isFinishing);
        // Restarting the covered screen shows the newly registered customer, not the duty's.
        screen.restart().resume();
        assertEquals("Neha Patil", text(a, R.id.tvCustomerName));
        // A fresh open resets Constants from the duty record, so the duty's own customer shows
        // again.
        assertEquals("Anil Deshpande", text(open("202"), R.id.tvCustomerName));
    }

    @Test
    public void sosSendsTheAlarmAndDials() throws Exception {
        PatientDetailsActivity a = open("202");
        // Location permissions are granted so the SOS can include a position without prompting.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(a.findViewById(R.id.tvSOS));
        // The SOS record and the dial intent arrive separately, so the wait covers both.
        waitFor(() -> api.records("sos").length() == 1 && shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("55", api.records("sos").getJSONObject(0).getString("user_id"));
        assertEquals("tel:18001234567", shadowOf(a).getNextStartedActivity().getData().toString());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        PatientDetailsActivity a = open("202");
        tap(a.findViewById(R.id.footer_logout));
        // Logout asks first; only the positive button of the confirmation ends the session.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeOpensTheMainScreenAndSettingsOnlySaySo() throws Exception {
        PatientDetailsActivity a = open("202");
        tap(a.findViewById(R.id.footer_setting_image));
        assertEquals("You pressed Setting Button", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.footer_home_image));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Home starts the main screen but leaves this one open beneath it.
        assertFalse(a.isFinishing());
    }

    @Test
    public void backClosesTheListThenTheNotesThenTheScreen() throws Exception {
        PatientDetailsActivity a = open("202");
        // The notes survey is opened first and the list overlay on top of it, so Back must close
        // them in reverse order.
        openNotes(a);
        tap(a.findViewById(R.id.rlLifeStyle));
        tap(a.findViewById(R.id.header_back_image));
        assertFalse(a.findViewById(R.id.rl_helper).isShown());
        assertTrue(a.findViewById(R.id.rl_Question).isShown());
        tap(a.findViewById(R.id.header_back_image));
        assertFalse(a.findViewById(R.id.rl_Question).isShown());
        assertFalse(a.isFinishing());
        tap(a.findViewById(R.id.header_back_image));
        assertTrue(a.isFinishing());

        // Offline, the screen's parts are never filled in, and Back still leaves it.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // This second activity is built with no network and with the Constants left by the earlier
        // open.
        PatientDetailsActivity offline = Robolectric.buildActivity(PatientDetailsActivity.class).setup().get();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void savedNotesComeBackFilledInAndAnEmptyAnswerIsRefused() throws Exception {
        // Duty 104 already has saved notes, which the survey shows again when it opens.
        LinearLayout survey = openNotes(open("104"));
        assertEquals("None", ((TextView) after(survey, "Any medical condition affecting the ears?")).getText().toString());
        // Each of the comma-joined saved choices is ticked again.
        for (String choice : new String[]{"Conversations", "Phone calls"}) {
            assertTrue(((CompoundButton) option(survey, "Where is hearing hardest?", choice)).isChecked());
        }
        assertFalse(((CompoundButton) option(survey, "Where is hearing hardest?", "Crowds")).isChecked());
        // The consent block is the last survey row, holding the consent check box and a second
        // check box, both restored as ticked.
        LinearLayout consent = (LinearLayout) survey.getChildAt(survey.getChildCount() - 1);
        assertTrue(((CompoundButton) consent.getChildAt(0)).isChecked() && ((CompoundButton) consent.getChildAt(1)).isChecked());
        assertTrue(((CompoundButton) option(survey, "Any ear surgery before?", "No")).isChecked());
        // A saved No keeps the surgery date sub-question hidden; subBlock finds it without
        // requiring it to be shown.
        assertFalse(subBlock(survey, "Date of the surgery").isShown());
        // The two spinners are restored to the saved duration, read back joined by a space.
        LinearLayout spinners = (LinearLayout) subAnswer(survey, "For how long?");
        assertEquals("2 Year", ((Spinner) spinners.getChildAt(0)).getSelectedItem() + " "
                + ((Spinner) spinners.getChildAt(1)).getSelectedItem());
        assertEquals("01-01-2024", ((TextView) after(survey, "Date of the last hearing test")).getText().toString());

        // Switching the ringing answer to Yes reveals its sub-question with an empty field.
        tap(option(survey, "Any ringing in the ears?", "Yes"));
        assertEquals("", ((TextView) subAnswer(survey, "Describe the ringing")).getText().toString());
        // With that field empty, submit is refused and the survey stays open.
        tap(survey.getRootView().findViewById(R.id.ivSubmit));
        waitFor(() -> "Please fill all points".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(survey.isShown());
        // The refused submit leaves the server's saved answer unchanged.
        assertEquals("No|", notes("TCK-104").get("5"));
    }

    @Test
    public void lifestyleAndModelMustBeChosen() throws Exception {
        PatientDetailsActivity a = open("202");
        // Viewing models before any lifestyle is chosen is refused with a toast.
        tap(a.findViewById(R.id.tvViewModel));
        assertEquals("Please select Life Style.", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.rlLifeStyle));
        // Confirming the lifestyle list with nothing ticked is refused, and the label keeps its
        // placeholder.
        tap(a.findViewById(R.id.ivDone));
        assertEquals("Please select Life Style.", ShadowToast.getTextOfLatestToast());
        assertEquals("Select Life Style", text(a, R.id.tvSelectionLifeStyle));

        chooseLifestyles(a, "Quiet home");
        // Confirming the model list with nothing picked is refused, and the overlay stays open.
        tap(a.findViewById(R.id.ivDone));
        assertEquals("Please select model from the list.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.rl_helper).isShown());
        pickModel(a, "ITE Custom 200");
        // Viewing the models again brings back the list with the earlier pick still ticked.
        tap(a.findViewById(R.id.tvViewModel));
        waitFor(() -> a.findViewById(R.id.rl_helper).isShown());
        ListView list = a.findViewById(R.id.lvHelpers);
        // The row index comes from the name, since the ticked box is found by position.
        int picked = rows(a).indexOf("ITE Custom 200");
        assertTrue(((CompoundButton) list.getChildAt(picked).findViewById(R.id.helperCheckBox)).isChecked());
    }

    @Test
    public void aDeclinedPermissionOrAnUnconfirmedPickLeavesTheSlotEmpty() throws Exception {
        PatientDetailsActivity a = open("202");
        tap(a.findViewById(R.id.rl_hearing_aid));
        // Cancel only dismisses the photo dialog.
        photoOption("Cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(a.findViewById(R.id.rl_hearing_aid));
        photoOption("Choose from Gallery");
        // The gallery choice asks for its permissions with request code 32.
        assertEquals(32, shadowOf(a).getLastRequestedPermission().requestCode);
        // Minus one is PERMISSION_DENIED for each of the two requested permissions.
        a.onRequestPermissionsResult(32, shadowOf(a).getLastRequestedPermission().requestedPermissions, new int[]{-1, -1});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // Exactly one activity started for result waits in the queue, with request code 32; the
        // next poll finds none.
        assertEquals(32, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        tap(a.findViewById(R.id.rl_hearing_aid));
        photoOption("Choose from Gallery");
        // A gallery result is fed straight to the activity, so the confirmation dialog comes up.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("picked.jpg"))));
        // Declining the confirmation leaves the slot without a URI and the placeholder background
        // in place.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(a.hearingAidUri);
        assertTrue(((ImageView) a.findViewById(R.id.iv_hearing_aid)).getBackground() != null);
    }

    // ---------------------------------------------------------------- steps

    /** Signs in and opens the screen for the duty, with the customer the trip screen takes from it. */
    private ActivityController<PatientDetailsActivity> screen;

    /**
     * Signs in, then copies the customer of the duty with this id into Constants, as the trip
     * screen would, and marks the trip as an appointment. If no duty matches, the customer fields
     * keep whatever values they had before.
     */
    private PatientDetailsActivity open(String dutyId) throws Exception {
        signIn();
        JSONArray duties = api.records("duties");
        for (int i = 0; i < duties.length(); i++) {
            if (duties.getJSONObject(i).getString("id").equals(dutyId)) {
                JSONObject customer = duties.getJSONObject(i).getJSONObject("patient_information");
                Constants.customerID = customer.getString("customer_id");
                Constants.customerName = customer.getString("customer_name");
            }
        }
        Constants.appointmentID = dutyId;
        Constants.tripType = "appointment";
        pause();
        // setup drives the activity through create, start and resume, and the controller is kept
        // so a test can pause, stop or restart it later.
        screen = Robolectric.buildActivity(PatientDetailsActivity.class).setup();
        PatientDetailsActivity a = screen.get();
        // The ticket field stays empty until the server reply has filled the screen.
        waitFor(() -> !text(a, R.id.tvAssignedTicket).isEmpty());
        // What the main screen started before (its location permission request) is not this screen's.
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            continue;
        }
        return a;
    }

    /** The names in the list overlay. */
    private static ArrayList<String> rows(Activity a) {
        // populateItems makes the ListView lay out its rows, which getChildAt needs before it can
        // return anything.
        ListView list = a.findViewById(R.id.lvHelpers);
        shadowOf(list).populateItems();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static void tapRow(Activity a, String name) {
        ListView list = a.findViewById(R.id.lvHelpers);
        // A name not in the list gives index -1, for which getChildAt returns null, so the step
        // fails with a NullPointerException.
        tap(list.getChildAt(rows(a).indexOf(name)).findViewById(R.id.rlItem));
    }

    /** Ticks the lifestyles and confirms; the recommended models come up. */
    private static void chooseLifestyles(Activity a, String... names) throws Exception {
        // Opens the lifestyle overlay, ticks each name and confirms; the wait ends when the same
        // overlay has switched to the model list.
        tap(a.findViewById(R.id.rlLifeStyle));
        for (String name : names) {
            tapRow(a, name);
        }
        tap(a.findViewById(R.id.ivDone));
        waitFor(() -> text(a, R.id.tvHelpType).equals("Recommended Models"));
    }

    /**
     * Assumes the model list is showing; ticks the model and confirms, which closes the overlay.
     */
    private static void pickModel(Activity a, String name) {
        tapRow(a, name);
        tap(a.findViewById(R.id.ivDone));
    }

    private static LinearLayout openNotes(Activity a) throws Exception {
        // The survey is built from a server reply, so the wait requires it to be both shown and
        // populated.
        tap(a.findViewById(R.id.rl_notes));
        LinearLayout survey = a.findViewById(R.id.surveyLayout);
        waitFor(() -> a.findViewById(R.id.rl_Question).isShown() && survey.getChildCount() > 0);
        return survey;
    }

    /** Answers every seed question; "Yes" where a sub-question follows, if asked. */
    private static void answerNotes(LinearLayout survey, boolean yes) throws Exception {
        ((EditText) after(survey, "Any medical condition affecting the ears?")).setText("None");
        // Two choices are ticked, which the server later receives comma-joined in this order.
        tap(option(survey, "Where is hearing hardest?", "Television"));
        tap(option(survey, "Where is hearing hardest?", "Crowds"));
        tap(option(survey, "Any ear surgery before?", yes ? "Yes" : "No"));
        tap(option(survey, "Using a hearing aid now?", yes ? "Yes" : "No"));
        tap(option(survey, "Any ringing in the ears?", "No"));
        tap(option(survey, "Had a hearing aid before?", yes ? "Yes" : "No"));
        // Sub-questions appear only after a Yes, and subAnswer asserts the block is shown, so
        // these steps run only for yes.
        if (yes) {
            tap(subAnswer(survey, "Date of the surgery"));
            pickDate(2024, 0, 5);
            // "For how long?" holds two spinners, set here by position.
            LinearLayout spinners = (LinearLayout) subAnswer(survey, "For how long?");
            ((Spinner) spinners.getChildAt(0)).setSelection(2);
            ((Spinner) spinners.getChildAt(1)).setSelection(1);
            // "How long ago?" sets only its first spinner.
            LinearLayout before = (LinearLayout) subAnswer(survey, "How long ago?");
            ((Spinner) before.getChildAt(0)).setSelection(5);
        }
        // The last hearing test is a plain date question whose field opens a date picker.
        tap(after(survey, "Date of the last hearing test"));
        pickDate(2023, 11, 31);
        // Ticks the first check box of the consent block, the survey's last row, and leaves the
        // second unticked.
        tap(((LinearLayout) survey.getChildAt(survey.getChildCount() - 1)).getChildAt(0));
    }

    private static void submitNotes(Activity a) throws Exception {
        // Answering No avoids every sub-question, so only the main answers are needed.
        answerNotes(openNotes(a), false);
        tap(a.findViewById(R.id.ivSubmit));
        waitFor(() -> !a.findViewById(R.id.rl_Question).isShown());
    }

    /** The view that follows the question's label in the survey. */
    private static View after(LinearLayout survey, String question) {
        // Stops one short of the end, since the last child has no view after it; a missing label
        // fails the test.
        for (int i = 0; i < survey.getChildCount() - 1; i++) {
            View v = survey.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(question)) {
                return survey.getChildAt(i + 1);
            }
        }
        throw new AssertionError("no question " + question);
    }

    private static View option(LinearLayout survey, String question, String label) {
        // The options row's children are matched on their text, so check boxes and radio buttons
        // are both found, being TextViews.
        LinearLayout options = (LinearLayout) after(survey, question);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(label)) {
                return options.getChildAt(i);
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** The block of a sub-question: its label, then its answer field. */
    private static LinearLayout subBlock(LinearLayout survey, String subQuestion) {
        // Matches a row whose first child is a TextView with the sub-question's text; visibility
        // is not checked here.
        for (int i = 0; i < survey.getChildCount(); i++) {
            View v = survey.getChildAt(i);
            if (v instanceof LinearLayout && ((LinearLayout) v).getChildAt(0) instanceof TextView
                    && ((TextView) ((LinearLayout) v).getChildAt(0)).getText().toString().equals(subQuestion)) {
                return (LinearLayout) v;
            }
        }
        throw new AssertionError("no sub-question " + subQuestion);
    }

    private static View subAnswer(LinearLayout survey, String subQuestion) {
        // Unlike subBlock, the answer is returned only for a shown block, so a hidden sub-question
        // fails the test.
        LinearLayout block = subBlock(survey, subQuestion);
        assertTrue(block.isShown());
        return block.getChildAt(1);
    }

    private static void pickDate(int year, int month, int day) {
        // The latest dialog must be a showing date picker; updateDate takes a zero-based month,
        // and the positive button fires the screen's date listener.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.updateDate(year, month, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void photoOption(String item) {
        // Checks that the latest dialog is the photo dialog by its title; an item text that
        // matches nothing clicks nothing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add Photo", shadowOf(dialog).getTitle().toString());
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
    }

    /** The camera writes a photo of this size and returns; the slot's file. */
    private static File camera(PatientDetailsActivity a, int width, int height) throws Exception {
        // Takes the queued capture intent and writes the photo to the file its EXTRA_OUTPUT points
        // at, taken under external storage; the result carries no data, so the screen must read
        // the file it chose.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(Environment.getExternalStorageDirectory(), out.getPath()), width, height);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Runs the main looper so the screen handles the result before its slot URI is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // useFirstSlot tells which slot the last photo dialog was for, and so which URI holds the
        // file.
        return new File((a.useFirstSlot ? a.hearingTestUri : a.hearingAidUri).getPath());
    }

    /** Picks a photo of this size in the gallery and confirms it; the slot's file. */
    private static File gallery(PatientDetailsActivity a, int width, int height) throws Exception {
        photoOption("Choose from Gallery");
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Every gallery pick is written to this same path; the slot keeps its own file, as the
        // photo test shows.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
        write(photo, width, height);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to upload this image ?", shadowOf(confirm).getMessage().toString());
        // The screen asks to confirm a gallery photo; the positive button accepts it into the
        // slot.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        return new File((a.useFirstSlot ? a.hearingTestUri : a.hearingAidUri).getPath());
    }

    private static void write(File file, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One ARGB colour per pixel, row by row, as setPixels reads them with a stride of width.
        int[] pixels = new int[width * height];
        // A large photo is noise, far above the 100000-byte rule once encoded; a small one is plain grey, far below.
        Random random = new Random(width);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = width >= 1000 ? 0xff000000 | random.nextInt(0x1000000) : 0xff808080;
        }
        photo.setPixels(pixels, 0, width, 0, 0, width, height);
        // Creates the parent folders, since external storage starts empty in each test.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static String size(File jpeg) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the dimensions into the options, without decoding the
        // pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(jpeg)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return bounds.outWidth + "x" + bounds.outHeight;
    }

    /** The slot shows its photo in place of the placeholder. */
    private static void shown(Activity a, int id) throws Exception {
        ImageView preview = a.findViewById(id);
        waitFor(() -> {
            // Each look moves the virtual clock on by 10 ms so a delayed image load can run.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            return preview.getDrawable() != null;
        });
        // A null background means the placeholder was removed once the photo was shown.
        assertNull(preview.getBackground());
    }

    /** Everything the save checks ask for: notes, both photos, lifestyles, model, left ear. */
    private static void fillEverything(PatientDetailsActivity a) throws Exception {
        // Notes go in first; the 1600x1200 capture takes the rescaling path, and the 300x200
        // gallery photo does not.
        submitNotes(a);
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        tap(a.findViewById(R.id.rl_hearing_test_result));
        photoOption("Take Photo");
        camera(a, 1600, 1200);
        tap(a.findViewById(R.id.rl_hearing_aid));
        gallery(a, 300, 200);
        chooseLifestyles(a, "Busy workplace", "Music and media");
        pickModel(a, "ITE Custom 200");
        tap(a.findViewById(R.id.cbLeft));
    }

    /** The server's notes answers of the ticket: "answer|sub-answer" by question id. */
    private Map<String, String> notes(String ticket) throws Exception {
        // Only records of the given ticket are kept; a later record for the same question id
        // replaces an earlier one in the map.
        Map<String, String> saved = new HashMap<>();
        JSONArray notes = api.records("notes");
        for (int i = 0; i < notes.length(); i++) {
            JSONObject n = notes.getJSONObject(i);
            if (n.getString("ticket").equals(ticket)) {
                saved.put(n.getString("question_id"), n.getString("answer") + "|" + n.getString("sub_answer"));
            }
        }
        return saved;
    }

    private static JSONObject last(JSONArray records) throws Exception {
        // An empty array makes getJSONObject throw a JSONException.
        return records.getJSONObject(records.length() - 1);
    }
}
