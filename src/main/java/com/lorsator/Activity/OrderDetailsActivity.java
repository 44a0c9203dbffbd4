/*
 * Shows an order's details and drives its payment and signature steps. onCreate binds the views,
 * attaches click listeners defined elsewhere, and posts the launching intent's order id to the
 * order-details endpoint. Online payment is a chain of asynchronous steps: fetchTransactionId,
 * fetchToken, startInstamojoPayment, launchPaymentUi, then onActivityResult verifies the
 * transaction and postPaymentDetails records it. A signature bitmap is written to a JPEG by
 * createFile, then uploadSignature posts it as multipart form data on a worker thread.
 * Constants.tripType switches between delivery and appointment behaviour throughout.
 */
package com.lorsator.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.lorsator.App;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.Logger;
import com.lorsator.Helper.CountingRequestBody;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;
import com.instamojo.android.Instamojo;
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.instamojo.android.models.Order;
import com.kyanogen.signatureview.SignatureView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Listener objects get this activity so they can call its package-visible methods, such as
 * fetchTransactionId, fetchToken, launchPaymentUi and postPaymentDetails.
 */
public class OrderDetailsActivity extends AppCompatActivity {

    /**
     * All of these views are looked up by bindViews, so they are null until onCreate has called
     * setContentView and then bindViews.
     */
    TextView headerTitle, orderDetailText, productNameText, productPriceText, productColorText, productModelText, productDescriptionText, totalText, paymentMessageText, fullPaymentText, partialPaymentText, codText, payText, cancelText, codPartialText, acceptText, registerText, sosText;
    /**
     * Created in onCreate as an indeterminate, non-cancelable spinner. It is shared by the payment
     * chain: shown in fetchTransactionId and startInstamojoPayment, and dismissed when an order
     * fails validation.
     */
    ProgressDialog progressDialog;
    /**
     * Created fresh in createFile.onPostExecute each time a signature is saved, as a horizontal
     * bar with a maximum of 100.
     */
    ProgressDialog uploadDialog;
    EditText partialAmountEdit;
    ImageView headerImage, headerBackImage, footerHomeImage, footerLogoutImage, productImage;
    RelativeLayout orderPaymentLayout, partialPaymentLayout, signatureLayout, payNowLayout;
    TextView submitSignatureText;
    SignatureView signatureView;
    String accessToken = null;
    Button productColorButton;
    CheckBox acceptCheckBox;
    /**
     * These start empty, so postPaymentDetails sends empty paid_amount and payment_type unless
     * other code has assigned them.
     */
    String amount = "";
    String paidAmount = "";
    String paymentType = "";
    String paymentStatus = "";


    /**
     * Must run after setContentView, because every findViewById here searches the
     * activity_order_details layout.
     */
    private void bindViews() {
        acceptText = findViewById(R.id.tv_accept);
        acceptCheckBox = findViewById(R.id.cb_accept);

        payNowLayout = findViewById(R.id.rl_pay_now);
        orderPaymentLayout = findViewById(R.id.rl_order_payment);
        partialPaymentLayout = findViewById(R.id.rl_Partial_payment);
        signatureLayout = findViewById(R.id.rl_Signature);
        submitSignatureText = findViewById(R.id.tvSubmitSignature);

        signatureView = findViewById(R.id.signature_view);

        partialAmountEdit = findViewById(R.id.etPartialAmount);
        codText = findViewById(R.id.tvCOD);
        registerText = findViewById(R.id.tv_register);
        codPartialText = findViewById(R.id.tvCODPartial);
        cancelText = findViewById(R.id.tvCancel);
        payText = findViewById(R.id.tvPay);
        partialPaymentText = findViewById(R.id.tvPartial);
        paymentMessageText = findViewById(R.id.tv_PaymentMessage);
        fullPaymentText = findViewById(R.id.tvFull);
        productNameText = findViewById(R.id.tvProductName);
        productPriceText = findViewById(R.id.tvProductPrice);
        productColorText = findViewById(R.id.tvProductColor);
        productModelText = findViewById(R.id.tvProductModel);
        productDescriptionText = findViewById(R.id.tvProductDescription);
        totalText = findViewById(R.id.tvTotal);

        productColorButton = findViewById(R.id.btnProductColor);

        productImage = findViewById(R.id.ivProductImage);
        headerTitle = findViewById(R.id.header_title);
        orderDetailText = findViewById(R.id.tv_OrderDetail_text);
        headerImage = findViewById(R.id.header_image);
        headerBackImage = findViewById(R.id.header_back_image);
        // The back arrow stays hidden, but it still gets a click listener further down.
        headerBackImage.setVisibility(View.INVISIBLE);
        footerHomeImage = findViewById(R.id.footer_home_image);
        footerLogoutImage = findViewById(R.id.footer_logout);
        footerLogoutImage.setOnClickListener(new LogOutClickListener(OrderDetailsActivity.this));
        sosText = findViewById(R.id.tvSOS);
        sosText.setOnClickListener(new OrderDetailsSosClickListener(OrderDetailsActivity.this));

        headerTitle.setText("Order Details");
        headerImage.setImageResource(R.drawable.order_details_header);
        // Html.fromHtml renders the leading phrase in the given colour and the rest as plain text.
        orderDetailText.setText(Html.fromHtml("<font color='#913391'>View Order Status </font> and make sure for your order is delivered."));

        acceptText.setOnClickListener(new OrderTermsCheckToggleListener(OrderDetailsActivity.this));

        payNowLayout.setOnClickListener(new OrderTermsClickListener(OrderDetailsActivity.this));

        headerBackImage.setOnClickListener(new OrderBackClickListener(OrderDetailsActivity.this));

        footerHomeImage.setOnClickListener(new OrderHomeClickListener(OrderDetailsActivity.this));

        codText.setOnClickListener(new OrderCashClickListener(OrderDetailsActivity.this));

        fullPaymentText.setOnClickListener(new OrderOnlineClickListener(OrderDetailsActivity.this));

        // Only the exact value "delivery" takes this branch. Delivery trips lose the
        // partial-payment option, so ShowPaymentPanelClickListener is attached only in the other
        // branch.
        if (Constants.tripType.equals("delivery")) {
            partialPaymentText.setVisibility(View.GONE);
            fullPaymentText.setText("Pay Online");
            registerText.setText("Pay");
        } else {
            registerText.setText("Order Now");
            partialPaymentText.setOnClickListener(new ShowPaymentPanelClickListener(OrderDetailsActivity.this));
        }

        submitSignatureText.setOnClickListener(new SignatureSubmitClickListener(OrderDetailsActivity.this));
    }

    /**
     * Formats with US digit grouping and at most three fraction digits. For example, "12345.5"
     * gives "12,345.5" and "1234.5678" gives "1,234.568". An empty string returns "0", while a
     * non-numeric string makes parseDouble throw NumberFormatException.
     */
    public static String getFormatedNumber(String value) {
        String temp = "0";
        if (!value.isEmpty()) {
            double d = Double.parseDouble(value);
            temp = NumberFormat.getNumberInstance(Locale.US).format(d);
        }

        return temp;
    }

    /**
     * Saves the signature bitmap off the main thread, then starts the upload. The constructor
     * calls execute itself, so creating an instance starts the task, and the instance must be
     * created on the main thread as AsyncTask requires.
     */
    public class createFile extends AsyncTask<Void, Void, Void> {

        /**
         * Stored on the task so that the upload runnable, which receives the task, can reach the
         * activity.
         */
        final OrderDetailsActivity activity = OrderDetailsActivity.this;
        Bitmap bitmap;
        File savedFile;

        createFile(Bitmap bitmap) {
            this.bitmap = bitmap;
            execute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Context context = getApplicationContext();
            File filesDir = context.getFilesDir();
            // The millisecond timestamp gives every save its own file in the app's private files
            // directory, so an earlier signature is not overwritten.
            savedFile = new File(filesDir, "Signature_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(savedFile);
                // JPEG quality 50 out of 100 trades image detail for a smaller upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                Log.e(createFile.class.getSimpleName(), "Error writing bitmap", e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, which is why the dialog can be built and
            // shown here.
            uploadDialog = new ProgressDialog(OrderDetailsActivity.this);
            uploadDialog.setMax(100);
            uploadDialog.setCancelable(false);
            uploadDialog.setCanceledOnTouchOutside(false);
            uploadDialog.setMessage("Signature uploading...");
            uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadDialog.setProgress(0);
            uploadDialog.show();
            // A plain thread is used because uploadSignature makes a blocking OkHttp call that
            // cannot run on the main thread.
            Thread thread = new Thread(new OrderSignatureUploadRunnable(this));
            thread.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9 is the request code that launchPaymentUi passes to startActivityForResult, so this
        // branch handles the payment screen's result. A null data intent is ignored.
        if (requestCode == 9) {
            if (data != null) {
                Log.d("MainActivty", "onActivityResult : ");
                String orderID = data.getStringExtra("orderId");
                String transactionID = data.getStringExtra("transactionID");
                String paymentID = data.getStringExtra("paymentID");
                // When a transaction id comes back, the order is checked with a GET to
                // "<base>v2/gateway/orders/transaction_id:<id>" before anything is recorded. When
                // no id comes back, the result screen opens with status "fail".
                if (transactionID != null) {
                    Utils.displayProgressDialog(this);

                    Request<String> txSuccess = new AuthorizedStringRequest(OrderDetailsActivity.this, Request.Method.GET, UserInfo.getInstamojo_base_url() + "v2/gateway/orders/transaction_id:" + transactionID,
                            new PaymentSuccessListener(this, transactionID, paymentID, orderID),
                            new PaymentErrorListener(this));
                    // Caching is off so every check reaches the server. The 30-second timeout uses
                    // Volley's default retry count and backoff.
                    txSuccess.setShouldCache(false);
                    txSuccess.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    App.getInstance().addToRequestQueue(txSuccess, "Payment");

                } else {

                    Intent intent = new Intent(OrderDetailsActivity.this, PaymentResultActivity.class);
                    intent.putExtra("status", "fail");
                    intent.putExtra("from", "payment");
                    startActivity(intent);
                }
            }
        } else if (requestCode == Utils.REQUEST_CHECK_SETTINGS) {
            // After the location-settings check returns, the SOS flow resumes with a listener that
            // does nothing with the response.
            Utils.sosIntegration(OrderDetailsActivity.this, new OrderNoOpResponseListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost open panel first: the partial-payment panel, then the payment
        // panel. Only when neither is visible does it finish the activity.
        if (partialPaymentLayout.getVisibility() == View.VISIBLE) {
            partialPaymentLayout.setVisibility(View.GONE);
        } else if (orderPaymentLayout.getVisibility() == View.VISIBLE) {
            orderPaymentLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide(); // hiding title bar of this activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // making this activity full screen
        setContentView(R.layout.activity_order_details);

        bindViews();

        // The order-details request starts once views are bound, so they already exist when its
        // listener runs.
        fetchOrderDetails();

        // The SDK uses the same base URL as the transaction check in onActivityResult.
        Instamojo.setBaseUrl(UserInfo.getInstamojo_base_url());

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait.");
        progressDialog.setCancelable(false);

        //Turn on Instamojo Debugging
        Instamojo.setLogLevel(Log.DEBUG);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 333 restarts the SOS flow whatever grantResults holds.
        if (requestCode == 333) {
            Utils.sosIntegration(OrderDetailsActivity.this, new OrderNoOpListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Makes a blocking network call, so it must run off the main thread. It returns the parsed
     * JSON reply, or an empty JSONObject if building, sending or parsing fails, and never returns
     * null.
     */
    public JSONObject uploadSignature(File fin) {
        JSONObject jsonObject = null;

        try {

            String type;
            String orderID;
            String patientDetailId;

            // Delivery uploads use type "order_delivery" with an empty patient_detail_id. Anything
            // else uses type "appointment" with Constants.patient_detail_id. In both cases a
            // missing order_id extra becomes "".
            if (Constants.tripType.equals("delivery")) {
                type = "order_delivery";
                patientDetailId = "";
                if (getIntent().getStringExtra("order_id") != null) {
                    orderID = getIntent().getStringExtra("order_id");
                } else {
                    orderID = "";
                }
            } else {
                type = "appointment";
                if (getIntent().getStringExtra("order_id") != null) {
                    orderID = getIntent().getStringExtra("order_id");
                } else {
                    orderID = "";
                }
                patientDetailId = Constants.patient_detail_id;
            }

            MediaType mediaType = MediaType.parse("image/jpg");
            // The part body is read from the saved file when the request is written.
            RequestBody reqFile = RequestBody.create(mediaType, fin);

            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", UserInfo.getId())
                    .addFormDataPart("access_token", UserInfo.getAccessToken())
                    .addFormDataPart("type", type)
                    .addFormDataPart("patient_detail_id", patientDetailId)
                    .addFormDataPart("order_id", orderID)
                    .addFormDataPart("customer_signature", UserInfo.getId() + System.currentTimeMillis() + ".jpg", reqFile)
                    .build();

            // Parameters for the log only; the access token is left out
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", UserInfo.getId());
            params.put("order_id", orderID);
            params.put("patient_detail_id", patientDetailId);
            params.put("type", type);

            Logger logger = new Logger();
            logger.appendLog(OrderDetailsActivity.this, String.format("URL : %s PARAM : %s", Constants.BASE_URL + Constants.UPLOAD_DELIVERY_SIGNATURE, params.toString()));
            // Wrapping the multipart body lets ProgressListener be called as bytes are written,
            // which gives the upload its progress.
            CountingRequestBody counting = new CountingRequestBody(requestBody, new ProgressListener(this));
            okhttp3.Request request = new okhttp3.Request.Builder().url(Constants.BASE_URL + Constants.UPLOAD_DELIVERY_SIGNATURE)
                    .post(counting).build();

            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // Connecting, writing and reading may each take up to five minutes before OkHttp gives
            // up.
            client.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);

            // execute blocks until the whole reply has been read. A reply that is not JSON makes
            // the JSONObject constructor throw, and the method then returns the empty object.
            String response = client.build().newCall(request).execute().body().string();
            logger.appendLog(OrderDetailsActivity.this, String.format("URL : %s RESPONSE : %s", Constants.BASE_URL + Constants.UPLOAD_DELIVERY_SIGNATURE, response));
            jsonObject = new JSONObject(response);

        } catch (Exception e) {
            Log.e("Error", "Other Error: " + e.getLocalizedMessage());
            e.printStackTrace();
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

    /**
     * The host is fixed. fetchTransactionId appends the "create" path segment to this builder.
     */
    private HttpUrl.Builder sandboxUrlBuilder() {
        return new HttpUrl.Builder()
                .scheme("https")
                .host("sample-sdk-server.instamojo.com");
    }

    /**
     * The access token is sent to the server, but it is removed from the copy that is written to
     * the debug log.
     */
    private void fetchOrderDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("order_id", getIntent().getStringExtra("order_id") != null ? getIntent().getStringExtra("order_id") : "");

        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("access_token");
        Log.d("order details params", loggedParams.toString());
        new WebRequest().postMethod(this, Constants.ORDERDETAILS, params, new OrderDetailsLoadListener(this));
    }

    /**
     * Safe to call from background callbacks, because the toast is posted to the UI thread.
     */
    final void showError(String errorMessage) {
        runOnUiThread(new ShowToastRunnable(this, errorMessage));
    }

    /**
     * First step of online payment. It POSTs env=<Instamojo base URL> to "/create" asynchronously,
     * and TransactionIdCallback takes the reply on an OkHttp thread.
     */
    final void fetchTransactionId(String paymentAmount) {
        Log.d("MainActivity", "fetchTokenAndTransactionID");

        // The check avoids calling show again on a dialog that is already visible when the chain
        // is restarted.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        OkHttpClient client = new OkHttpClient();

        HttpUrl.Builder builder = sandboxUrlBuilder()
                .addPathSegment("create");

        HttpUrl httpUrl = builder.build();
        RequestBody formBody = new FormBody.Builder()
                .add("env", UserInfo.getInstamojo_base_url())
                .build();

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(httpUrl)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new TransactionIdCallback(this, paymentAmount));
    }

    /**
     * Requests a client-credentials token. The transaction id and amount are passed to
     * PaymentTokenListener so the next step has them when the reply arrives.
     */
    final void fetchToken(String transactionID, String paymentAmount) {
        Log.d("MainActivity", "fetchToken");

        AndroidNetworking.post(UserInfo.getInstamojo_token_url())
                .addBodyParameter("client_id", UserInfo.getInstamojo_client_id())
                .addBodyParameter("client_secret", UserInfo.getInstamojo_client_secret())
                .addBodyParameter("grant_type", "client_credentials")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new PaymentTokenListener(OrderDetailsActivity.this, transactionID, paymentAmount));
    }

    /**
     * Builds and validates the payment order from the customer fields held in Constants, then has
     * the SDK create it. OrderFinishCallback receives the outcome.
     */
    final void startInstamojoPayment(String accessToken, String transactionID, String paymentAmount) {

        Log.d("MainActivity", "NAME : " + Constants.customerName);
        Log.d("MainActivity", "EMAIL : " + Constants.customerEmail);
        Log.d("MainActivity", "PHONE : " + Constants.customerPhone);

        String name = Constants.customerName;
        String email = Constants.customerEmail;
        String phone = Constants.customerPhone;

        // For example, order id "55" and appointment id "7" give "Order Id: 55, Appointment Id:
        // 7". A missing extra leaves the order id part empty.
        String description = "Order Id: " + (getIntent().getStringExtra("order_id") != null ? getIntent().getStringExtra("order_id") : "")
                + ", Appointment Id: " + Constants.appointmentID;

        final Order order = new Order(accessToken, transactionID, name, email, phone, paymentAmount, description);

        //Set the webhook URL for the payment notification
        order.setWebhook("http://your.server.com/webhook/");

        //Validate the Order
        if (!order.isValid()) {
            // Each failed check posts its own toast, so several errors can appear together. The
            // dialog is then dismissed and the chain stops here.
            Log.d("MainActivity", "order not valid");
            //There's some problem in the entered order detail. It could be one of the following.
            if (!order.isValidName()) {
                showError("Buyer name is invalid");
            }

            if (!order.isValidEmail()) {
                showError("Buyer email is invalid");
            }

            if (!order.isValidPhone()) {
                showError("Buyer phone is invalid");
            }

            if (!order.isValidAmount()) {
                showError("Amount is invalid or has more than two decimal places");
            }

            if (!order.isValidDescription()) {
                showError("Description is invalid");
            }

            if (!order.isValidTransactionID()) {
                showError("Transaction is Invalid");
            }

            if (!order.isValidRedirectURL()) {
                showError("Redirection URL is invalid");
            }

            if (!order.isValidWebhook()) {
                showError("Webhook URL is invalid");
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        // The spinner is shown again in case it was dismissed after fetchTransactionId.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        com.instamojo.android.network.Request request;
        request = new com.instamojo.android.network.Request(order, new OrderFinishCallback(OrderDetailsActivity.this));
        request.execute();
    }

    /**
     * Opens the SDK's payment screen with request code 9, which is the code onActivityResult
     * matches to read the transaction and payment ids.
     */
    final void launchPaymentUi(Order order) {
        Log.d("MainActivity", "startPreCreatedUI");
        Intent intent = new Intent(getBaseContext(), PaymentDetailsActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, 9);
    }

    /**
     * Last step of the chain, which records the payment on the app server. isSuccess and the ids
     * are not sent in the request; they go to PaymentRequestListener for handling the reply.
     */
    final void postPaymentDetails(String transactionID, String paymentID, boolean isSuccess) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        params.put("transaction_id", transactionID);
        params.put("payment_id", paymentID);
        params.put("paid_amount", paidAmount);
        params.put("payment_type", paymentType);
        params.put("order_id", getIntent().getStringExtra("order_id") != null ? getIntent().getStringExtra("order_id") : "");

        // The access token is dropped only from the logged copy, not from the request.
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("access_token");
        Log.d("Payment params", loggedParams.toString());
        new WebRequest().postMethod(this, Constants.ADDPAYMENTDETAIL, params, new PaymentRequestListener(this, isSuccess, transactionID, paymentID));
    }
}
