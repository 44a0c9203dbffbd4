/*
 * Builds an order screen in two stages. onCreate wires only the SOS text and calls fetchProducts,
 * which posts the appointment id to the product-details endpoint with a
 * PlaceOrderProductsResponseListener holding this activity. initViews, called once the products
 * are loaded, looks up the other views, sets the titles from the "type" extra and fills the
 * product name spinner from the products list. Until then SOS is the only control with a listener.
 * Both result callbacks restart the SOS flow through Utils.sosIntegration.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorsator.Adapter.ProductNameSpinnerAdapter;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.ProductDetails;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaceOrderActivity extends AppCompatActivity {

    RelativeLayout rootLayout;
    TextView placeOrderText,registerText,titleText,headerTitle, sosText;
    TextView descriptionText;
    TextView descriptionLabel;
    ImageView  headerImage, headerBackImage,footerHomeImage,footerFeedbackImage,footerSettingImage,footerLogoutImage;
    Spinner productNameSpinner, productModelSpinner, productColorSpinner;
    /**
     * Read by initViews to build the product name spinner, so it must be set before initViews
     * runs.
     */
    ArrayList<ProductDetails> products;
    ProductNameSpinnerAdapter productAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if a window feature is requested after content has been added, so this
        // must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_place_order);

        sosText = (TextView) findViewById(R.id.tvSOS);
        // The SOS label is the only control wired before the product reply arrives.
        sosText.setOnClickListener(new PlaceOrderSosClickListener(this));

        fetchProducts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 333 restarts the SOS flow, whatever the permission result.
        if (requestCode == 333) {
            Utils.sosIntegration(this, new PlaceOrderNoopResponseListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the settings check also restarts the SOS flow, regardless of resultCode.
        if (requestCode == Utils.REQUEST_CHECK_SETTINGS) {
            Utils.sosIntegration(this, new PlaceOrderResponseListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void fetchProducts(){
        HashMap<String, String> webParams = new HashMap<>();
        webParams.put("user_id", UserInfo.getId());
        webParams.put("access_token", UserInfo.getAccessToken());
        // The shared Constants.appointmentID is sent as schedule_duty_detail_id, so it must be set
        // before this screen opens.
        webParams.put("schedule_duty_detail_id", Constants.appointmentID);
        // The access token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<>(webParams);
        // Removal works on the copy, so the request itself still sends the token.
        loggedParams.remove("access_token");
        Log.d("place order params", loggedParams.toString());

        new WebRequest().postMethod(PlaceOrderActivity.this, Constants.PRODUCTDETAILS, webParams, new PlaceOrderProductsResponseListener(this));
    }

    // Called once the product details have been loaded
    final void initViews() {

        // setContentView in onCreate runs before fetchProducts starts the request, so these
        // lookups find the layout's views.
        rootLayout = (RelativeLayout) findViewById(R.id.rl_place_order);
        placeOrderText = (TextView) findViewById(R.id.tv_placeOrder_text);
        headerBackImage = (ImageView) findViewById(R.id.header_back_image);
        // The back image is hidden, although a listener is attached to it below.
        headerBackImage.setVisibility(View.INVISIBLE);
        registerText = (TextView) findViewById(R.id.tv_register);
        titleText = (TextView) findViewById(R.id.tv_title_place_order);
        descriptionText = (TextView) findViewById(R.id.tvDescription);
        descriptionLabel = (TextView) findViewById(R.id.tvDescriptionLabel);
        headerTitle = (TextView) findViewById(R.id.header_title);
        footerHomeImage = (ImageView) findViewById(R.id.footer_home_image);
        footerFeedbackImage = (ImageView) findViewById(R.id.footer_feedback_image);
        footerSettingImage = (ImageView) findViewById(R.id.footer_setting_image);
        headerImage = (ImageView) findViewById(R.id.header_image);
        footerLogoutImage = (ImageView) findViewById(R.id.footer_logout);

        productNameSpinner = (Spinner) findViewById(R.id.pro_name_spinner);
        productModelSpinner = (Spinner) findViewById(R.id.pro_model_spinner);
        productColorSpinner = (Spinner) findViewById(R.id.pro_color_spinner);


        // There are three outcomes. A "type" of "trial" gives trial labels, and no "type" extra
        // gives Place Order labels. A "type" with any other value sets no text here, leaving what
        // the layout holds.
        if (getIntent().hasExtra("type")) {
            if (getIntent().getStringExtra("type").equals("trial")) {
                headerTitle.setText("Trial order");
                titleText.setText("Trial order");
                registerText.setText("Trial order");
                // Html.fromHtml renders the font tag, so only the leading phrase is coloured.
                placeOrderText.setText(Html.fromHtml("<font color='#913391'>Trial order </font> with choose and product with model,color."));
            }
        } else {
            headerTitle.setText("Place Order");
            titleText.setText("Place Order");
            registerText.setText("Place Order");
            placeOrderText.setText(Html.fromHtml("<font color='#913391'>Place Order </font> with choose and product with model,color."));
        }
        headerBackImage.setOnClickListener(new PlaceOrderBackClickListener(this));
        footerLogoutImage.setOnClickListener(new PlaceOrderLogOutClickListener(this));
        headerImage.setImageResource(R.drawable.place_order_header);
        footerHomeImage.setOnClickListener(new PlaceOrderMainClickListener(this));
        footerSettingImage.setOnClickListener(new PlaceOrderSettingsClickListener(this));
        // A tap on the root layout goes to PlaceOrderClickListener.
        rootLayout.setOnClickListener(new PlaceOrderClickListener(this));

        // The adapter wraps the loaded products list; the name spinner is set to its first entry
        // and then disabled, so the user cannot pick another product here.
        productAdapter = new ProductNameSpinnerAdapter(PlaceOrderActivity.this, products);
        productNameSpinner.setAdapter(productAdapter);
        productNameSpinner.setSelection(0);
        productNameSpinner.setEnabled(false);
        productNameSpinner.setClickable(false);
        productNameSpinner.setOnItemSelectedListener(new PlaceOrderItemSelectedListener(this));
    }
}
