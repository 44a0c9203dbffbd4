/*
 * Runs the delivery screen. It wires the header, footer, SOS, signature and photo controls to
 * listener objects, lets the user capture or pick a delivery photo, and uploads either that photo
 * or the drawn signature as a multipart POST. Photos come back through onActivityResult under
 * request code 31 (camera, which writes to imageUri) or 32 (gallery, confirmed in a dialog first).
 * Permission results with the same codes start the camera or picker, and code 333 retries the SOS
 * call. Both upload methods block on the network and return the parsed JSON reply, or an empty
 * object on any exception.
 */
package com.lorsator.Activity;

import android.app.AlertDialog;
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
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Constants.Logger;
import com.lorsator.Helper.CountingRequestBody;
import com.lorsator.Helper.Utils;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;
import com.kyanogen.signatureview.SignatureView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeliveryDetailsActivity extends AppCompatActivity {
    /**
     * File that the latest photo was written to; each capture or save replaces it with a new
     * timestamped file.
     */
    File imageFile;
    /**
     * URI the camera writes into under request code 31; once the result is processed it is
     * switched to a file URI of the saved copy.
     */
    Uri imageUri;
    /**
     * Created in createFile.onPostExecute when the signature upload starts; null before that.
     */
    ProgressDialog progressDialog;
    TextView sosButton, submitSignatureText;
    ImageView hearingTestResultImage;
    SignatureView signatureView;
    RelativeLayout signatureLayout;
    private HashMap<Integer, int[]> dimensionCache;
    private ImageView headerBackImage;
    private TextView headerTitle;
    private ImageView footerHomeImage;
    private ImageView footerSettingImage;
    private ImageView headerImage;
    private ImageView footerLogoutImage;
    private RelativeLayout hearingResultLayout;
    private RelativeLayout saveDetailsLayout;
    private RelativeLayout shareDetailsLayout;
    private int stage;

    /**
     * Returns a new filtered bitmap rotated by degree. createBitmap sizes the output to fit the
     * turned image, so turning an 800x480 source by 90 gives 480x800.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * Scales bm to exactly newWidth by newHeight without keeping the aspect ratio; note that
     * height comes before width in the arguments. For a 3000x4000 source called with (480, 800),
     * the scales are 800/3000 ≈ 0.267 and 480/4000 = 0.12, giving an image 800 wide and 480 high.
     * Filtering is off.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / ((float) width);
        float scaleHeight = ((float) newHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Dispatches on the request code: 32 is a gallery pick, 31 is a camera capture, and
     * Utils.REQUEST_CHECK_SETTINGS re-runs the SOS call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick is only copied after the user confirms. The returned
        // intent is passed to the Yes handler.
        if (requestCode == 32 && resultCode == RESULT_OK && data != null) {
            try {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.app_name)).setMessage("Are you sure want to upload this image ?").setCancelable(false).setPositiveButton("Yes", new GalleryImageDialogListener(this, data)).setNegativeButton("No", new DeliveryDetailsDismissDialogListener(this));
                alert.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 31 && resultCode == RESULT_OK) {
            InputStream imageStream;
            try {
                imageStream = getContentResolver().openInputStream(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
                imageStream = null;
            }
            try {
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    imageStream.close();
                }
                // The folder is created on first use, and later saves reuse it.
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The millisecond timestamp gives each capture its own file name.
                imageFile = new File(folder, "hearfon_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(imageFile);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // This first encode at quality 100 only measures the size; the bytes in baos
                    // are never written to the file.
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // Small images are kept as they are, larger ones are scaled down
                    if (baos.toByteArray().length < 100000) {
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } else {
                        // Example: a 250000-byte encode takes this branch, so the image is scaled
                        // to 800x480 and written at quality 50.
                        getResizedBitmap(selectedImage, 480, 800).compress(Bitmap.CompressFormat.JPEG, 50, out);
                    }
                    out.flush();
                    out.close();
                    Log.v("image path", imageFile.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From here on, imageUri points at the saved copy through a file URI, and Picasso
                // loads that copy rather than the camera's original.
                imageUri = Uri.fromFile(imageFile);
                Picasso.get().load(imageUri).into(hearingTestResultImage);
                // Clears any background the view had, so only the loaded photo shows.
                hearingTestResultImage.setBackground(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Utils.REQUEST_CHECK_SETTINGS) {
            try {
                Utils.sosIntegration(this, new SosResponseListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_delivery_details);
        // initViews looks views up by id, so it has to run after the layout is inflated.
        initViews();
    }

    /**
     * Only the first grant result is checked. On a grant, the action for the request code runs and
     * returns. An empty grant array or a denied first entry falls through to the denial toast.
     * Example: code 32 with the first permission granted opens the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 31:
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show();
                    imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon", "hearfon_" + System.currentTimeMillis() + ".jpg");
                    try {
                        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        imageFile = new File(folder, "hearfon_" + System.currentTimeMillis() + ".jpg");
                        // An empty file is created up front, and the camera then writes into it
                        // through the content URI.
                        FileOutputStream out = new FileOutputStream(imageFile);
                        out.flush();
                        out.close();
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The FileProvider authority is the package name plus ".provider", and it
                        // has to match a provider declared for the app.
                        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // onActivityResult then reads the photo back from imageUri under code 31.
                        startActivityForResult(takePictureIntent, 31);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 32:
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show();
                    // The picker returns a document URI, which onActivityResult handles under code
                    // 32 after a confirm dialog.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, 32);
                    return;
                // Retries the SOS call, this time with SosRetryResponseListener as the callback.
                case 333:
                    Utils.sosIntegration(this, new SosRetryResponseListener(this));
                    return;
                // Any other granted code does nothing and shows no toast.
                default:
                    return;
            }
        }
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the file at filePath with the user id, access token and order id as form fields. The
     * call blocks, so it has to run off the main thread. A missing order_id extra is sent as an
     * empty string. Upload progress reaches DeliveryUploadProgressListener through
     * CountingRequestBody.
     */
    public JSONObject uploadReport(String filePath) {
        try {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", UserInfo.getId()).addFormDataPart("access_token", UserInfo.getAccessToken()).addFormDataPart("order_id", getIntent().getStringExtra("order_id") != null ? getIntent().getStringExtra("order_id") : "").addFormDataPart("delivery_product_image", UserInfo.getId() + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), new File(filePath))).build();
            HashMap<String, String> parms = new HashMap<>();
            parms.put("user_id", UserInfo.getId());
            // The token is masked only in this logged copy; the request body carries the real
            // value.
            parms.put("access_token", "****");
            parms.put("order_id", getIntent().getStringExtra("order_id") != null ? getIntent().getStringExtra("order_id") : "");
            new Logger().appendLog(this, String.format("URL : %s PARAM : %s", Constants.BASE_URL + Constants.UPLOAD_DELIVERY_IMAGE, parms.toString()));
            Request request = new Request.Builder().url(Constants.BASE_URL + Constants.UPLOAD_DELIVERY_IMAGE).post(new CountingRequestBody(body, new DeliveryUploadProgressListener(this))).build();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, write and read may each take up to five minutes before the call fails into
            // the catch below.
            OkHttpClient mOkHttpClient = builder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build();
            // execute() blocks until the reply arrives. The body is read as text whatever the HTTP
            // status, so a reply that is not JSON ends in the catch and returns an empty object.
            String response = mOkHttpClient.newCall(request).execute().body().string();
            Log.d("Response: ", "Response : " + response);
            new Logger().appendLog(this, String.format("URL : %s RESPONSE : %s", Constants.BASE_URL + Constants.UPLOAD_DELIVERY_IMAGE, response));
            return new JSONObject(response);
        } catch (Exception e) {
            Log.e("Error", "Other Error: " + e.getLocalizedMessage());
            e.printStackTrace();
            // On any failure callers get an empty JSONObject, not null, so they have to check for
            // missing keys.
            return new JSONObject();
        }
    }

    /**
     * Works like uploadReport but for the signature file. It adds type "order_delivery" and an
     * empty patient_detail_id, posts to the signature endpoint, and reports progress through
     * UploadProgressListener.
     */
    public JSONObject uploadSignature(File filePath) {
        try {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", UserInfo.getId()).addFormDataPart("access_token", UserInfo.getAccessToken()).addFormDataPart("type", "order_delivery").addFormDataPart("patient_detail_id", "").addFormDataPart("order_id", getIntent().getStringExtra("order_id") != null ? getIntent().getStringExtra("order_id") : "").addFormDataPart("customer_signature", UserInfo.getId() + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), filePath)).build();
            HashMap<String, String> parms = new HashMap<>();
            parms.put("user_id", UserInfo.getId());
            parms.put("access_token", "****");
            parms.put("order_id", getIntent().getStringExtra("order_id") != null ? getIntent().getStringExtra("order_id") : "");
            parms.put("patient_detail_id", "");
            parms.put("type", "order_delivery");
            new Logger().appendLog(this, String.format("URL : %s PARAM : %s", Constants.BASE_URL + Constants.UPLOAD_DELIVERY_SIGNATURE, parms.toString()));
            Request request = new Request.Builder().url(Constants.BASE_URL + Constants.UPLOAD_DELIVERY_SIGNATURE).post(new CountingRequestBody(body, new UploadProgressListener(this))).build();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient mOkHttpClient = builder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build();
            String response = mOkHttpClient.newCall(request).execute().body().string();
            Log.d("Response: ", "Response : " + response);
            new Logger().appendLog(this, String.format("URL : %s RESPONSE : %s", Constants.BASE_URL + Constants.UPLOAD_DELIVERY_SIGNATURE, response));
            return new JSONObject(response);
        } catch (Exception e) {
            Log.e("Error", "Other Error: " + e.getLocalizedMessage());
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Records stage 3 and then opens the Take Photo / Choose from Gallery / Cancel dialog.
     */
    final void startPhotoFlow() {
        stage = 3;
        showPhotoOptionsDialog();
    }

    /**
     * Each control gets its own listener object holding this activity, so the listener can reach
     * the package-private fields.
     */
    private void initViews() {
        headerBackImage = (ImageView) findViewById(R.id.header_back_image);
        headerTitle = (TextView) findViewById(R.id.header_title);
        footerHomeImage = (ImageView) findViewById(R.id.footer_home_image);
        footerSettingImage = (ImageView) findViewById(R.id.footer_setting_image);
        footerLogoutImage = (ImageView) findViewById(R.id.footer_logout);
        hearingResultLayout = (RelativeLayout) findViewById(R.id.rl_hearing_test_result);
        hearingTestResultImage = (ImageView) findViewById(R.id.iv_hearing_test_result);
        saveDetailsLayout = (RelativeLayout) findViewById(R.id.rl_save_details);
        signatureLayout = (RelativeLayout) findViewById(R.id.rl_Signature);
        submitSignatureText = (TextView) findViewById(R.id.tvSubmitSignature);
        signatureView = (SignatureView) findViewById(R.id.signature_view);
        shareDetailsLayout = (RelativeLayout) findViewById(R.id.rl_share_details);
        headerImage = (ImageView) findViewById(R.id.header_image);
        this.dimensionCache = new ResolutionMap(this);
        headerImage.setImageResource(R.drawable.ic_hearing);
        headerTitle.setText("Fitting Appointment");
        headerBackImage.setOnClickListener(new DeliveryDetailsBackClickListener(this));
        hearingResultLayout.setOnClickListener(new DeliveryHearingResultLayoutClickListener(this));
        hearingTestResultImage.setOnClickListener(new DeliveryHearingResultImageClickListener(this));
        footerLogoutImage.setOnClickListener(new LogOutClickListener(this));
        footerHomeImage.setOnClickListener(new DeliveryNavigateToMainListener(this));
        sosButton = (TextView) findViewById(R.id.tvSOS);
        sosButton.setOnClickListener(new SosClickListener(this));
        footerSettingImage.setOnClickListener(new SettingClickListener(this));
        submitSignatureText.setOnClickListener(new SignatureSaveListener(this));
        shareDetailsLayout.setOnClickListener(new ShareDetailsClickListener(this));
        saveDetailsLayout.setOnClickListener(new DeliveryImageClickListener(this));
    }

    private void showPhotoOptionsDialog() {
        CharSequence[] items = new CharSequence[]{"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo");
        // The listener is given the same items array, so it can map the tapped index back to its
        // label.
        builder.setItems(items, new ImagePickerOptionListener(this, items));
        builder.show();
    }

    /**
     * On a background thread this task writes the signature bitmap to a JPEG in app-private
     * storage. Then, on the main thread, it opens a horizontal progress dialog and starts
     * DeliverySignatureUploadRunnable, which is handed this task and so can reach its file.
     */
    public class createFile extends AsyncTask<Void, Void, Void> {
        final DeliveryDetailsActivity deliveryActivity = DeliveryDetailsActivity.this;
        File file;
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
        }

        /**
         * The constructor starts the task at once; AsyncTask allows only one execute per instance,
         * so each signature needs a new createFile.
         */
        createFile(Bitmap bitmap) {
            this.bitmap = bitmap;
            execute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The app's internal files directory needs no storage permission, and the timestamp
            // keeps file names apart.
            this.file = new File(DeliveryDetailsActivity.this.getApplicationContext().getFilesDir(), "Signature_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(this.file);
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                // The exception is only logged, so the upload below still starts, with a file that
                // may be missing or partial.
                Log.e(createFile.class.getSimpleName(), "Error writing bitmap", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so the dialog is built here, while the
            // blocking upload runs on a new Thread.
            DeliveryDetailsActivity.this.progressDialog = new ProgressDialog(DeliveryDetailsActivity.this);
            DeliveryDetailsActivity.this.progressDialog.setMax(100);
            DeliveryDetailsActivity.this.progressDialog.setCancelable(false);
            DeliveryDetailsActivity.this.progressDialog.setCanceledOnTouchOutside(false);
            DeliveryDetailsActivity.this.progressDialog.setMessage("Signature uploading...");
            // Horizontal style, with progress from 0 to 100.
            DeliveryDetailsActivity.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            DeliveryDetailsActivity.this.progressDialog.setProgress(0);
            DeliveryDetailsActivity.this.progressDialog.show();
            new Thread(new DeliverySignatureUploadRunnable(this)).start();
        }
    }
}
