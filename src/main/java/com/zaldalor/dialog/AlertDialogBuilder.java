/*
 * Wraps a context to build a cancelable dialog titled "Alert" and later show a message in it.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;

public class AlertDialogBuilder extends ContextWrapper {
    android.support.v7.app.AlertDialog dialog;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public android.support.v7.app.AlertDialog build() {
        dialog = new android.support.v7.app.AlertDialog
                .Builder(this)
                .setTitle("Alert")
                .setCancelable(true)
                .create();

        return dialog;
    }

    /**
     * Needs build to have run first, because otherwise dialog is null. Each call replaces the
     * message and shows the same dialog.
     */
    public void displayMessage(String message) {
        dialog.setMessage(message);
        dialog.show();
    }
}
