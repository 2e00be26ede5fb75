/*
 * Shows a confirmation alert before a promotion is redeemed and notifies the listener only when OK
 * is tapped. build stores the listener, creates the dialog with anonymous handlers for both
 * buttons and shows it at once; Cancel only dismisses.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class PromotionRedeemDialog extends ContextWrapper {

    AlertDialog dialog;

    PromotionRedeemListener listener;

    public interface PromotionRedeemListener{
        public void onPromotionRedeemed();

    }

    public PromotionRedeemDialog(Context base) {
        super(base);
    }

    public void build(final PromotionRedeemListener listener){
        this.listener = listener;
        // Left cancelable by default, so Back or an outside tap closes it without any callback.
        this.dialog = new AlertDialog.Builder(this)
                .setTitle("Confirm Redeem")
                .setMessage("Please confirm with the Brand before proceeding with the redemption")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses the stored dialog through the outer instance, then reports the
                        // redemption through the final parameter rather than the field.
                        PromotionRedeemDialog.this.dialog.dismiss();
                        listener.onPromotionRedeemed();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PromotionRedeemDialog.this.dialog.dismiss();
                   }
                })
                .create();

        this.dialog.show();

    }
}
