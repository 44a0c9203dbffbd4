package com.lorsator.Activity;

import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Runs on the worker thread started by SubmitClickListener. SubmitClickListener checks beforehand
 * that both image URIs are non-null.
 */
class ReportUploadTask implements Runnable {
    final SubmitClickListener clickListener;

    ReportUploadTask(SubmitClickListener clickListener){
        this.clickListener=clickListener;
    }

    @Override
    public void run() {
        // Toast.makeText in the failure branch needs a Looper on this non-UI thread.
        Looper.prepare();
        JSONObject jsonObject=clickListener.patientDetailsActivity.uploadReport(clickListener.patientDetailsActivity.hearingTestUri.getPath()
                ,clickListener.patientDetailsActivity.hearingAidUri.getPath());
        // An empty JSON object counts as a failed upload. Any other result is passed to the UI
        // thread.
        if(jsonObject.length()!=0)
        {
            clickListener.patientDetailsActivity.runOnUiThread(new ImageUploadResultRunnable(this,jsonObject));
        }
        else
        {
            Toast.makeText(clickListener.patientDetailsActivity,"Uploading Failed",Toast.LENGTH_SHORT).show();
        }
    }
}
