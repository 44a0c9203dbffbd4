/*
 * Completes an SOS request once the server answers. It stores the returned sos_id, opens the
 * dialer prefilled with the corporate number, flags SOS as pressed in preferences and reports to
 * the caller's listener.
 */
package com.lorsator.Helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class SosResponseListener implements WebResponse.Listener<String> {
    final Context context;
    final WebResponse.Listener listener;

    SosResponseListener(Context context, WebResponse.Listener listener)
    {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void onResponse(boolean isSuccess, String response)
    {
        // When isSuccess is false, nothing is stored and the wrapped listener is not called.
        if (isSuccess) {
            try {
                JSONObject object = new JSONObject(response);
                // Expects a body shaped like {"data":{"sos_id":...}}; a missing key throws
                // JSONException and leads to the false report.
                SharedPreferenceUtil.putValue("sos_id", object.getJSONObject("data").getString("sos_id"));
                SharedPreferenceUtil.save();
                // Dialer failures are caught on their own, so the SOS flag below is still saved
                // even if no dialer can start; ACTION_DIAL only fills in the number and places no
                // call.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserInfo.getCorporateNumber()));
                    context.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferenceUtil.putValue(Utils.isSOSPressed, "true");
                SharedPreferenceUtil.save();
                // Reports success with the literal "SOS" rather than the server body.
                listener.onResponse(true, "SOS");
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                listener.onResponse(false, "SOS");
            }
        }
    }
}
