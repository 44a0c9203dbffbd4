/*
 * Acts on the Add Photo dialog of the patient screen by matching the label of the tapped item.
 * Take Photo creates a timestamped file under the hearfon folder, stores its URI in the hearing
 * test or hearing aid field as useFirstSlot decides, and starts the camera with request code 31.
 * Choose from Gallery starts the document picker with code 32. On Android 6 and later, if
 * permissions are missing, a permission request is made with the same code instead of opening the
 * camera or picker on this tap. Cancel closes the dialog.
 */
package com.lorsator.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

class PatientPhotoOptionListener implements DialogInterface.OnClickListener {
    final PatientDetailsActivity activity;
    final CharSequence[] items;

    PatientPhotoOptionListener(PatientDetailsActivity activity,
                               CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Labels are compared as strings, so they have to match the dialog's items exactly.
        if (this.items[which].equals("Take Photo")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // All three permissions must be granted, otherwise the permission request below
                // runs and the camera is not opened on this tap.
                if (this.activity.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED &&
                        this.activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                        this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    try {
                        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The file is created empty before the camera opens, and the camera app
                        // fills it through the URI.
                        this.activity.imageFile = new File(file, "hearfon_" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream out = new FileOutputStream(this.activity.imageFile);
                        out.flush();
                        out.close();
                        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        if (this.activity.useFirstSlot) {
                            this.activity.hearingTestUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", this.activity.imageFile);
                            takePictureIntent.putExtra("output", this.activity.hearingTestUri);
                        } else {
                            this.activity.hearingAidUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", this.activity.imageFile);
                            takePictureIntent.putExtra("output", this.activity.hearingAidUri);
                        }
                        // Code 31 tells onActivityResult to read the photo from the URI stored
                        // above.
                        this.activity.startActivityForResult(takePictureIntent, 31);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Uses the same code 31 as the camera result, so the permission callback can
                    // tell which action was asked for.
                    this.activity.requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 31);
                }
            } else {
                // Before Android 6, permissions are granted at install time, and a plain file URI
                // is passed to the camera.
                this.activity.imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon", "hearfon_" + System.currentTimeMillis() + ".jpg");
                // Creates the hearfon folder if it does not exist yet.
                this.activity.imageFile.getParentFile().mkdirs();
                Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (this.activity.useFirstSlot) {
                    this.activity.hearingTestUri = Uri.fromFile(this.activity.imageFile);
                    takePictureIntent.putExtra("output", this.activity.hearingTestUri);
                } else {
                    this.activity.hearingAidUri = Uri.fromFile(this.activity.imageFile);
                    takePictureIntent.putExtra("output", this.activity.hearingAidUri);
                }
                this.activity.startActivityForResult(takePictureIntent, 31);
            }
        } else if (this.items[which].equals("Choose from Gallery")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The picker needs only the two storage permissions, not the camera.
                if (this.activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                        this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    Intent photoPickerIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    photoPickerIntent.addCategory("android.intent.category.OPENABLE");
                    photoPickerIntent.setType("image/*");
                    this.activity.startActivityForResult(photoPickerIntent, 32);
                } else {
                    this.activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 32);
                }
            } else {
                Intent photoPickerIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                photoPickerIntent.addCategory("android.intent.category.OPENABLE");
                photoPickerIntent.setType("image/*");
                this.activity.startActivityForResult(photoPickerIntent, 32);
            }
        } else if (this.items[which].equals("Cancel")) {
            // Cancel only closes the dialog and starts nothing.
            dialog.dismiss();
        }
    }
}
