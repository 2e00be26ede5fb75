/*
 * Shows a full-screen camera barcode scanner and hands the first decoded value back to the calling
 * screen, then closes. The camera runs only between onResume and onPause, and this activity
 * registers itself as the result handler on every resume, so a scan always reaches handleResult.
 */
package com.zaldalor.punchorello.staging.BarCodeScanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class BarCodeScanner extends AppCompatActivity implements ZBarScannerView.ResultHandler {
    String logTag = "BarCodeResult";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZBarScannerView(this);    // Programmatically initialize the scanner view
        setContentView(scannerView);                // Set the scanner view as the content view
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera();          // Start camera on resume
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        Log.v(logTag, rawResult.getContents()); // Prints scan results
        Log.v(logTag, rawResult.getBarcodeFormat().getName()); // Prints the scan format
        Intent data = new Intent();
        data.putExtra("rewardCardNo", rawResult.getContents());
        // The result code is 3, not RESULT_OK, so the caller must test for 3 to read
        // "rewardCardNo".
        setResult(3, data);
        finish();
    }

    /**
     * Assigned in onCreate, which always runs before onResume and onPause use it.
     */
    private ZBarScannerView scannerView;
}
