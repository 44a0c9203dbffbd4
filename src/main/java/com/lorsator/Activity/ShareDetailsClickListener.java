package com.lorsator.Activity;

import android.content.Intent;
import android.net.Uri;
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
        if (activity.imageUri == null)
            Toast.makeText(activity, "Select image", Toast.LENGTH_SHORT).show();
        else {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.imageUri.getPath())));
                activity.startActivity(Intent.createChooser(shareIntent, "Share with..."));
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to the Uri as it is, e.g. the camera's content Uri.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share with..."));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
