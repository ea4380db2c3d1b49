package info.dordavan.decryptopro.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Full-screen camera that scans a code. A scan opens a new MainActivity, which shows the result
 * from the "result" and "result_type" extras, and this activity ends.
 */
public class ScannerActivity extends Activity implements ZBarScannerView.ResultHandler {

    private ZBarScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZBarScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Results of the camera come back through handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    /**
     * MainActivity reads the scan only when it is created, so a new one is started.
     */
    @Override
    public void handleResult(Result rawResult) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("result", rawResult.getContents());
        BarcodeFormat format = rawResult.getBarcodeFormat();
        intent.putExtra("result_type", format != null ? format.getName() : null);
        // The MainActivity under the scanner is finished and made anew, so scans do not pile up
        // activities. Without SINGLE_TOP the new one goes through onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Back from the result does not come back to the camera.
        finish();
    }
}
