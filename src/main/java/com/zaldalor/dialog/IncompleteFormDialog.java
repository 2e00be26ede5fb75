/*
 * Builds, without showing, a cancelable warning dialog with no buttons that tells the user a form
 * is incomplete.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;

public class IncompleteFormDialog extends ContextWrapper {

    android.support.v7.app.AlertDialog dialog;

    public IncompleteFormDialog(Context base) {
        super(base);
    }

    /**
     * Each call replaces the stored dialog with a new one.
     */
    public android.support.v7.app.AlertDialog setUp(){
        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Warning")
                .setMessage("Incomplete Form")
                .setCancelable(true)
                .create();

        return dialog;
    }

}
