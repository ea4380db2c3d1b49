/*
 * Tool whose label and icon come from the shared mainActivity; selecting it starts ScannerActivity
 * as a separate activity rather than swapping a fragment.
 */
package info.dordavan.decryptopro.controller.tools;

import android.content.Intent;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.ScannerActivity;

/**
 * <p>
 *  Option to scan QrCodes. Opens the ScannerActivity.
 * </p>
 *
 * @see info.dordavan.decryptopro.ui.activities.ScannerActivity
 */

public class QrCodeScannerTool extends Tool {

    /**
     * Reads the static mainActivity, so Tool.setMainActivity must run before construction.
     */
    public QrCodeScannerTool(){
        super(mainActivity.getString(R.string.qr_scanner), R.drawable.bar_scanner);
    }

    @Override
    public void onClick() {

        Intent intent = new Intent(mainActivity, ScannerActivity.class);

        mainActivity.startActivity(intent);
    }
}
