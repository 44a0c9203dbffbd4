/*
 * Builds a screen where a patient's hearing details for one appointment are entered and sent to a
 * server. onCreate only posts a helper request for Constants.appointmentID, and the views and
 * click listeners bound in initViews stay null until initViews runs with a ticket id.
 * renderQuestions turns the fetched questions into input views in surveyLayout and records one
 * answer view per question of the four handled types in answerViews, in question order; the load
 * task then walks answerViews and questions by the same index to build the JSON answers that
 * submitQuestionAnswer posts. Two photo slots, chosen by useFirstSlot, are filled from the camera
 * (request 31) or a document picker (request 32), saved as JPEG files, and uploadReport sends both
 * with the form fields in one multipart request.
 */
package com.lorsator.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsator.Adapter.AssignedTicketSpinnerAdapter;
import com.lorsator.Adapter.LifeStyleAdapter;
import com.lorsator.Adapter.SelectionToolsAdapter;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.Logger;
import com.lorsator.Helper.CountingRequestBody;
import com.lorsator.Helper.QuestionModel;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.AssignedTicketModel;
import com.lorsator.Model.LifeStyleModel;
import com.lorsator.Model.ToolsModel;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientDetailsActivity extends AppCompatActivity {
    String itemDetail = "";
    private ImageView headerImage;
    ImageView submitButton;
    private ImageView headerBackImage, doneImage;
    /**
     * Static, so it is shared by every instance of this screen and keeps growing across visits; it
     * supplies ids for labels, date fields and sub-question fields.
     */
    static int idCounter = 0;
    /**
     * Answer views in question order: entry i must belong to questions.get(i), because load reads
     * both lists by the same index.
     */
    List<View> answerViews = new ArrayList<>();
    /**
     * Sub-answer text fields keyed by the question id, read by load when the main answer is "Yes".
     */
    HashMap<String, EditText> subAnswerEdits = new HashMap<>();
    /**
     * Sub-answer spinner pairs keyed by the question id plus "number" or "month".
     */
    HashMap<String, Spinner> subAnswerSpinners = new HashMap<>();
    private int mode;
    /**
     * When the camera is launched, the slot holds the FileProvider uri the camera writes to; once
     * the picture is saved again, onActivityResult replaces it with a file uri of the saved copy.
     */
    Uri hearingTestUri, hearingAidUri;
    private TextView headerTitle, notRegisteredText;
    TextView selectionToolText, selectionLifeStyleText, viewModelText, registerText, assignedTicketText,
            helpTypeText;
    private RelativeLayout hearingTestResultLayout, hearingAidLayout, saveDetailsLayout, shareDetailsLayout,
            lifeStyleLayout;
    RelativeLayout helperLayout;
    private ImageView footerHomeImage, footerFeedbackImage, footerSettingImage, footerLogoutImage;
    private TextView customerNameText, patientDetailText;
    private HashMap<Integer, int[]> selectionMap;
    private Spinner ticketSpinner;
    ProgressDialog progressDialog;
    ArrayList<AssignedTicketModel> assignedTickets;
    ImageView hearingTestImage;
    ImageView hearingAidImage;
    File imageFile;
    RelativeLayout notesLayout;
    RelativeLayout questionLayout;
    /**
     * Selects the photo slot: true sends camera results to hearingTestUri and hearingTestImage,
     * false to hearingAidUri and hearingAidImage.
     */
    boolean useFirstSlot = true;
    CheckBox leftEarCheck, rightEarCheck;
    //QUESTIONLAYOUT
    LinearLayout surveyLayout;
    LinearLayout.LayoutParams rowLayoutParams;
    //NOTELAYOUT
    EditText subDateEdit;
    Calendar calendar;
    DatePickerDialog.OnDateSetListener dateListener, subDateListener;
    DatePickerDialog datePicker, subDatePicker;
    ListView helpersList;
    ArrayList<ToolsModel> tools;
    SelectionToolsAdapter selectionToolsAdapter;
    LifeStyleAdapter lifeStyleAdapter;
    ArrayList<LifeStyleModel> lifeStyles;
    /**
     * Sent as lifestyle_option by uploadReport; if it was never assigned, toString throws there
     * and the upload falls into its catch, returning an empty JSONObject.
     */
    StringBuilder lifeStyleSelection;

    ArrayList<QuestionModel> questions = new ArrayList<>();
    /**
     * Used as the view id of each question's answer view and advanced once per question;
     * renderQuestions does not reset it, so a second render continues from the previous count.
     */
    int questionIndex = 0;
    private RelativeLayout registerLayout;
    /**
     * Set by initViews and sent both in the question request and in every answer object.
     */
    String ticketNo = "";
    TextView tvSOS;

    /**
     * Rotates the whole bitmap into a new one with filtering on; for example 90 degrees turns a
     * 400x300 picture into 300x400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * The id passed in is the question index, and adding the field to answerViews is what makes
     * load send its text as the answer.
     */
    public void createEditText(String text, int id) {
        EditText view = new EditText(this);
        view.setId(id);
        view.setText(text);
        answerViews.add(view);
        surveyLayout.addView(view, rowLayoutParams);
    }

    /**
     * Builds a single-choice group for one question and, when the question has a sub-question, a
     * hidden block holding the sub-question label and its answer field of the sub type ("select"
     * for a date, "spinner" for a count and unit, anything else for free text).
     */
    public void createRadioGroup(String[] options, int id, final QuestionModel model) {
        final RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setId(id);
        final RadioButton radio[] = new RadioButton[options.length];
        final LinearLayout subQuestionLayout = new LinearLayout(this);
        subQuestionLayout.setOrientation(LinearLayout.VERTICAL);
        subQuestionLayout.setVisibility(View.GONE);
        LinearLayout subLayout = new LinearLayout(this);
        subLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int j = 0; j < options.length; j++) {
            radio[j] = new RadioButton(this);
            // Option ids are the position plus 100, so three options get 100, 101 and 102; every
            // group reuses the same ids.
            radio[j].setId(j + 100);
            radio[j].setText(options[j]);
            // Each listener gets the whole button array, its own index and the sub-question block,
            // so a click can act on the sibling buttons and the block together.
            radio[j].setOnClickListener(new YesNoVisibilityClickListener(this, radio, j, subQuestionLayout));
            if (options[j].equals(model.getAnswer())) {
                radio[j].setChecked(true);
            }
            // The sub-question block starts hidden and opens only when the saved answer is exactly
            // "Yes". YesNoVisibilityClickListener changes it afterwards.
            if (model.getAnswer().equals("Yes"))
                subQuestionLayout.setVisibility(View.VISIBLE);
            radioGroup.addView(radio[j]);

            // The sub-question block is filled once, on the last option, and only when there is
            // sub-question text.
            if (j == options.length - 1 && !model.getQuestion_sub().isEmpty()) {
                TextView subQuestion = new TextView(this);
                subQuestion.setId(idCounter++);
                subQuestion.setText(model.getQuestion_sub());
                subQuestionLayout.addView(subQuestion, rowLayoutParams);
                if (model.getType_sub().equals("select")) {
                    // subDateEdit, subDateListener and subDatePicker are single fields, so with
                    // several date sub-questions they hold those of the last question built.
                    subDateEdit = new EditText(this);
                    calendar = Calendar.getInstance();
                    subDateListener = new PatientDateSetListener(this);
                    subDatePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog, subDateListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    // The upper limit is now plus one second, so only today or earlier dates can
                    // be chosen.
                    subDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() + 1000);
                    // Not focusable and with no input type, so no keyboard opens and the date can
                    // only be set through the dialog.
                    subDateEdit.setFocusable(false);
                    subDateEdit.setInputType(InputType.TYPE_NULL);
                    subDateEdit.setId(idCounter++);
                    subDateEdit.setText(model.getAnswer_sub());
                    subDateEdit.setOnClickListener(new PatientDetailsShowDialogListener(this));
                    subQuestionLayout.addView(subDateEdit, rowLayoutParams);
                    subAnswerEdits.put(model.getId(), subDateEdit);
                } else if (model.getType_sub().equals("spinner")) {
                    // Values 1 to 9 sit at positions 0 to 8, so the saved number minus one is its
                    // position.
                    String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                    String[] units = {"Month", "Year"};
                    Spinner spinner = new Spinner(this);
                    spinner.setId(id);
                    spinner.setAdapter(new ArrayAdapter(this, R.layout.row_spinner, numbers));
                    if (!model.getAnswer_sub().equals("")) {
                        // A saved sub-answer such as "3 Year" gives first word "3" and selects
                        // position 2.
                        spinner.setSelection(Integer.parseInt(model.getAnswer_sub().split(" ")[0]) - 1);
                    }
                    subLayout.addView(spinner);
                    // The pair is stored under the question id, so each spinner sub-question keeps
                    // its own.
                    subAnswerSpinners.put(model.getId() + "number", spinner);

                    Spinner unitSpinner = new Spinner(this);
                    unitSpinner.setId(id);
                    unitSpinner.setAdapter(new ArrayAdapter(this, R.layout.row_spinner, units));
                    if (!model.getAnswer_sub().equals("")) {
                        // The second word picks the unit: "Month" selects position 0 and any other
                        // word position 1, so "3 Year" selects "Year".
                        unitSpinner.setSelection(Integer.parseInt(model.getAnswer_sub().split(" ")[1].equals("Month") ? "0" : "1"));
                    }
                    subLayout.addView(unitSpinner);
                    subQuestionLayout.addView(subLayout);
                    subAnswerSpinners.put(model.getId() + "month", unitSpinner);
                } else {
                    EditText subQuestionEdit = new EditText(this);
                    subQuestionEdit.setId(idCounter++);
                    subQuestionEdit.setText(model.getAnswer_sub());
                    subQuestionLayout.addView(subQuestionEdit, rowLayoutParams);
                    subAnswerEdits.put(model.getId(), subQuestionEdit);
                }
            }
        }
        // Only the radio group goes into answerViews; sub-answers are looked up in the two maps by
        // question id.
        answerViews.add(radioGroup);
        surveyLayout.addView(radioGroup, rowLayoutParams);
        // The hidden block is placed right below its group, and only when a sub-question exists.
        if (!model.getQuestion_sub().isEmpty()) {
            surveyLayout.addView(subQuestionLayout, rowLayoutParams);
        }
    }

    /**
     * Labels are added to the layout but not to answerViews, so they never count as answers.
     */
    public void createTextView(String title) {
        final TextView textView = new TextView(this);
        textView.setId(idCounter++);
        textView.setText(title);
        surveyLayout.addView(textView, rowLayoutParams);
    }

    /**
     * Scales every pixel with one matrix and no filtering; for a 1000x2000 source with 480 and
     * 800, xScale is 800/1000 = 0.8 and yScale is 480/2000 = 0.24, giving an 800x480 bitmap.
     */
    public Bitmap getResizedBitmap(Bitmap image, int bitmapWidth, int bitmapHeight) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();

        // The result is bitmapHeight pixels wide and bitmapWidth pixels high.
        float xScale = (float) bitmapHeight / sourceWidth;
        float yScale = (float) bitmapWidth / sourceHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale);
        image = Bitmap.createBitmap(image, 0, 0, sourceWidth, sourceHeight, matrix, false);
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The settings result goes straight back to the SOS call whatever its result code.
            if (requestCode == Utils.REQUEST_CHECK_SETTINGS) {
                Utils.sosIntegration(this, new PatientEmptyResponseListener(this));
                return;
            }
            // 32 matches the document picker started in onRequestPermissionsResult; the picked
            // data is handed to the dialog's Yes listener.
            if (requestCode == 32 && resultCode == RESULT_OK) {
                if (data != null) {


                    new AlertDialog.Builder(PatientDetailsActivity.this)
                            .setTitle(getString(R.string.app_name))
                            .setMessage("Are you sure want to upload this image ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new PatientGalleryResultListener(this, data))
                            .setNegativeButton("No", new PatientDetailsDismissDialogListener(this))
                            .create()
                            .show();
                }
            } else if (requestCode == 31 && resultCode == RESULT_OK) {
                InputStream imageStream = null;
                try {
                    // Reads back the picture the camera wrote to the uri of the current slot.
                    imageStream = getContentResolver().openInputStream(useFirstSlot ? hearingTestUri : hearingAidUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Bitmap takePic = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) {
                        imageStream.close();
                    }
                    // The directory under the external storage root is created on first use, and
                    // every picture gets a new name from the current time in milliseconds.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    imageFile = new File(file, "hearfon_" + System.currentTimeMillis() + ".jpg");
                    try {
                        FileOutputStream fos = new FileOutputStream(imageFile);

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        takePic.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // Large pictures are scaled down and saved at lower quality
                        int imageSize = bytes.toByteArray().length;
                        if (imageSize < 100000) {
                            takePic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } else {
                            takePic = getResizedBitmap(takePic, 480, 800);
                            takePic.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        }

                        fos.flush();
                        fos.close();
                        Log.v("image path", imageFile.getPath());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The slot's uri now points at the saved copy, and Picasso loads it from that
                    // file, so the background placeholder is cleared.
                    if (useFirstSlot) {
                        hearingTestUri = Uri.fromFile(imageFile);
                        Picasso.get().load(hearingTestUri).into(hearingTestImage);
                        hearingTestImage.setBackground(null);
                    } else {
                        hearingAidUri = Uri.fromFile(imageFile);
                        Picasso.get().load(hearingAidUri).into(hearingAidImage);
                        hearingAidImage.setBackground(null);
                    }
                    // Safe to release here because the file, not this bitmap, is what Picasso
                    // displays.
                    takePic.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the helper overlay first, then the question panel, and only then leaves the
        // screen. Before the helper reply has bound them, Back leaves the screen.
        if (helperLayout != null && helperLayout.getVisibility() == View.VISIBLE) {
            helperLayout.setVisibility(View.GONE);
        } else if (questionLayout != null && questionLayout.getVisibility() == View.VISIBLE)
            questionLayout.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Title removal and full screen are set before setContentView, since Android requires
        // window features to be requested before content is added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_patient_details);
        tvSOS = (TextView) findViewById(R.id.tvSOS);
        tvSOS.setOnClickListener(new PatientDetailsSosClickListener(this));
        // Only the helper request is sent here; the other views are bound later by initViews.
        fetchPatientDetailsHelper();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 31:
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show();
                    imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon", "hearfon_" + System.currentTimeMillis() + ".jpg");
                    try {
                        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        imageFile = new File(file, "hearfon_" + System.currentTimeMillis() + ".jpg");
                        // An empty file is written first, so the path exists before the camera app
                        // is told to write to it.
                        FileOutputStream fos = new FileOutputStream(imageFile);

                        fos.flush();
                        fos.close();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (useFirstSlot) {
                            // The camera receives a content uri from FileProvider under the
                            // package name plus ".provider", and the uri is kept in the slot so
                            // onActivityResult can read the full-size picture back.
                            hearingTestUri = FileProvider.getUriForFile(
                                    PatientDetailsActivity.this,
                                    getPackageName() + ".provider",
                                    imageFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, hearingTestUri);
                        } else {
                            hearingAidUri = FileProvider.getUriForFile(
                                    PatientDetailsActivity.this,
                                    getPackageName() + ".provider",
                                    imageFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, hearingAidUri);
                        }
                        startActivityForResult(intent, 31);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 32:
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show();
                    // Lets the user pick any openable image document; the result comes back with
                    // code 32.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");

                    startActivityForResult(intent, 32);
                    break;
                case 333:
                    Utils.sosIntegration(this, new PatientPermissionSosResponseListener(this));
                    break;
            }
        } else {
            // Any denial, whatever the request code, only shows a message and starts nothing.
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The name is refreshed on return only when the flag in Constants is set, and the flag is
        // then cleared: a later screen has no views until initViews binds them.
        if (Constants.fromRegistration) {
            // customerNameText is bound in initViews, so this line needs that call to have run
            // first.
            customerNameText.setText(Constants.customerName);
            Constants.fromRegistration = false;
        }
    }

    /**
     * Uploads both photos and the form fields in one multipart POST and returns the parsed reply;
     * execute() blocks, so Android requires this to run off the main thread. Any failure, such as
     * an unreadable file, a network error or a body that is not JSON, is logged and gives an empty
     * JSONObject, so callers cannot tell failure apart from an empty reply by type alone.
     */
    public JSONObject uploadReport(String hearingPath, String toolPath) {
        try {
            MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
            RequestBody hearingTestBody;
            File hearingTestFile = new File(hearingPath);
            File toolFile = new File(toolPath);

            hearingTestBody = RequestBody.create(MEDIA_TYPE_JPG, hearingTestFile);
            RequestBody toolBody;

            toolBody = RequestBody.create(MEDIA_TYPE_JPG, toolFile);

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("user_id", UserInfo.getId());
            multipartBuilder.addFormDataPart("appointment_id", Constants.appointmentID);
            multipartBuilder.addFormDataPart("access_token", UserInfo.getAccessToken());
            multipartBuilder.addFormDataPart("assigned_ticket", assignedTicketText.getText().toString());
            multipartBuilder.addFormDataPart("item_detail", itemDetail);
            multipartBuilder.addFormDataPart("left_ear", leftEarCheck.isChecked() ? "yes" : "no");
            multipartBuilder.addFormDataPart("right_ear", rightEarCheck.isChecked() ? "yes" : "no");

            multipartBuilder.addFormDataPart("lifestyle_option", lifeStyleSelection.toString());
            // Each part name is the user id plus the current time in milliseconds, taken in two
            // separate calls, so the two names may or may not match.
            multipartBuilder.addFormDataPart("image_hearing_test", UserInfo.getId() + System.currentTimeMillis() + ".jpg", hearingTestBody);
            multipartBuilder.addFormDataPart("image_with_hearing_aid_tool", UserInfo.getId() + System.currentTimeMillis() + ".jpg", toolBody);
            multipartBuilder.addFormDataPart("customer_id", Constants.customerID);

            RequestBody multipartBody = multipartBuilder.build();
            // Parameters written to the log; the access token is left out
            HashMap<String, String> uploadParam = new HashMap<>();
            uploadParam.put("user_id", UserInfo.getId());
            uploadParam.put("appointment_id", Constants.appointmentID);
            uploadParam.put("assigned_ticket", assignedTicketText.getText().toString());
            uploadParam.put("item_detail", itemDetail);
            uploadParam.put("lifestyle_option", lifeStyleSelection.toString());
            Logger logger = new Logger();
            logger.appendLog(this, String.format("URL : %s PARAM : %s", Constants.BASE_URL + Constants.ADDPATIENTDETAIL, uploadParam.toString()));
            // The counting body wraps the multipart body and reports upload progress to the
            // listener.
            CountingRequestBody uploadBody = new CountingRequestBody(multipartBody, new PatientUploadProgressListener(this));
            Request request = new Request.Builder()
                    .url(Constants.BASE_URL + Constants.ADDPATIENTDETAIL)
                    .post(uploadBody)
                    .build();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Five-minute limits for connect, write and read leave room for uploading two full
            // pictures.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            okhttp3.Response response = client.newCall(request).execute();
            // The reply body is read once into a string, so it can be both logged and parsed.
            String resultString = response.body().string();
            logger.appendLog(this, String.format("URL : %s RES : %s", Constants.BASE_URL + Constants.ADDPATIENTDETAIL, resultString));
            return new JSONObject(resultString);
        } catch (Exception e) {
            Log.e("Error", "Other Error: " + e.getLocalizedMessage());
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Collects the survey answers off the main thread and posts them when every answer is filled;
     * the constructor calls execute(), so creating the object starts it, and AsyncTask requires
     * that to happen on the main thread.
     */
    public class load extends AsyncTask<Void, Void, Void> {
        /**
         * Set by any empty answer or sub-answer; one empty field blocks the whole post.
         */
        boolean hasMissingAnswer = false;
        JSONArray answers;

        load() {
            execute();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                answers = new JSONArray();
                // i indexes both answerViews and questions, so the two must hold the same question
                // at each position.
                for (int i = 0; i < answerViews.size(); i++) {
                    JSONObject answer = new JSONObject();
                    answer.put("question_id", questions.get(i).getId());
                    answer.put("ticket_no", ticketNo);
                    // Exact class names are compared, so only the plain widget classes built in
                    // this screen match; a subclass matches no branch and gets no question_ans.
                    if (answerViews.get(i).getClass().getName().equals("android.widget.EditText")) {
                        EditText editText = (EditText) answerViews.get(i);
                        answer.put("question_ans", editText.getText().toString());
                        if (editText.getText().toString().isEmpty())
                            hasMissingAnswer = true;
                    }
                    if (answerViews.get(i).getClass().getName().equals("android.widget.TextView")) {
                        TextView textView = (TextView) answerViews.get(i);
                        answer.put("question_ans", textView.getText().toString());
                        if (textView.getText().toString().isEmpty())
                            hasMissingAnswer = true;
                    }
                    // A LinearLayout here is a check box group from a multipleoption question.
                    if (answerViews.get(i).getClass().getName().equals("android.widget.LinearLayout")) {
                        LinearLayout linearLayout = (LinearLayout) answerViews.get(i);
                        String answerToSend = "";
                        // Checked boxes are joined with commas, so A and C checked out of A, B, C
                        // gives "A,C"; when the question text is empty, each unchecked box adds
                        // "No", so only B checked gives "No,B,No".
                        for (int j = 0; j < linearLayout.getChildCount(); j++) {
                            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(j);
                            if (checkBox.isChecked()) {
                                if (answerToSend.equals(""))
                                    answerToSend = checkBox.getText().toString();
                                else
                                    answerToSend += "," + checkBox.getText().toString();
                            } else {
                                if (questions.get(i).getQuestion().isEmpty())
                                    if (answerToSend.equals(""))
                                        answerToSend = "No";
                                    else
                                        answerToSend += ",No";
                            }
                        }
                        if (answerToSend.isEmpty())
                            hasMissingAnswer = true;
                        answer.put("question_ans", answerToSend);
                    }

                    // The group allows one choice, so the answer is normally the checked button's
                    // text.
                    if (answerViews.get(i).getClass().getName().equals("android.widget.RadioGroup")) {
                        RadioGroup radioGroup = (RadioGroup) answerViews.get(i);
                        String answerToSend = "";
                        for (int j = 0; j < radioGroup.getChildCount(); j++) {
                            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
                            if (radioButton.isChecked()) {
                                if (answerToSend.equals(""))
                                    answerToSend = radioButton.getText().toString();
                                else
                                    answerToSend += "," + radioButton.getText().toString();
                            }
                        }
                        if (answerToSend.isEmpty())
                            hasMissingAnswer = true;
                        answer.put("question_ans", answerToSend);
                        // For a spinner sub-question answered "Yes", number and unit are joined
                        // with a space, such as "3 Year", the same form createRadioGroup reads
                        // back.
                        if (questions.get(i).getType_sub().equals("spinner")) {
                            if (answerToSend.equals("Yes")) {
                                Spinner numberSpinner = subAnswerSpinners.get(questions.get(i).getId() + "number");
                                Spinner monthSpinner = subAnswerSpinners.get(questions.get(i).getId() + "month");
                                answer.put("question_sub_ans", numberSpinner.getSelectedItem().toString() + " " + monthSpinner.getSelectedItem().toString());
                                if (numberSpinner.getSelectedItem().toString().isEmpty() || monthSpinner.getSelectedItem().toString().isEmpty())
                                    hasMissingAnswer = true;
                            }
                        } else if (!questions.get(i).getQuestion_sub().isEmpty()) {
                            if (answerToSend.equals("Yes")) {
                                EditText editText = subAnswerEdits.get(questions.get(i).getId());
                                answer.put("question_sub_ans", editText.getText().toString());
                                if (editText.getText().toString().isEmpty())
                                    hasMissingAnswer = true;
                            }
                        } else
                            answer.put("question_sub_ans", "");
                    }

                    answers.put(answer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (hasMissingAnswer) {
                Toast.makeText(PatientDetailsActivity.this, "Please fill all points", Toast.LENGTH_SHORT).show();
            } else {
                // Posts only when there is one answer per question; otherwise nothing is sent and
                // no message is shown.
                if (answers.length() == questions.size()) {
                    System.out.println("Posting data : " + answers);
                    submitQuestionAnswer(answers.toString());
                }
            }
        }
    }

    /**
     * Requests the questions for the current ticket; the reply goes to QuestionsResponseListener.
     */
    final void fetchQuestions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("ticket_no", ticketNo);
        WebRequest webRequest = new WebRequest();
        webRequest.postMethod(this, Constants.GETQUESTION, params, new QuestionsResponseListener(this));
    }

    private void showPhotoOptions() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo");
        builder.setItems(options, new PatientPhotoOptionListener(this, options));
        builder.show();
    }

    boolean surveyLoaded = false;

    /**
     * Rebuilds the survey from questions: initSurveyViews first shows the panel and binds
     * surveyLayout, old views are removed, and each question of type input, multipleoption,
     * singleoption or select gets an optional label plus one answer view; any other type adds no
     * view but still advances questionIndex.
     */
    final void renderQuestions() {
        initSurveyViews();
        surveyLayout.removeAllViews();
        for (QuestionModel model : questions) {
            if (model.getType().equals("input")) {
                if (!model.getQuestion().isEmpty())
                    createTextView(model.getQuestion());
                createEditText(model.getAnswer(), questionIndex);
            } else if (model.getType().equals("multipleoption")) {
                if (!model.getQuestion().isEmpty())
                    createTextView(model.getQuestion());
                String options[];
                if(model.getOption().contains("I hereby"))
                     options = model.getOption().split("    ");
                else
                     options = model.getOption().split(",");
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < options.length; i++) {
                    CheckBox checkBox = new CheckBox(this);
                    // Box ids are positions 0 to n-1 and repeat in every group.
                    checkBox.setId(i);
                    checkBox.setGravity(Gravity.TOP);
                    checkBox.setText(options[i]);
                    // The saved answer is split on commas and a box is checked only on an exact
                    // text match, so a saved "A,C" checks A and C.
                    if (Arrays.asList(model.getAnswer().split(",")).contains(options[i]))
                        checkBox.setChecked(true);
                    linearLayout.addView(checkBox);
                }
                answerViews.add(linearLayout);
                surveyLayout.addView(linearLayout, rowLayoutParams);
            } else if (model.getType().equals("singleoption")) {
                if (!model.getQuestion().isEmpty())
                    createTextView(model.getQuestion());
                String options[];
                if(model.getOption().contains("I hereby"))
                    options = model.getOption().split("    ");
                else
                    options = model.getOption().split(",");
                createRadioGroup(options, questionIndex, model);
            } else if (model.getType().equals("select")) {
                if (!model.getQuestion().isEmpty())
                    createTextView(model.getQuestion());
                final EditText editText = new EditText(this);
                calendar = Calendar.getInstance();
                // Each date question gets its own listener bound to its field, but datePicker and
                // dateListener are single fields and keep only the last date question built.
                dateListener = new BirthdateDateSetListener(this, editText);
                datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog, dateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // The upper limit is now plus one second, so no future date can be chosen.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis() + 1000);
                editText.setFocusable(false);
                editText.setInputType(InputType.TYPE_NULL);
                editText.setId(idCounter++);
                editText.setText(model.getAnswer());
                editText.setOnClickListener(new DialogShowClickListener(this));
                answerViews.add(editText);
                surveyLayout.addView(editText, rowLayoutParams);
            }
            questionIndex++;
        }
    }

    /**
     * Sends the first request of the screen for the current appointment; its reply goes to
     * LifestyleToolsResponseListener.
     */
    private void fetchPatientDetailsHelper() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("appointment_id", Constants.appointmentID);

        Log.d("helper params", withoutToken(params).toString());

        WebRequest webRequest = new WebRequest();
        webRequest.postMethod(this, Constants.PATIENTDETAILSHELPER, params, new LifestyleToolsResponseListener(this));

    }

    private void initSurveyViews() {
        // Shows the question panel and binds the survey container and submit button; the panel
        // comes from initViews, so that must have run first.
        questionLayout.setVisibility(View.VISIBLE);
        surveyLayout = (LinearLayout) findViewById(R.id.surveyLayout);
        submitButton = (ImageView) findViewById(R.id.ivSubmit);
        if (questions.size() < 0) {
            submitButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
            // Submitting goes through PatientDetailsLoadListener.
            submitButton.setOnClickListener(new PatientDetailsLoadListener(this));
        }
    }

    /**
     * Binds every view and click listener of the screen and stores the ticket id for later
     * requests; the adapters take lifeStyles and assignedTickets as they stand at this call.
     */
    final void initViews(String ticketId) {
        ticketNo = ticketId;
        headerBackImage = (ImageView) findViewById(R.id.header_back_image);
        headerTitle = (TextView) findViewById(R.id.header_title);
        footerHomeImage = (ImageView) findViewById(R.id.footer_home_image);
        footerFeedbackImage = (ImageView) findViewById(R.id.footer_feedback_image);
        footerSettingImage = (ImageView) findViewById(R.id.footer_setting_image);
        footerLogoutImage = (ImageView) findViewById(R.id.footer_logout);
        helpersList = (ListView) findViewById(R.id.lvHelpers);
        notRegisteredText = (TextView) findViewById(R.id.tv_not_registered);
        hearingTestResultLayout = (RelativeLayout) findViewById(R.id.rl_hearing_test_result);
        hearingAidLayout = (RelativeLayout) findViewById(R.id.rl_hearing_aid);
        hearingAidImage = (ImageView) findViewById(R.id.iv_hearing_aid);
        hearingTestImage = (ImageView) findViewById(R.id.iv_hearing_test_result);
        saveDetailsLayout = (RelativeLayout) findViewById(R.id.rl_save_details);
        viewModelText = (TextView) findViewById(R.id.tvViewModel);
        registerText = (TextView) findViewById(R.id.tv_register);
        helperLayout = (RelativeLayout) findViewById(R.id.rl_helper);
        shareDetailsLayout = (RelativeLayout) findViewById(R.id.rl_share_details);
        helpTypeText = (TextView) findViewById(R.id.tvHelpType);
        lifeStyleLayout = (RelativeLayout) findViewById(R.id.rlLifeStyle);
        headerImage = (ImageView) findViewById(R.id.header_image);
        doneImage = (ImageView) findViewById(R.id.ivDone);
        selectionToolText = (TextView) findViewById(R.id.tvSelectionTool);
        selectionLifeStyleText = (TextView) findViewById(R.id.tvSelectionLifeStyle);
        ticketSpinner = (Spinner) findViewById(R.id.ticket_spinner);
        patientDetailText = (TextView) findViewById(R.id.tv_patientDetail_text);
        notesLayout = (RelativeLayout) findViewById(R.id.rl_notes);
        questionLayout = (RelativeLayout) findViewById(R.id.rl_Question);
        leftEarCheck = (CheckBox) findViewById(R.id.cbLeft);
        rightEarCheck = (CheckBox) findViewById(R.id.cbRight);
        customerNameText = (TextView) findViewById(R.id.tvCustomerName);
        // The name comes from Constants, the same source onResume uses after registration.
        customerNameText.setText(Constants.customerName);
        assignedTicketText = (TextView) findViewById(R.id.tvAssignedTicket);
        assignedTicketText.setText(ticketId);
        registerLayout = (RelativeLayout) findViewById(R.id.rl_register);
        notesLayout.setOnClickListener(new PatientResetClickListener(this));
        registerLayout.setOnClickListener(new OpenRegistrationClickListener(this));

        selectionMap = new ScreenSizeMap(this);

        lifeStyleAdapter = new LifeStyleAdapter(lifeStyles, this);

        headerImage.setImageResource(R.drawable.ic_hearing);
        headerTitle.setText("Patient Details");
        // Html.fromHtml renders the font tags, so only the marked words are colored.
        notRegisteredText.setText(Html.fromHtml("If customer is <font color='#913391'> Not Registered </font> continue to"));
        patientDetailText.setText(Html.fromHtml("<font color='#913391'>Add customer </font> and the details of the customer order."));
        AssignedTicketSpinnerAdapter spinnerAdapter = new AssignedTicketSpinnerAdapter(this, assignedTickets);
        ticketSpinner.setAdapter(spinnerAdapter);

        doneImage.setOnClickListener(new ModelSelectClickListener(this));
        shareDetailsLayout.setOnClickListener(new ShareImagesClickListener(this));
        helperLayout.setOnClickListener(new PatientDetailsHideClickListener(this));
        viewModelText.setOnClickListener(new PatientDetailsLifeStyleSubmitListener(this));
        lifeStyleLayout.setOnClickListener(new PatientDetailsShowLifeStyleClickListener(this));
        headerBackImage.setOnClickListener(new PatientDetailsBackClickListener(this));
        hearingTestResultLayout.setOnClickListener(new PatientDetailsHearingTestLayoutClickListener(this));
        hearingTestImage.setOnClickListener(new PatientDetailsHearingTestImageClickListener(this));
        hearingAidLayout.setOnClickListener(new PatientDetailsHearingAidLayoutClickListener(this));
        hearingAidImage.setOnClickListener(new PatientDetailsHearingAidImageClickListener(this));
        footerLogoutImage.setOnClickListener(new PatientDetailsLogOutClickListener(this));
        footerHomeImage.setOnClickListener(new PatientDetailsHomeClickListener(this));
        footerSettingImage.setOnClickListener(new PatientDetailsSettingClickListener(this));
        saveDetailsLayout.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * The parameter shadows the lifeStyles field; only the passed string is sent, with the
     * appointment id, and the reply goes to ToolsResponseListener.
     */
    final void fetchLifeStyleProducts(String lifeStyles) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("lifestyles", lifeStyles);
        params.put("appointment_id", Constants.appointmentID);

        Log.d("helper params", withoutToken(params).toString());

        WebRequest webRequest = new WebRequest();
        webRequest.postMethod(this, Constants.LIFESTYLEPRODUCT, params, new ToolsResponseListener(this));

    }

    /**
     * Sends the JSON array from load as one string under note_answer; ResultToastListener gets the
     * reply.
     */
    private void submitQuestionAnswer(String survey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("note_answer", survey);
        Log.d("Params", withoutToken(params).toString());
        WebRequest webRequest = new WebRequest();
        webRequest.postMethod(this, Constants.SETQUESTIONANSWER, params, new ResultToastListener(this));
    }

    // Copy of the request parameters without the access token, for logging
    private static HashMap<String, String> withoutToken(HashMap<String, String> params) {
        // A copy is changed, so the caller's map still holds the token it sends in the request.
        HashMap<String, String> copy = new HashMap<>(params);
        copy.remove("access_token");
        return copy;
    }

    final void startPhotoCapture() {
        mode = 3;
        showPhotoOptions();
    }
}
