/*
 * Asks the user to update their address information before redeeming, with a Cancel and an OK
 * button. Both buttons are routed to this object's onClick. Only OK, after closing the dialog,
 * calls the UpdateProfileCallback given to generateDialog.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

public class UpdateProfileDialog extends ContextWrapper implements DialogInterface.OnClickListener {
    android.support.v7.app.AlertDialog dialog;
    UpdateProfileCallback callback;

    public UpdateProfileDialog(Context context) {
        super(context);
    }

    /**
     * Each call stores a new callback and builds and shows a new dialog, replacing both fields.
     */
    public void generateDialog(UpdateProfileCallback callback) {
        this.callback = callback;
        dialog = new android.support.v7.app.AlertDialog
                .Builder(this)
                .setTitle("Alert")
                .setMessage("Please update your address information to redeem Hallmark Gifts")
                .create();

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", this);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", this);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the DialogInterface button constant. The dialog is dismissed before the
        // callback runs, so the callback starts with the dialog closed.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                callback.updateProfile();
                break;
        }
    }

    public interface UpdateProfileCallback {
        void updateProfile();
    }
}
