/*
 * Builds, without showing, a Yes/No prompt whose click handler is this object. Yes dismisses the
 * prompt and opens the system location source settings; No only dismisses it.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class GpsAlertDialog extends ContextWrapper implements DialogInterface.OnClickListener{

    android.support.v7.app.AlertDialog dialog;

    public GpsAlertDialog(Context base){super(base);}

    public android.support.v7.app.AlertDialog setUpDialog(){
        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("GPS Alert")
                .setMessage("Do you wish to enable GPS?")
                .create();

        // Both buttons share one listener, which tells them apart by the which argument.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", this);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", this);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Started from this wrapper's Context. The settings screen opens regardless of the
                // current location state.
                startActivity(viewIntent);

                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
