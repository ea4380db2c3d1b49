/*
 * Stand-in for me.dm7.barcodescanner.zbar.BarcodeFormat of the dm7 barcodescanner library (zbar):
 * a format id and name, with the QR code format.
 */
package me.dm7.barcodescanner.zbar;

/**
 * A kind of barcode, by its zbar id and name.
 */
public class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");

    private final int id;
    private final String name;

    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
