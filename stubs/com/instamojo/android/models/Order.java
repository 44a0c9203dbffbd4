package com.instamojo.android.models;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the Instamojo SDK's order (billing, not served): the buyer, the amount and the
 * gateway's ids, with the checks to make before sending it. Serializable, so it can travel in an
 * Intent.
 */
public class Order implements Serializable {

    private final String authToken;
    private final String transactionID;
    private final String buyerName;
    private final String buyerEmail;
    private final String buyerPhone;
    private final String amount;
    private final String description;
    private final String currency = "INR";
    private String webhook;
    private String id;
    private String paymentID;

    public Order(String authToken, String transactionID, String buyerName, String buyerEmail,
            String buyerPhone, String amount, String description) {
        this.authToken = authToken;
        this.transactionID = transactionID;
        this.buyerName = buyerName;
        this.buyerEmail = buyerEmail;
        this.buyerPhone = buyerPhone;
        this.amount = amount;
        this.description = description;
    }

    public boolean isValid() {
        return isValidName() && isValidEmail() && isValidPhone() && isValidAmount()
                && isValidDescription() && isValidTransactionID() && isValidRedirectURL()
                && isValidWebhook();
    }

    public boolean isValidName() {
        return buyerName != null && !buyerName.trim().isEmpty();
    }

    /** Something, an "@", then a host with a dot. */
    public boolean isValidEmail() {
        return buyerEmail != null && buyerEmail.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** At least 10 digits, with an optional leading "+" and spaces or dashes between. */
    public boolean isValidPhone() {
        return buyerPhone != null && buyerPhone.trim().matches("\\+?[0-9 -]+")
                && buyerPhone.replaceAll("[^0-9]", "").length() >= 10;
    }

    /** A positive number with at most two decimal places. */
    public boolean isValidAmount() {
        return amount != null && amount.matches("[0-9]+(\\.[0-9]{1,2})?") && Double.parseDouble(amount) > 0;
    }

    public boolean isValidDescription() {
        return description != null && !description.trim().isEmpty();
    }

    public boolean isValidTransactionID() {
        return transactionID != null && !transactionID.trim().isEmpty();
    }

    /** No redirect URL can be set on this order, so the gateway's own is used. */
    public boolean isValidRedirectURL() {
        return true;
    }

    public boolean isValidWebhook() {
        return webhook == null || isHttpUrl(webhook);
    }

    private static boolean isHttpUrl(String url) {
        try {
            URL parsed = new URL(url);
            return (parsed.getProtocol().equals("http") || parsed.getProtocol().equals("https"))
                    && !parsed.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public void setWebhook(String webhook) {
        this.webhook = webhook;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    public String getWebhook() {
        return webhook;
    }

    /** The gateway's order id, set once the order is created. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The gateway's payment id, set once the order is created. */
    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }
}
