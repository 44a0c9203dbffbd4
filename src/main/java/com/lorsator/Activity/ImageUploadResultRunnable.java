/*
 * Handles the server reply to a patient report image upload. It closes the progress dialog first.
 * On status "true" it deletes the local hearfon folder, stores the returned record id in Constants
 * and moves on to MakeOrderActivity. Any other status shows a failure toast.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.lorsator.Constants.Constants;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

class ImageUploadResultRunnable implements Runnable {

    final ReportUploadTask owner;
    final JSONObject response;

    ImageUploadResultRunnable(ReportUploadTask owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.clickListener.patientDetailsActivity.progressDialog.cancel();
        try {
            // optString returns an empty string when status is absent, so a reply without that
            // field takes the failure branch instead of throwing.
            if (response.optString("status").equals("true")) {
                //delete directory
                owner.clickListener.patientDetailsActivity.imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
                // Deletes the local hearfon folder after a successful upload. A failed delete is
                // only logged, since the upload itself has succeeded.
                try {
                    FileUtils.deleteDirectory(owner.clickListener.patientDetailsActivity.imageFile);
                } catch (IOException deleteError) {
                    deleteError.printStackTrace();
                }
                Toast.makeText(owner.clickListener.patientDetailsActivity, "Uploaded", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(owner.clickListener.patientDetailsActivity, MakeOrderActivity.class);
                // By this point the folder deletion and the Uploaded toast have already happened,
                // so a reply lacking data.id still clears the folder and shows Uploaded before the
                // error toast appears.
                Constants.patientDetailsID = response.getJSONObject("data").getString("id");
                // Both Constants fields end up holding the same id, and both are set before
                // startActivity runs.
                Constants.patient_detail_id = Constants.patientDetailsID;
                owner.clickListener.patientDetailsActivity.startActivity(intent);
                // finish removes this screen, so pressing back on the order screen does not come
                // back here.
                owner.clickListener.patientDetailsActivity.finish();

            } else {
                Toast.makeText(owner.clickListener.patientDetailsActivity, "Uploading Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception error) {
            // A missing data.id shows the network error toast.
            error.printStackTrace();
            Toast.makeText(owner.clickListener.patientDetailsActivity.getApplicationContext(), "Network Connection Error", Toast.LENGTH_LONG).show();
        }
    }
}
