/*
 * Turns upload byte counts from a CountingRequestBody into a percentage on the progressDialog that
 * SubmitClickListener creates on the patient screen.
 */
package com.lorsator.Activity;

import android.util.Log;

import com.lorsator.Helper.CountingRequestBody;

class PatientUploadProgressListener implements CountingRequestBody.Listener {
    final PatientDetailsActivity patientDetailsActivity;

    PatientUploadProgressListener(PatientDetailsActivity patientDetailsActivity){
        this.patientDetailsActivity = patientDetailsActivity;
    }

    @Override
    public void onRequestProgress(long bytesWritten, long contentLength) {
        // Float division: 300 of 1200 bytes gives 25.0, shown as 25; 0 of 0 gives NaN, which fails
        // the test and only logs.
        final float progress = 100F * bytesWritten / contentLength;
        if (progress >=0 ) {
            Log.d("progress ", "" + progress);
            patientDetailsActivity.progressDialog.setProgress((int) progress);
        }else{
            Log.d("No progress ", "0");
        }
    }
}
