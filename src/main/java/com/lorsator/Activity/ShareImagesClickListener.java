/*
 * Shares the hearing test and hearing aid images from PatientDetailsActivity through a chooser.
 * Both Uris must be set; they are checked in that order, with a toast for the first one missing.
 * Each image path is first wrapped in a FileProvider content Uri with read permission granted. If
 * that throws, it retries with the raw Uris, and a second failure is only printed.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class ShareImagesClickListener implements View.OnClickListener {
    final PatientDetailsActivity activity;

    ShareImagesClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hearingTestUri == null)
            Toast.makeText(activity, "Please upload Hearing Test Result image.", Toast.LENGTH_SHORT).show();
        else if (activity.hearingAidUri == null)
            Toast.makeText(activity, "Please upload Hearing Aid image.", Toast.LENGTH_SHORT).show();
        else {
            try {
                ArrayList<Uri> uris = new ArrayList<>();
                // From API 24 another app may not be handed a file Uri; it gets the FileProvider's
                // content Uri with read permission.
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(activity.hearingTestUri.getPath())));
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(activity.hearingAidUri.getPath())));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/*");
                // Without this flag the receiving app cannot open the content Uris.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
                activity.startActivity(Intent.createChooser(shareIntent, "Share with..."));

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // The fallback passes the original Uris without a permission flag; any
                    // exception startActivity throws here is only printed by the inner catch.
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(activity.hearingTestUri);
                    uris.add(activity.hearingAidUri);
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    shareIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share with..."));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
