/*
 * Validates the patient form on submit and shows a toast for the first missing item, in a fixed
 * order: ticket, notes, hearing test image, life style, model, side, hearing aid image. When
 * everything is present it opens a progress dialog and starts ReportUploadTask on a new thread.
 * The dialog is stored in patientDetailsActivity.progressDialog, where
 * PatientUploadProgressListener sets its percentage.
 */
package com.lorsator.Activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
    final PatientDetailsActivity patientDetailsActivity;

    SubmitClickListener(PatientDetailsActivity patientDetailsActivity){
        this.patientDetailsActivity = patientDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        if(patientDetailsActivity.assignedTicketText.getText().toString().isEmpty())
        {
            Toast.makeText(patientDetailsActivity,"Plese select Ticket.",Toast.LENGTH_SHORT).show();
        }
        else if(!patientDetailsActivity.surveyLoaded)
        {
            Toast.makeText(patientDetailsActivity,"Please submit Notes.",Toast.LENGTH_SHORT).show();
        }
        else if(patientDetailsActivity.hearingTestUri == null)
        {
            Toast.makeText(patientDetailsActivity,"Please upload Hearing Test Result image.",Toast.LENGTH_SHORT).show();
        }
        else if(patientDetailsActivity.selectionLifeStyleText.getText().equals("Select Life Style"))
        {
            Toast.makeText(patientDetailsActivity,"Please select Life Style.",Toast.LENGTH_SHORT).show();
        }
        else if(patientDetailsActivity.itemDetail.isEmpty())
        {
            Toast.makeText(patientDetailsActivity,"Please select model from the list.",Toast.LENGTH_SHORT).show();
        }
        else if(!patientDetailsActivity.leftEarCheck.isChecked() && !patientDetailsActivity.rightEarCheck.isChecked())
        {
            Toast.makeText(patientDetailsActivity,"Please select Side.",Toast.LENGTH_SHORT).show();
        }
        else if(patientDetailsActivity.hearingAidUri == null)
        {
            Toast.makeText(patientDetailsActivity,"Please upload Hearing Aid image.",Toast.LENGTH_SHORT).show();
        }
        else
        {
            patientDetailsActivity.progressDialog = new ProgressDialog(patientDetailsActivity);
            patientDetailsActivity.progressDialog.setMax(100);
            // The user cannot dismiss the dialog, so it stays up until the upload result is
            // handled on the UI thread.
            patientDetailsActivity.progressDialog.setCancelable(false);
            patientDetailsActivity.progressDialog.setCanceledOnTouchOutside(false);
            patientDetailsActivity.progressDialog.setMessage("Image uploading...");
            patientDetailsActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            patientDetailsActivity.progressDialog.setProgress(0);
            patientDetailsActivity.progressDialog.show();
            // uploadReport is called on this new thread, off the UI thread, which stays free to
            // redraw the progress bar.
            new Thread(new ReportUploadTask(this)).start();
        }
    }
}
