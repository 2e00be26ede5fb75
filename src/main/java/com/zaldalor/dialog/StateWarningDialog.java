/*
 * Builds, without showing, a cancelable warning asking the user to select a state or province
 * before proceeding; the caller shows the returned dialog.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AlertDialog;

public class StateWarningDialog extends ContextWrapper {

    public StateWarningDialog(Context base){
        super(base);
    }

    public AlertDialog createWarning(){
        AlertDialog errorDialog = new AlertDialog.Builder(this).setTitle("Warning").setCancelable(true).create();
        errorDialog.setMessage("Select State/Province before proceeding.");
        return errorDialog;
    }
}
