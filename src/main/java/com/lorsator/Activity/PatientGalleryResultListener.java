/*
 * Handles the Yes button of the confirm dialog shown for a picked gallery image on the patient
 * screen. It reads the picked URI from the stored intent, decodes the image, and saves a JPEG copy
 * under the hearfon folder on external storage. The copy is then shown in one of two slots: when
 * useFirstSlot is true the hearing test URI and image are set, otherwise the hearing aid ones.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class PatientGalleryResultListener implements DialogInterface.OnClickListener {
    final PatientDetailsActivity activity;
    final Intent intent;

    PatientGalleryResultListener(PatientDetailsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is the one from the gallery result, held until the user confirms.
        Uri image = this.intent.getData();
        // Read and write access to the URI is granted to this app's own package.
        this.activity.grantUriPermission(this.activity.getPackageName(), image, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            InputStream pickedStream = this.activity.getContentResolver().openInputStream(image);
            Bitmap selectedImage = BitmapFactory.decodeStream(pickedStream);
            pickedStream.close();
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            this.activity.imageFile = new File(folder, "hearfon_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(this.activity.imageFile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Same rule as the camera path: an image under 100000 bytes at quality 100 is
                // saved as it is, and a larger one is scaled to 800x480 and saved at quality 50.
                if (baos.toByteArray().length < 100000) {
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } else {
                    selectedImage = this.activity.getResizedBitmap(selectedImage, 480, 800);
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 50, out);
                }
                out.flush();
                out.close();
                Log.v("image path", this.activity.imageFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // useFirstSlot decides which slot's URI field and image view receive the saved copy.
            if (this.activity.useFirstSlot) {
                this.activity.hearingTestUri = Uri.fromFile(this.activity.imageFile);
                Picasso.get().load(this.activity.hearingTestUri).into(this.activity.hearingTestImage);
                this.activity.hearingTestImage.setBackground(null);
            } else {
                this.activity.hearingAidUri = Uri.fromFile(this.activity.imageFile);
                Picasso.get().load(this.activity.hearingAidUri).into(this.activity.hearingAidImage);
                this.activity.hearingAidImage.setBackground(null);
            }
            // The bitmap is freed once written, since Picasso loads the image from the file and
            // not from this bitmap.
            selectedImage.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
