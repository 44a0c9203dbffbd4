/*
 * Closes the dialog on click; Constants.logOut attaches it as the No button.
 */
package com.lorsator.Constants;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
