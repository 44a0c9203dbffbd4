/*
 * Exposes the signed-in user's profile and session values as static accessors over
 * SharedPreferenceUtil, and holds no state of its own. Each getter reads its preference key with
 * an empty-string default. Each setter writes one key and saves at once through putPreference.
 * Getters and setters are paired only by matching key strings, so a typo in either breaks the
 * round trip without any error.
 */
package com.lorsator.Model;

import com.lorsator.Constants.SharedPreferenceUtil;

public class UserInfo {
    /**
     * Because this saves after every write, each setter persists on its own, and a run of setters
     * performs one save per value.
     */
    private static void putPreference(String field, String value) {
        SharedPreferenceUtil.putValue(field, value);
        SharedPreferenceUtil.save();
    }

    public static String getAccessToken() {
        return getPreference("access_token");
    }

    public static String getCorporateNumber() {
        return getPreference("corporateNumber");
    }

    public static String getCountryCode() {
        return getPreference("country_code");
    }

    public static String getDeviceToken() {
        return getPreference("device_token");
    }

    public static String getEmail() {
        return getPreference("email");
    }

    public static String getId() {
        return getPreference("user_id");
    }

    /**
     * The Instamojo accessors use generic keys such as base_url, client_id, client_secret and
     * token_url, so any other code writing those keys shares these values.
     */
    public static String getInstamojo_base_url() {
        return getPreference("base_url");
    }

    public static String getInstamojo_client_id() {
        return getPreference("client_id");
    }

    public static String getInstamojo_client_secret() {
        return getPreference("client_secret");
    }

    /**
     * This key alone starts with a capital letter. Preference keys are case-sensitive strings, so
     * it must match exactly.
     */
    public static String getInstamojo_method() {
        return getPreference("Instamojo_method");
    }

    public static String getInstamojo_token_url() {
        return getPreference("token_url");
    }

    public static String getName() {
        return getPreference("user_name");
    }

    public static String getPhone() {
        return getPreference("phone");
    }

    public static String getSos_user_id() {
        return getPreference("sos_user_id");
    }

    public static void setAccessToken(String accessToken) {
        putPreference("access_token", accessToken);
    }

    public static void setCorporateNumber(String corporateNumber) {
        putPreference("corporateNumber", corporateNumber);
    }

    public static void setCountryCode(String countryCode) {
        putPreference("country_code", countryCode);
    }

    public static void setDeviceToken(String deviceToken) {
        putPreference("device_token", deviceToken);
    }

    public static void setEmail(String email) {
        putPreference("email", email);
    }

    public static void setId(String id) {
        putPreference("user_id", id);
    }

    public static void setInstamojo_base_url(String instamojo_base_url) {
        putPreference("base_url", instamojo_base_url);
    }

    public static void setInstamojo_client_id(String instamojo_client_id) {
        putPreference("client_id", instamojo_client_id);
    }

    public static void setInstamojo_client_secret(String instamojo_client_secret) {
        putPreference("client_secret", instamojo_client_secret);
    }

    public static void setInstamojo_method(String instamojo_method) {
        putPreference("Instamojo_method", instamojo_method);
    }

    public static void setInstamojo_token_url(String instamojo_token_url) {
        putPreference("token_url", instamojo_token_url);
    }

    public static void setName(String name) {
        putPreference("user_name", name);
    }

    public static void setPhone(String phone) {
        putPreference("phone", phone);
    }

    public static void setSos_user_id(String sos_user_id) {
        putPreference("sos_user_id", sos_user_id);
    }

    /**
     * Returns an empty string, not null, when a key was never stored, so callers test for
     * emptiness. SuccessResponseListener clears the id and token by setting them to empty strings.
     */
    private static String getPreference(String field) {
        return SharedPreferenceUtil.getString(field, "");
    }
}
