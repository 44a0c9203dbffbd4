/*
 * Sends the photo chosen on the delivery details screen to another app through the system share
 * chooser. With no image chosen it shows a toast. Otherwise it first shares a FileProvider Uri
 * built from the image path. If that throws, it retries with the activity's imageUri unchanged,
 * printing each failure.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Shares the delivery photo the way ShareImagesClickListener shares the patient photos.
 */
class ShareDetailsClickListener implements View.OnClickListener {
    final DeliveryDetailsActivity activity;

    ShareDetailsClickListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // imageUri is read from the activity at click time, so a photo picked after this listener
        // was attached is the one shared.
        if (activity.imageUri == null)
            Toast.makeText(activity, "Select image", Toast.LENGTH_SHORT).show();
        else {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // A file Uri may not leave the app (targetSdk 24+), so the photo goes out through the
                // app's FileProvider, readable by the receiver.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(activity.imageUri.getPath())));
                // Without this grant the receiving app cannot open the provider Uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // createChooser makes the system show the app picker every time instead of going
                // to a default target.
                activity.startActivity(Intent.createChooser(shareIntent, "Share with..."));
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to the Uri as it is, e.g. the camera's content Uri.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share with..."));
                } catch (Exception ex) {
                    // If the plain-Uri share also fails, the click ends with only a stack trace
                    // and no message to the user.
                    ex.printStackTrace();
                }
            }
        }
    }
}
