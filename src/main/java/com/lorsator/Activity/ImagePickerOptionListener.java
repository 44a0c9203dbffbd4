/*
 * Acts on the choice made in an image-source dialog by the text of the picked option. "Take Photo"
 * prepares a new JPEG file in a "hearfon" folder on external storage and starts the camera with
 * request code 31. "Choose from Gallery" starts the document picker for images with request code
 * 32, and "Cancel" dismisses the dialog. From Android M on, missing runtime permissions are
 * requested under the same code as the option instead of launching, so the activity's permission
 * and activity results arrive under the code of the option that caused them. The target file and
 * its Uri are stored on the activity before the camera starts.
 */
package com.lorsator.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

class ImagePickerOptionListener implements DialogInterface.OnClickListener {
    final DeliveryDetailsActivity activity;
    final CharSequence[] options;

    ImagePickerOptionListener(DeliveryDetailsActivity activity, CharSequence[] options){
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {

        // Options are matched by exact text, so a label in the options array that differs from
        // these strings selects no branch.
        if (options[item].equals("Take Photo")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        File imagesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon");
                        if (!imagesFolder.exists()) {
                            imagesFolder.mkdirs();
                        }
                        activity.imageFile = new File(imagesFolder, "hearfon_" + System.currentTimeMillis() + ".jpg");
                        // Opening and closing a stream creates the empty file, so it exists before
                        // its Uri is handed to the camera.
                        FileOutputStream out = new FileOutputStream(activity.imageFile);
                        out.flush();
                        out.close();

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The authority is the package name plus ".provider", which must match the
                        // FileProvider declared for the app; the camera gets a content Uri rather
                        // than a file path.
                        activity.imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", activity.imageFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
                        activity.startActivityForResult(intent, 31);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Nothing is launched in this case; the dialog choice ends with the permission
                    // prompt.
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 31);
                }
            } else {
                // Below Android M there is no runtime check, and a plain file Uri is passed to the
                // camera.
                activity.imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "hearfon", "hearfon_" + System.currentTimeMillis() + ".jpg");
                activity.imageFile.getParentFile().mkdirs();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.imageUri = Uri.fromFile(activity.imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
                activity.startActivityForResult(intent, 31);
            }
        } else if (options[item].equals("Choose from Gallery")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 32);
                } else {
                    activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 32);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 32);
            }
        } else if (options[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
