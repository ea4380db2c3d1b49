package info.dordavan.decryptopro.controller.tools;

import android.graphics.Bitmap;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.QrCodeFragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * <p>
 *  Option to transform a string to a QrCode.
 * </p>
 *
 */

public class QrCodeGeneratorTool extends Tool {

    /**
     * This field is static, so the last bitmap passed to setQrCode is shared by every instance and
     * outlives the fragment that made it.
     */
    private static Bitmap qrCode;

    public QrCodeGeneratorTool(){ super(mainActivity.getString(R.string.qr_gen),R.drawable.qr_gen); }

    @Override
    public void onClick() {

        if(mainActivity.dualPane())
            mainActivity.replaceDualFragment(0, new QrCodeFragment(), MainActivity.TRANSITION_START);
        else
            mainActivity.replaceMainFragment(0, new QrCodeFragment(),MainActivity.TRANSITION_START);
    }

    /**
     * Must be called before save, which compresses whatever bitmap is stored here.
     */
    public static void setQrCode(Bitmap qr){
        qrCode = qr;
    }

    /*
    *  Save generated QrCode as a PNG file at the given path
    * */
    public static boolean save (String path){

        // Stays false when the path cannot be opened or written, for example when the parent
        // folder does not exist.
        boolean result = false;

        OutputStream fOut = null;

        try {
            fOut = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect for this format.
            qrCode.compress(Bitmap.CompressFormat.PNG, 100, fOut);  // Save the QRcode image
            fOut.close();
            result = true;
        } catch (IOException e) {     //If this doesn't work, might be that the folder doesn't exists
        }

        return result;
    }
}
