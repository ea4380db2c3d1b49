/*
 * Stand-in for me.dm7.barcodescanner.zbar.Result of the dm7 barcodescanner library (zbar):
 * the same public members, so a scan can be built and handed to a ResultHandler.
 */
package me.dm7.barcodescanner.zbar;

/**
 * The text of a scanned code and its format.
 */
public class Result {

    private String contents;
    private BarcodeFormat barcodeFormat;

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public String getContents() {
        return contents;
    }
}
