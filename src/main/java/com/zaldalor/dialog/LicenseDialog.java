/*
 * Opens a cancelable dialog whose web view loads the given URL. A LicenseWebViewClient receives
 * the web view and its progress bar for page events. Each load call builds and shows a new dialog
 * and replaces the stored reference that the Done button uses to dismiss it.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zaldalor.enlite.R;
import com.zaldalor.helper.LicenseWebViewClient;

public class LicenseDialog extends ContextWrapper {
    private android.support.v7.app.AlertDialog dialog;

    public LicenseDialog(Context context) {
        super(context);
    }

    public void load(String url) {
        dialog = new android.support.v7.app.AlertDialog
                .Builder(LicenseDialog.this)
                .setCancelable(true)
                .create();

        View view = View.inflate(LicenseDialog.this, R.layout.dialog_license, null);
        WebView webView = (WebView) view.findViewById(R.id.dialog_license_webview);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.dialog_license_progress);
        webView.loadUrl(url);
        // Gives the client the progress bar so that page-load events can drive it.
        webView.setWebViewClient(new LicenseWebViewClient(LicenseDialog.this, webView, progressBar));

        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses through the field, which refers to the dialog from the latest load
                // call.
                LicenseDialog.this.dialog.dismiss();
            }
        });

        dialog.show();
    }
}
