/*
 * Opens a cancelable dialog titled "Warning" with the given message on the wrapped context. Each
 * setUp call shows a new dialog and keeps no reference to it.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;

public class WarningDialog extends ContextWrapper {

    public WarningDialog(Context context) {
        super(context);
    }

    public void setUp(String message) {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog
                .Builder(WarningDialog.this)
                .setTitle("Warning")
                .setMessage(message)
                .setCancelable(true)
                .show();
    }
}
