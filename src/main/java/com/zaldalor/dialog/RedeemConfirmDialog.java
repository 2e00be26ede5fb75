/*
 * Shows a confirmation alert for redeeming one card and calls the listener only when Ok is tapped.
 * build stores the listener, registers this object as the handler for both buttons and shows the
 * dialog; onClick dismisses it and, for the positive button only, calls isRedeemed.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class RedeemConfirmDialog extends ContextWrapper implements DialogInterface.OnClickListener {

    AlertDialog dialog;

    public interface RedeemListener{
        public void isRedeemed();
    }

    RedeemListener listener;

    public RedeemConfirmDialog(Context base) {
        super(base);
    }

    public void build(RedeemListener listener){
        this.listener = listener;

        // Cancelable by default, so Back or an outside tap closes it with no callback.
        dialog = new AlertDialog.Builder(this)
                .setTitle("Confirm Redeem")
                .setMessage("Please confirm with the Brand before proceeding with the redemption .\n1 Redeemable card will be redeemed")
                .setPositiveButton("Ok", this)
                .setNegativeButton("Cancel", this)
                .create();

        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                this.dialog.dismiss();
                listener.isRedeemed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.dialog.dismiss();
                break;
        }
    }
}
