/*
 * Encodes the text field as a QR code with ZXing and draws the result into a bitmap. It then shows
 * the bitmap and stores it through QrCodeGeneratorTool.setQrCode. The save button opens
 * ChooseQrCodeLocationFragment without passing the image, so the save path relies on that stored
 * bitmap. generate() makes the save button visible only after the bitmap is stored, so saving
 * follows a successful generation.
 */
package info.dordavan.decryptopro.ui.fragments.toolsFragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.tools.QrCodeGeneratorTool;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.ChooseQrCodeLocationFragment;

import java.util.Hashtable;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * Fragment used to generate a qr code
 */
public class QrCodeFragment extends SuperFragment {
    private EditText messageView;
    private Button generateButton;
    private Button saveButton;
    private ImageView imageView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        id = getArguments().getLong("ID");

        final View rootView = inflater.inflate(R.layout.fragment_qr_code, container, false);

        messageView = (EditText) rootView.findViewById(R.id.message_view);
        generateButton = (Button) rootView.findViewById(R.id.qr_button);
        saveButton = (Button) rootView.findViewById(R.id.qr_save_button);
        imageView = (ImageView) rootView.findViewById(R.id.qr_image);

        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generate();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new chooser fragment is created on every press, and nothing from this fragment
                // is handed to it directly.
                replaceMainFragment(0, new ChooseQrCodeLocationFragment(), MainActivity.TRANSITION_START);
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.qr_gen);
    }

    /**
     * Generate the qr code and display it
     */
    private void generate() {
        try {
            Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();

            // Level H is the highest QR error correction level and recovers about 30 percent of
            // damaged codewords. Because it uses more modules for the same text, long messages
            // reach the size limit sooner.
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // Create BitMatrix to generate QR code from
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // QRCodeWriter scales the symbol to the requested 256 by 256 but can return a larger
            // matrix when the content needs it. Empty text makes encode throw, which is caught
            // below.
            BitMatrix bitMatrix = qrCodeWriter.encode(messageView.getText().toString(), BarcodeFormat.QR_CODE, 256, 256, hintMap);
            int width = bitMatrix.getWidth();
            // QR matrices are square, so the width is reused for the height. RGB_565 stores 2
            // bytes per pixel with no alpha.
            Bitmap bmp = Bitmap.createBitmap(width, width, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < width; y++) {
                    // This sets pixels one at a time, 65536 calls for a 256 by 256 matrix, with
                    // set modules black and the rest white.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            // The bitmap is stored before it is shown, so the save flow sees the latest code.
            QrCodeGeneratorTool.setQrCode(bmp);

            imageView.setImageBitmap(bmp);

            saveButton.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Every exception type leads to the same short toast with a fixed English message.
            Toast.makeText(getActivity(), "Error when generating QR code", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public SuperFragment newInstance() {
        return new QrCodeFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }
}
