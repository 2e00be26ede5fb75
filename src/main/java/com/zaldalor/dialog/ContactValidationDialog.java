/*
 * Builds, without showing, one of two warning alerts for contact input: a general invalid email or
 * phone message, or a phone-length message.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AlertDialog;

public class ContactValidationDialog extends ContextWrapper {
    private AlertDialog dialog;

    public ContactValidationDialog(Context base){
        super(base);
    }

    public AlertDialog setupDialog(){
        dialog = new AlertDialog.Builder(this).setTitle("Warning").setMessage("Invalid email address/phone no.").create();
        return dialog;
    }

    /**
     * Writes the same field as setupDialog, so the field holds whichever dialog was built last.
     */
    public AlertDialog setupInvalidPhoneDialog(){
        dialog = new AlertDialog.Builder(this).setTitle("Warning").setMessage("Phone cannot be more than 15 characters").create();
        return dialog;
    }
}
