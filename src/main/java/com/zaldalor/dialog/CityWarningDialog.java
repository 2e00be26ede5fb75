/*
 * Builds, without showing, a cancelable alert saying no city is chosen; the class wraps the given
 * context so it can serve as the builder's Context.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AlertDialog;

public class CityWarningDialog extends ContextWrapper {
    AlertDialog dialog;

    public CityWarningDialog(Context base){
        super(base);
    }

    public AlertDialog setUpDialog(){
        // Stored in the field as well as returned, and each call replaces the stored dialog.
        dialog = new AlertDialog.Builder(this).setTitle("Empty Field").setMessage("City is not chosen.").setCancelable(true).create();
        return dialog;
    }
}
