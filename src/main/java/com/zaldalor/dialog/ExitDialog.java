/*
 * Builds and shows an exit confirmation. Its message depends on the application id that the
 * constructor reads from FlavorContext. Yes finishes the constructor's Context, which must
 * therefore be an Activity; No only dismisses. After showing the dialog, it hides the platform
 * title divider when the window has one.
 */
package com.zaldalor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import com.zaldalor.config.FlavorContext;

public class ExitDialog extends ContextWrapper {

    Context context;
    /**
     * Read once in the constructor; setupDialog switches on it with cases 0, 1 and 2, each giving
     * a different message.
     */
    private int applicationId;

    public ExitDialog(Context base) {
        super(base);
        this.context = base;
        FlavorContext flavorContext = new FlavorContext(base);
        applicationId = flavorContext.getApplicationId();
    }

    /**
     * Returns a dialog that has already been shown.
     */
    public android.support.v7.app.AlertDialog setupDialog() {
        android.support.v7.app.AlertDialog dialog = null;

        switch (applicationId) {
            case 2:
                dialog = new android.support.v7.app.AlertDialog.Builder(context)
                        .setTitle("EXIT")
                        .setMessage("Exit Freshslice?")
                        .create();
                break;

            case 1:
                dialog = new android.support.v7.app.AlertDialog.Builder(context)
                        .setTitle("EXIT")
                        .setMessage("Exit GrandStay?")
                        .create();
                break;

            case 0:
                dialog = new android.support.v7.app.AlertDialog.Builder(context)
                        .setTitle("EXIT")
                        .setMessage("Exit Enlite?")
                        .create();
                break;
        }

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int view) {
                di.dismiss();
            }
        });

        // The Yes handler casts the stored Context to Activity and finishes it, so the constructor
        // must receive an Activity or the tap throws ClassCastException.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        });

        dialog.show();
        // Hide the title divider if the theme provides one
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // The lookup runs after show() so the window's decor view has been built. When no such
        // divider is found the result is null and is skipped below.
        View divider = dialog.getWindow().getDecorView().findViewById(dividerId);
        if (divider != null) {
            // INVISIBLE rather than GONE, so the divider still occupies its height in the layout.
            divider.setVisibility(View.INVISIBLE);
        }

        return dialog;
    }

}
