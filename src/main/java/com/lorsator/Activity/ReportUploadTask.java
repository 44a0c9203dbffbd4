package com.lorsator.Activity;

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
        JSONObject jsonObject=clickListener.patientDetailsActivity.uploadReport(clickListener.patientDetailsActivity.hearingTestUri.getPath()
                ,clickListener.patientDetailsActivity.hearingAidUri.getPath());
        // Every result goes to the UI thread, which closes the dialog. An empty JSON object (a failed
        // upload) has no status and is reported as "Uploading Failed" there.
        clickListener.patientDetailsActivity.runOnUiThread(new ImageUploadResultRunnable(this,jsonObject));
    }
}
