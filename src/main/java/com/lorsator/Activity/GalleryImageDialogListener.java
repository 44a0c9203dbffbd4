/*
 * Runs when the dialog shown after a gallery pick is confirmed. It opens the picked image from the
 * intent's Uri, decodes it and saves a JPEG copy in a "hearfon" folder on external storage. It
 * then stores that file and its Uri on DeliveryDetailsActivity and loads the copy into
 * hearingTestResultImage with Picasso.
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

class GalleryImageDialogListener implements DialogInterface.OnClickListener {
    final DeliveryDetailsActivity deliveryActivity;
    final Intent intent;

    GalleryImageDialogListener(DeliveryDetailsActivity deliveryActivity, Intent intent){
        this.deliveryActivity = deliveryActivity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        final Uri returnUri = intent.getData();
        deliveryActivity.grantUriPermission(deliveryActivity.getPackageName(), returnUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            InputStream pickedStream = deliveryActivity.getContentResolver().openInputStream(returnUri);
            final Bitmap bitmap = BitmapFactory.decodeStream(pickedStream);
            pickedStream.close();

            File imagesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
            if (!imagesFolder.exists()) {
                imagesFolder.mkdirs();
            }
            // The millisecond timestamp gives each save its own file name instead of overwriting
            // an earlier one.
            deliveryActivity.imageFile = new File(imagesFolder, "hearfon_" + System.currentTimeMillis() + ".jpg");

            try {
                FileOutputStream out = new FileOutputStream(deliveryActivity.imageFile);

                // This first encoding goes to memory only, to measure the full-quality size.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                // Large images are scaled down and compressed harder
                if (byteArray.length < 100 * 1000) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } else {
                    Bitmap resizedBitmap = deliveryActivity.getResizedBitmap(bitmap, 480, 800);
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                }

                out.flush();
                out.close();

                Log.v("image path", deliveryActivity.imageFile.getPath());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // imageUri points at the saved copy as a file Uri, not at the picked content Uri.
            deliveryActivity.imageUri = Uri.fromFile(deliveryActivity.imageFile);
            Picasso.get().load(deliveryActivity.imageUri).into(deliveryActivity.hearingTestResultImage);
            deliveryActivity.hearingTestResultImage.setBackground(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
