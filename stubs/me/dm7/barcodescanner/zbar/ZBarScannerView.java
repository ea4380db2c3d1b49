/*
 * Stand-in for me.dm7.barcodescanner.zbar.ZBarScannerView of the dm7 barcodescanner library (zbar).
 * The real view drives the camera and loads native code, which cannot run here. This one opens no
 * camera: it is an empty FrameLayout, and a scan arrives as a call of ResultHandler.handleResult.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Camera view that reports the codes it scans to its result handler.
 */
public class ZBarScannerView extends FrameLayout {

    /**
     * Receives the result of a scan.
     */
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

    /**
     * Opens no camera in this stand-in.
     */
    public void startCamera() {
    }

    /**
     * Releases nothing in this stand-in.
     */
    public void stopCamera() {
    }
}
