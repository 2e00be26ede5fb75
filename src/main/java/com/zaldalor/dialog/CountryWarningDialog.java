/*
 * Builds, without showing, a cancelable warning asking the user to select a country before
 * proceeding; the message is set on the created dialog.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AlertDialog;

public class CountryWarningDialog extends ContextWrapper {

    public CountryWarningDialog(Context base){
        super(base);
    }

    public AlertDialog setupWarning(){
        AlertDialog errorDialog = new AlertDialog.Builder(this).setTitle("Warning").setCancelable(true).create();
        errorDialog.setMessage("Select Country before proceeding.");
        return errorDialog;
    }
}
