/*
 * Shows a non-cancelable confirmation alert with a caller-supplied message and reports the user's
 * choice through a two-method listener. build stores the listener, registers this object as the
 * click handler for both buttons and shows the dialog at once. onClick then dismisses the stored
 * dialog and calls the matching listener method.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ConfirmRedeemDialog extends ContextWrapper implements DialogInterface.OnClickListener {

    AlertDialog dialog;

    public interface ConfirmRedeemListener{
        public void isSelected();
        public void isCanceled();
    }

    ConfirmRedeemListener listener;

    public ConfirmRedeemDialog(Context base) {
        super(base);
    }

    public void build(String message, final ConfirmRedeemListener listener){
        this.listener = listener;

        // Because it is not cancelable, Back and outside taps leave it open, so it closes only
        // through a button and each button reaches the listener.
        dialog = new AlertDialog.Builder(this)
                .setTitle("Confirm Redeem")
                .setMessage(message)
                .setPositiveButton("Ok", this)
                .setNegativeButton("Cancel", this)
                .setCancelable(false)
                .create();

        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only positive and negative buttons are set, so only these two cases arrive; each
        // dismisses before notifying.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                this.dialog.dismiss();
                listener.isSelected();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.dialog.dismiss();
                listener.isCanceled();
                break;
        }
    }
}
