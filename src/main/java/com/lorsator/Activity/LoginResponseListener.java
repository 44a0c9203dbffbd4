/*
 * Handles the login reply: on success it copies the fields of the first "data" record into
 * UserInfo, saves the stay-signed-in flag if the box was ticked, and opens MainActivity. A false
 * status does nothing.
 */
package com.lorsator.Activity;

import android.content.Intent;

import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.WebResponse;
import com.lorsator.Model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements WebResponse.Listener<String>
{
    LoginResponseListener(LoginClickListener loginClickListener)
    {
        this.loginClickListener = loginClickListener;
    }

    final LoginClickListener loginClickListener;

    @Override
    public void onResponse(boolean status, String result)
    {
        if (status)
        {
            try
            {
                // A missing key, or a "data" that is not an array, throws JSONException at that
                // point, so fields already set stay in UserInfo, the flag is not saved and no
                // screen opens; an empty array fails at getJSONObject(0).
                JSONObject jsonObject = new JSONObject(result);
                JSONArray dataArray = jsonObject.getJSONArray("data");
                JSONObject dataObject = dataArray.getJSONObject(0);

                UserInfo.setId(dataObject.getString("id"));
                UserInfo.setAccessToken(dataObject.getString("access_token"));
                UserInfo.setEmail(dataObject.getString("email"));
                UserInfo.setName(dataObject.getString("fullname"));
                UserInfo.setPhone(dataObject.getString("phone"));
                UserInfo.setCountryCode(dataObject.getString("country_code"));
                UserInfo.setCorporateNumber(dataObject.getString("corporate_number"));
                UserInfo.setSos_user_id(dataObject.getString("sos_user_id"));
                UserInfo.setInstamojo_method(dataObject.getString("Instamojo_method"));
                UserInfo.setInstamojo_base_url(dataObject.getString("base_url"));
                UserInfo.setInstamojo_client_id(dataObject.getString("client_id"));
                UserInfo.setInstamojo_client_secret(dataObject.getString("client_secret"));
                UserInfo.setInstamojo_token_url(dataObject.getString("token_url"));

                // The stay-signed-in flag is saved only for a login that has succeeded.
                if (loginClickListener.activity.signedInCheckBox.isChecked())
                {
                    // The value is written first and then persisted by save; nothing in this
                    // handler clears it.
                    SharedPreferenceUtil.putValue("signed_in", true);
                    SharedPreferenceUtil.save();
                }

                // Only MainActivity is started; nothing here finishes the login activity.
                loginClickListener.activity.startActivity(new Intent(loginClickListener.activity, MainActivity.class));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
