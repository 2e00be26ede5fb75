/*
 * Stand-in for the scanner view of me.dm7 zbar 1.9.8, whose class loads native libraries (libiconv,
 * libzbarjni) that exist only for Android devices, so it cannot load on the JVM under Robolectric.
 * A plain view with no camera: it keeps the handler that a decoded code would be handed to, and
 * starting or stopping the camera does nothing. Result and BarcodeFormat stay the served library's
 * classes.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    /** Receives each decoded code, as in the library. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }
}
