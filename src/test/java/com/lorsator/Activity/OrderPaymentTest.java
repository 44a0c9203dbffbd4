/*
 * Drives the order and payment screens end to end under Robolectric. Each test loads a duty from
 * the local API into the session, opens a screen, taps through it, and then checks both the text
 * on screen and the records the API kept. Screens are never chained on their own: a test reads the
 * Intent the app started with next() and hands it to open(), so every hop is explicit. await()
 * runs the main looper one task at a time and sleeps while it is idle, which lets network replies
 * land before the next check. Tests share the static Constants and UserInfo state, so onDuty()
 * must run before any screen that reads them.
 */
package com.lorsator.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.instamojo.android.activities.PaymentDetailsActivity;
import com.lorsator.AppTestCase;
import com.lorsator.Constants.Constants;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Make order, place order, order details, signature, cash and online payment, the result screen
 * and the card screen, run as a user runs them against the local API and the payment stand-in.
 */
public class OrderPaymentTest extends AppTestCase {

    // ---------------------------------------------------------------- jobs

    @Test
    public void orderNowPurchaseOpensPlaceOrder() throws Exception {
        onDuty("203");
        MakeOrderActivity make = open(MakeOrderActivity.class, null);
        // Answering yes reveals the purchase/trial choice panel, which the next assertion checks
        // before a choice is made.
        tap(make.findViewById(R.id.bt_order_yes));
        assertEquals(View.VISIBLE, make.findViewById(R.id.rl_order_trial).getVisibility());
        tap(make.findViewById(R.id.rbtn_order));

        // The purchase route starts PlaceOrderActivity without a "type" extra, and
        // MakeOrderActivity finishes itself on the way out.
        Intent next = next(PlaceOrderActivity.class);
        assertFalse(next.hasExtra("type"));
        assertTrue(make.isFinishing());
        // The choice is read back from the duty's patient_information on the server, so it proves
        // the request reached the API and was not only kept on screen.
        assertEquals("proceed_order", info("203").getString("process_order"));
    }

    @Test
    public void placeOrderOpensOrderDetails() throws Exception {
        onDuty("204");
        PlaceOrderActivity place = open(PlaceOrderActivity.class, null);
        // The spinners are filled from the same product reply as the description, so waiting for
        // the description text comes before counting their entries.
        waitFor(place, R.id.tvDescription, "Receiver-in-canal aid with noise reduction.");
        assertEquals("Place Order", text(place, R.id.tv_register));
        // Each spinner has three entries, and position 0 is refused by Place Order, as
        // placeOrderRefusesSelect shows.
        assertEquals(3, ((Spinner) place.findViewById(R.id.pro_model_spinner)).getCount());
        assertEquals(3, ((Spinner) place.findViewById(R.id.pro_color_spinner)).getCount());
        pick(place, R.id.pro_model_spinner, 2);
        pick(place, R.id.pro_color_spinner, 1);
        tap(place.findViewById(R.id.rl_place_order));

        // The new order's id travels only in the Intent extra, and the orders record is then
        // looked up by that id.
        String orderId = next(OrderDetailsActivity.class).getStringExtra("order_id");
        JSONObject order = record("orders", "order_id", orderId);
        assertEquals("RIC Clear 500", order.getString("product_name"));
        // Model position 2 gives "Rechargeable" and colour position 1 gives "Graphite" for this
        // product.
        assertEquals("Rechargeable", order.getString("product_model"));
        assertEquals("Graphite", order.getString("product_color"));
        assertEquals(orderId, info("204").getString("order_id"));
    }

    @Test
    public void orderDetailsShowTheOrder() throws Exception {
        OrderDetailsActivity details = orderDetails("205", "402");
        assertEquals("RIC Clear 500", text(details, R.id.tvProductName));
        assertEquals("Standard", text(details, R.id.tvProductModel));
        assertEquals("Graphite", text(details, R.id.tvProductColor));
        assertEquals("Receiver-in-canal aid with noise reduction.", text(details, R.id.tvProductDescription));
        // The same 25000 is formatted two ways: the price with two decimals, and the total with
        // grouping and no decimals.
        assertEquals("₹ 25000.00", text(details, R.id.tvProductPrice));
        assertEquals("₹ 25,000", text(details, R.id.tvTotal));
        assertEquals("Order Now", text(details, R.id.tv_register));
        // The cast fails if the swatch background is not a GradientDrawable. Its colour is
        // compared through the default colour of its ColorStateList.
        GradientDrawable swatch = (GradientDrawable) details.findViewById(R.id.btnProductColor).getBackground();
        assertEquals(0xFF3C3C3C, swatch.getColor().getDefaultColor());
        ImageView image = details.findViewById(R.id.ivProductImage);
        // The product image loads asynchronously, so only its arrival is awaited, never its
        // content.
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void termsAndSignatureOpenThePaymentModes() throws Exception {
        OrderDetailsActivity details = orderDetails("205", "402");
        // Paying before the terms are accepted only shows a toast, and the signature panel stays
        // hidden.
        assertEquals("Please accept Payment Terms.", toastOf(details.findViewById(R.id.rl_pay_now)));
        assertEquals(View.GONE, details.findViewById(R.id.rl_Signature).getVisibility());

        tap(details.findViewById(R.id.tv_accept));
        tap(details.findViewById(R.id.rl_pay_now));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_Signature).getVisibility());
        // Submitting an empty signature is refused before any upload.
        assertEquals("Please draw Signature.", toastOf(details.findViewById(R.id.tvSubmitSignature)));

        draw(details.findViewById(R.id.signature_view));
        tap(details.findViewById(R.id.tvSubmitSignature));
        // The payment modes appear only after the signature upload's reply, which is why this
        // waits on the message text.
        waitFor(details, R.id.tv_PaymentMessage, "Due amount payable is ₹ 25,000. Please select payment mode.");
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_order_payment).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.rl_Signature).getVisibility());
        assertFalse(record("orders", "order_id", "402").getString("customer_signature").isEmpty());
    }

    @Test
    public void payTheFullAmountInCash() throws Exception {
        OrderDetailsActivity details = signed("205", "402");
        tap(details.findViewById(R.id.tvCOD));

        // The result screen is opened with the Intent the app built, so its text comes from the
        // app's own extras.
        PaymentResultActivity result = open(PaymentResultActivity.class, next(PaymentResultActivity.class));
        assertEquals("Thank You !", text(result, R.id.tv_PaymentResult));
        assertEquals("Your order is now complete.", text(result, R.id.tv_PaymentMessage));
        JSONObject payment = lastPayment();
        assertEquals("402", payment.getString("order_id"));
        assertEquals("CASH", payment.getString("type"));
        // The payment record keeps the amount as a two-decimal string.
        assertEquals("25000.00", payment.getString("amount"));
        assertEquals("COMPLETED_PAYMENT", info("205").getString("payment_status"));
    }

    @Test
    public void payPartInCash() throws Exception {
        OrderDetailsActivity details = signed("205", "402");
        tap(details.findViewById(R.id.tvPartial));
        type(details, R.id.etPartialAmount, "5000");
        tap(details.findViewById(R.id.tvCODPartial));

        PaymentResultActivity result = open(PaymentResultActivity.class, next(PaymentResultActivity.class));
        // The 5000 shows as "5000.0" on screen, while the order's pending price falls to 25000 -
        // 5000 = 20000.00.
        assertEquals("Partial payment of Rs.5000.0 has been received via Cash.", text(result, R.id.tv_PaymentMessage));
        assertEquals("PARTIAL", lastPayment().getString("type"));
        assertEquals("20000.00", record("orders", "order_id", "402").getString("pending_price"));
    }

    @Test
    public void unpaidOnlinePaymentFails() throws Exception {
        OrderDetailsActivity details = signed("205", "402");
        // The payment count is taken first so the test can show that a failed gateway payment adds
        // no record.
        int payments = api.records("payments").length();
        tap(details.findViewById(R.id.tvFull));

        PaymentResultActivity result = payAtGateway(details, false);
        assertEquals("Payment Fail", text(result, R.id.tv_PaymentResult));
        assertEquals("Your payment is failed please try again!", text(result, R.id.tv_PaymentMessage));
        // A gateway record is created for the full due amount even though it is never paid.
        assertEquals("25000.00", api.records("gateway").getJSONObject(0).getString("amount"));
        assertEquals(payments, api.records("payments").length());
        // On a failed result the action button only finishes the screen.
        tap(result.findViewById(R.id.tvAction));
        assertTrue(result.isFinishing());
    }

    @Test
    public void paidOnlinePartPaymentIsRecorded() throws Exception {
        OrderDetailsActivity details = signed("205", "402");
        tap(details.findViewById(R.id.tvPartial));
        type(details, R.id.etPartialAmount, "5000");
        tap(details.findViewById(R.id.tvPay));

        PaymentResultActivity result = payAtGateway(details, true);
        assertEquals("Thank You !", text(result, R.id.tv_PaymentResult));
        assertEquals("Partial payment of Rs.5000.0 has been received via Online.", text(result, R.id.tv_PaymentMessage));
        JSONObject payment = lastPayment();
        // The transaction id ties the recorded payment to the gateway record that was marked paid.
        assertEquals(api.records("gateway").getJSONObject(0).getString("transaction_id"), payment.getString("transaction_id"));
        assertEquals("Online", payment.getString("method"));
        assertEquals("PARTIAL", payment.getString("type"));
        assertEquals("5000.00", payment.getString("amount"));
        // After a successful online payment the order details screen finishes itself.
        assertTrue(details.isFinishing());
    }

    @Test
    public void resultActionConfirmsDeliveryAndEndsDuty() throws Exception {
        onDuty("501");
        // Starts the trip the way the trip screen would, so that the delivery steps below find a
        // started trip.
        post("trip/start-trip", "schedule_duty_detail_id", "501", "transportation_id", "2", "trip_for", "order_delivery");
        // The delivery photo is uploaded before payment, as the photo step would do it.
        uploadProductPhoto("401");
        OrderDetailsActivity details = signed("501", "401");
        // The partial option is hidden on this delivery order.
        assertEquals(View.GONE, details.findViewById(R.id.tvPartial).getVisibility());
        tap(details.findViewById(R.id.tvCOD));
        PaymentResultActivity result = open(PaymentResultActivity.class, next(PaymentResultActivity.class));
        assertEquals("Fitting and delivery is now complete. Balance amount of Rs.20000.00 has been received.",
                text(result, R.id.tv_PaymentMessage));

        // click rather than tap leaves the replies to next(), whose await pumps the looper through
        // the delivery and duty-ending requests.
        click(result.findViewById(R.id.tvAction));
        next(TripActivity.class);
        assertTrue(result.isFinishing());
        // Both the order's delivery flag and the duty's status are checked on the server after the
        // action.
        assertEquals("yes", record("orders", "order_id", "401").getString("delivered"));
        assertEquals("COMPLETED", record("duties", "id", "501").getString("duty_status"));
    }

    @Test
    public void footerNavigationFromTheResultScreen() throws Exception {
        onDuty("205");
        // Home opens MainActivity with no "navigation" extra, so getStringExtra gives null for it.
        String[] targets = {null, "roster", "settings"};
        int[] icons = {R.id.footer_home_image, R.id.footer_feedback_image, R.id.footer_setting_image};
        for (int i = 0; i < icons.length; i++) {
            // A fresh result screen is opened on each pass, because every footer tap finishes the
            // previous one.
            PaymentResultActivity result = open(PaymentResultActivity.class, trialResult());
            tap(result.findViewById(icons[i]));
            assertEquals(targets[i], next(MainActivity.class).getStringExtra("navigation"));
            assertTrue(result.isFinishing());
        }
        PaymentResultActivity result = open(PaymentResultActivity.class, trialResult());
        tap(result.findViewById(R.id.footer_logout));
        // Logout asks for confirmation first, and only the positive button clears the session.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        assertEquals("", UserInfo.getAccessToken());
    }

    @Test
    public void footerAndSosOfTheOrderScreens() throws Exception {
        onDuty("204");
        MakeOrderActivity make = open(MakeOrderActivity.class, null);
        tap(make.findViewById(R.id.footer_home_image));
        next(MainActivity.class);
        // Home on MakeOrderActivity does not finish it, unlike order details further down.
        assertFalse(make.isFinishing());
        PlaceOrderActivity place = open(PlaceOrderActivity.class, null);
        // This screen is ready once its product adapter exists, rather than once some text
        // appears.
        waitFor(() -> place.productAdapter != null);
        assertEquals("You pressed Setting Button", toastOf(place.findViewById(R.id.footer_setting_image)));

        OrderDetailsActivity details = open(OrderDetailsActivity.class, new Intent().putExtra("order_id", "402"));
        // Location permission is granted before SOS so the SOS request is sent, and the sos record
        // with user_id "55" is checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(details.findViewById(R.id.tvSOS));
        // next(null) matches the dial Intent, whose tel: URI is checked.
        assertEquals("tel:18001234567", next(null).getDataString());
        assertEquals("55", api.records("sos").getJSONObject(0).getString("user_id"));
        tap(details.findViewById(R.id.footer_home_image));
        next(MainActivity.class);
        assertTrue(details.isFinishing());
    }

    @Test
    public void creditCardScreenButtonsDoWhatTheyAreWiredTo() throws Exception {
        CreditCardDetails card = open(CreditCardDetails.class, null);
        assertEquals("Credit Card Details", text(card, R.id.header_title));
        assertEquals("You pressed Setting Button", toastOf(card.findViewById(R.id.footer_setting_image)));
        tap(card.findViewById(R.id.footer_home_image));
        next(MainActivity.class);
        assertFalse(card.isFinishing());
        // Pay now on the card screen goes home and finishes the screen.
        tap(card.findViewById(R.id.rl_pay_now));
        next(MainActivity.class);
        assertTrue(card.isFinishing());

        card = open(CreditCardDetails.class, null);
        tap(card.findViewById(R.id.footer_logout));
        next(LoginActivity.class);
        assertTrue(card.isFinishing());
        card = open(CreditCardDetails.class, null);
        // Back finishes the screen without starting another.
        tap(card.findViewById(R.id.header_back_image));
        assertTrue(card.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void trialAndCnpChoicesRoute() throws Exception {
        onDuty("203");
        MakeOrderActivity make = open(MakeOrderActivity.class, null);
        // Answering no reveals the CNP panel instead of the order choices.
        tap(make.findViewById(R.id.bt_order_no));
        assertEquals(View.VISIBLE, make.findViewById(R.id.rl_cnp).getVisibility());
        tap(make.findViewById(R.id.rbtn_yes));
        Intent cnp = next(PaymentResultActivity.class);
        assertEquals("cnp", info("203").getString("process_order"));
        PaymentResultActivity result = open(PaymentResultActivity.class, cnp);
        // The message contains a literal newline between its two parts.
        assertEquals("You have completed all step \nSelected option is: CNP with Yes.", text(result, R.id.tv_PaymentMessage));

        // A new MakeOrderActivity for the same duty follows the trial branch.
        make = open(MakeOrderActivity.class, null);
        tap(make.findViewById(R.id.bt_order_yes));
        tap(make.findViewById(R.id.rbtn_trial));
        PlaceOrderActivity place = open(PlaceOrderActivity.class, next(PlaceOrderActivity.class));
        waitFor(place, R.id.tvDescription, "In-the-ear aid made to the ear's shape.");
        assertEquals("Trial order", text(place, R.id.tv_register));
        pick(place, R.id.pro_model_spinner, 1);
        pick(place, R.id.pro_color_spinner, 1);
        tap(place.findViewById(R.id.rl_place_order));
        result = open(PaymentResultActivity.class, next(PaymentResultActivity.class));
        assertEquals("You have completed all step \nSelected option is: Trial", text(result, R.id.tv_PaymentMessage));
        // The trial order is found through the order id now stored on the duty and carries type
        // TRIAL.
        assertEquals("TRIAL", record("orders", "order_id", info("203").getString("order_id")).getString("type"));
    }

    @Test
    public void placeOrderRefusesSelect() throws Exception {
        onDuty("204");
        PlaceOrderActivity place = open(PlaceOrderActivity.class, null);
        waitFor(place, R.id.tvDescription, "Receiver-in-canal aid with noise reduction.");
        assertEquals("Select Product Model", toastOf(place.findViewById(R.id.rl_place_order)));
        pick(place, R.id.pro_model_spinner, 1);
        assertEquals("Select Product Color", toastOf(place.findViewById(R.id.rl_place_order)));
        // No order is created, so the duty's order_id stays an empty string.
        assertEquals("", info("204").getString("order_id"));
    }

    @Test
    public void partialAmountMustLieBetweenOneAndThePendingPrice() throws Exception {
        OrderDetailsActivity details = signed("205", "402");
        tap(details.findViewById(R.id.tvPartial));
        // The cash and online buttons word their empty-amount messages differently.
        assertEquals("Please enter Partial Amount.", toastOf(details.findViewById(R.id.tvCODPartial)));
        assertEquals("Please enter partial Amount", toastOf(details.findViewById(R.id.tvPay)));
        // 0.5 is below 1, 25000.01 is above the 25000 pending, and "." is not a number. Both
        // buttons refuse all three locally.
        for (String amount : new String[]{"0.5", "25000.01", "."}) {
            type(details, R.id.etPartialAmount, amount);
            assertEquals("Please enter valid Amount.", toastOf(details.findViewById(R.id.tvCODPartial)));
            assertEquals("Please enter valid Amount.", toastOf(details.findViewById(R.id.tvPay)));
        }
        // 5 passes the local range check, but the gateway's reply refuses it. The toast arrives
        // asynchronously, the progress dialog is closed, and no gateway record is kept.
        type(details, R.id.etPartialAmount, "5");
        tap(details.findViewById(R.id.tvPay));
        await(() -> "Amount is either less than Rs.9 or has more than two decimal places"
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.progressDialog.isShowing());
        assertEquals(0, api.records("gateway").length());
        // 1234.567 is in range but has three decimals, and the gateway refuses it with its other
        // message.
        type(details, R.id.etPartialAmount, "1234.567");
        tap(details.findViewById(R.id.tvPay));
        await(() -> "Amount is invalid or has more than two decimal places".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.progressDialog.isShowing());

        // A partial amount equal to the whole pending price is recorded as COMPLETED, not PARTIAL.
        type(details, R.id.etPartialAmount, "25000");
        tap(details.findViewById(R.id.tvCODPartial));
        PaymentResultActivity result = open(PaymentResultActivity.class, next(PaymentResultActivity.class));
        assertEquals("Your order is now complete.", text(result, R.id.tv_PaymentMessage));
        assertEquals("COMPLETED", lastPayment().getString("type"));
    }

    @Test
    public void storeAppointmentReturnsToTripWithoutEndingTheDuty() throws Exception {
        onDuty("205");
        PaymentResultActivity result = open(PaymentResultActivity.class, trialResult());
        // The field is cleared before the tap so the assertion proves the action sets it again.
        Constants.patient_detail_id = "";
        tap(result.findViewById(R.id.tvAction));
        next(TripActivity.class);
        assertEquals("304", Constants.patient_detail_id);
        // A store appointment returns to the trip, and the duty stays STARTED.
        assertEquals("STARTED", record("duties", "id", "205").getString("duty_status"));
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in and leaves the session as the trip screen leaves it when the duty's step opens. */
    private void onDuty(String dutyId) throws Exception {
        // Signs in first, then copies the duty's type and customer details into Constants as the
        // trip screen would.
        signIn();
        JSONObject duty = record("duties", "id", dutyId);
        JSONObject info = duty.getJSONObject("patient_information");
        Constants.appointmentID = dutyId;
        Constants.tripType = duty.getString("type");
        Constants.customerID = info.getString("customer_id");
        Constants.customerName = info.getString("customer_name");
        Constants.customerEmail = info.getString("customer_email");
        Constants.customerPhone = info.getString("customer_phone");
        Constants.patientDetailsID = info.getString("patient_detail_id");
        // Both patient detail id fields in Constants get the same value.
        Constants.patient_detail_id = Constants.patientDetailsID;
        // Drains the queue of started activities, so that next() only sees screens started by the
        // test's own steps.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the sign-in opened are behind us
        }
        pause();
    }

    private OrderDetailsActivity orderDetails(String dutyId, String orderId) throws Exception {
        onDuty(dutyId);
        OrderDetailsActivity details = open(OrderDetailsActivity.class,
                new Intent().putExtra("order_id", orderId));
        // A non-empty total is the sign that the order reply has been shown.
        await(() -> text(details, R.id.tvTotal).length() > 0);
        return details;
    }

    /** Order details with the terms accepted and the signature uploaded. */
    private OrderDetailsActivity signed(String dutyId, String orderId) throws Exception {
        OrderDetailsActivity details = orderDetails(dutyId, orderId);
        tap(details.findViewById(R.id.tv_accept));
        tap(details.findViewById(R.id.rl_pay_now));
        draw(details.findViewById(R.id.signature_view));
        tap(details.findViewById(R.id.tvSubmitSignature));
        // The payment modes panel shows only after the signature upload's reply.
        await(() -> details.findViewById(R.id.rl_order_payment).getVisibility() == View.VISIBLE);
        return details;
    }

    /** The stand-in's payment screen returns to order details; a paid test marks it first. */
    private PaymentResultActivity payAtGateway(OrderDetailsActivity details, boolean paid) throws Exception {
        // Takes the Intent the app used to open the gateway screen.
        Intent pay = next(PaymentDetailsActivity.class);
        if (paid) {
            // markPaid must return true. It marks the first gateway record paid before the gateway
            // screen is built, so the screen's result reports the payment.
            assertTrue(api.markPaid(api.records("gateway").getJSONObject(0).getString("transaction_id")));
        }
        // Runs the gateway screen with the same Intent through its setup, and reads its result
        // code and result Intent from its shadow.
        PaymentDetailsActivity gateway = Robolectric.buildActivity(PaymentDetailsActivity.class, pay).setup().get();
        // Delivers that result to order details as an activity result, which leads it to start the
        // result screen.
        shadowOf(details).receiveResult(pay, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        return open(PaymentResultActivity.class, next(PaymentResultActivity.class));
    }

    private static Intent trialResult() {
        // Extras for a trial result with status "fail", used by the tests that only need the
        // result screen's buttons.
        return new Intent().putExtra("status", "fail").putExtra("from", "order")
                .putExtra("type", "proceed_order").putExtra("sub_type", "trial");
    }

    /** Opens the screen a moment after the step that led to it, as on a device. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Lets some time pass before the screen is created.
        pause();
        // A null Intent becomes an empty one, and the component is set so the activity resolves to
        // the given class.
        Intent start = intent == null ? new Intent() : intent;
        return Robolectric.buildActivity(screen, start.setClassName(RuntimeEnvironment.getApplication(), screen.getName()))
                .setup().get();
    }

    /**
     * Waits for the app to start the screen (null: the dialer), past any other screens it started
     * on the way.
     */
    private static Intent next(Class<?> screen) throws Exception {
        // A one-slot array lets the lambda hand back the match.
        Intent[] found = new Intent[1];
        await(() -> {
            // Every Intent it reads and does not match is dropped from the queue for good, so a
            // later next() cannot find it.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (screen == null ? Intent.ACTION_DIAL.equals(i.getAction())
                        : i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Runs the main looper until the condition holds, one task at a time with time passing before
     * each, so that a reply and the request it leads to are as far apart as over a network.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The condition is checked before every step. A task that runs does not count as a wait,
        // and only after 1500 idle sleeps of 10 ms does the test fail.
        for (int waits = 0; !condition.call(); ) {
            pause();
            if (!main.isIdle()) {
                main.runOneTask();
            } else if (waits++ < 1500) {
                Thread.sleep(10);
            } else {
                fail("condition not met in time");
            }
        }
    }

    /** A tap whose replies are left to await. */
    private static void click(View view) {
        pause();
        view.performClick();
    }

    private static void waitFor(Activity activity, int id, String expected) throws Exception {
        // The text must equal the expected value exactly, not merely contain it.
        await(() -> text(activity, id).equals(expected));
    }

    /** The toast a tap shows, or null. */
    private static String toastOf(View view) {
        // The reset keeps a toast from an earlier step from being returned. The result is null if
        // the tap shows no toast.
        ShadowToast.reset();
        tap(view);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pick(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idling the main looper lets the spinner's selection listener run before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject info(String dutyId) throws Exception {
        return record("duties", "id", dutyId).getJSONObject("patient_information");
    }

    /**
     * Scans all records of the kind and returns the first whose key matches; getString throws if a
     * record lacks the key.
     */
    private JSONObject record(String kind, String key, String value) throws Exception {
        JSONArray all = api.records(kind);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        // No match fails the test and names the kind, key and value.
        throw new AssertionError("no " + kind + " with " + key + "=" + value);
    }

    private JSONObject lastPayment() throws Exception {
        JSONArray payments = api.records("payments");
        // Returns the last recorded payment; an empty array makes getJSONObject(-1) throw.
        return payments.getJSONObject(payments.length() - 1);
    }

    // Steps of other screens (the trip start, the delivery photo), sent as those screens send them.

    private void post(String path, String... fields) throws Exception {
        // user_id and access_token always come first, then the remaining fields as name/value
        // pairs. An odd count overruns the array.
        FormBody.Builder form = new FormBody.Builder().add("user_id", UserInfo.getId())
                .add("access_token", UserInfo.getAccessToken());
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        send(path, form.build());
    }

    private void uploadProductPhoto(String orderId) throws Exception {
        // A multipart form carrying a three-byte image as the delivery photo for the order.
        send("order/upload-product-image", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", UserInfo.getId()).addFormDataPart("access_token", UserInfo.getAccessToken())
                .addFormDataPart("order_id", orderId).addFormDataPart("delivery_product_image", "photo.jpg",
                        RequestBody.create(MediaType.parse("image/jpg"), new byte[]{1, 2, 3}))
                .build());
    }

    private static void send(String path, RequestBody body) throws Exception {
        // A plain blocking OkHttp call made on the test thread, so it does not go through the
        // looper at all.
        String reply = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(Constants.BASE_URL + path)
                .post(body).build()).execute().body().string();
        // The reply must be JSON whose status is true, and the reply text becomes the failure
        // message if it is not.
        assertTrue(reply, new JSONObject(reply).getBoolean("status"));
    }
}
