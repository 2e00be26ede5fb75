/*
 * Opens a cancelable dialog titled "Warning" showing the given message on the wrapped context.
 * Each setUp call opens a new dialog and keeps no reference to it.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;

public class ErrorDialog extends ContextWrapper {

    public ErrorDialog(Context context) {
        super(context);
    }

    public void setUp(String message) {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(ErrorDialog.this)
                .setTitle("Warning")
                .setMessage(message)
                .setCancelable(true)
                .show();
    }
}
