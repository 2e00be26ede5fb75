/*
 * Builds a cancelable dialog that asks whether to dial a given number, and shows it at once. Its
 * Dial button closes the dialog and starts an ACTION_CALL activity, using this wrapper as the
 * Context.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.enlite.R;

public class CallConfirmDialog extends ContextWrapper {

    public CallConfirmDialog(Context base) {
        super(base);
    }

    /**
     * The dialog is shown before it is returned, so callers get a visible dialog and need not call
     * show().
     */
    public android.support.v7.app.AlertDialog confirmCallDialog(final String phoneNumber) {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).setCancelable(true).create();
        View view = View.inflate(this,R.layout.dialog_call,null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_call_text);
        textView.setText("Dial " + phoneNumber+" ?");
        dialog.setView(view);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int view) {
                dialog.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Dial", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int view) {
                dialog.dismiss();
                // The number string goes to Uri.parse exactly as the caller passed it, so the
                // caller decides its form.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
                startActivity(intent);
            }
        });
        dialog.show();
        return dialog;
    }

}
