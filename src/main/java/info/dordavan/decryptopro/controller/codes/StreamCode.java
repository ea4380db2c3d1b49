/*
 * Encrypts text with the RC4 stream cipher under a text key and carries the cipher bytes as
 * Base64. encode turns the message into UTF-8 bytes, runs rc4 and encodes the result; decode
 * undoes these steps in reverse order. The key is the only state. It is set by addArguments or
 * setParameterValue, and both directions refuse to run while it is empty.
 */
package info.dordavan.decryptopro.controller.codes;

import android.util.Base64;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.StreamCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.StreamCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stream Code: the message is XORed with the RC4 keystream of the UTF-8 key. The cipher text is
 * written in Base64. Key "Key" and "Plaintext" give "u/MW6NlArwrT".
 */

public class StreamCode extends Code {

    /**
     * Starts empty, so encode and decode only show the no-key message until a key is set.
     */
    private String key = "";

    public StreamCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.stream_code),
                mainActivity.getResources().getString(R.string.stream_operation),
                mainActivity.getResources().getString(R.string.stream_description),
                mainActivity.getResources().getString(R.string.stream_author),
                mainActivity.getResources().getString(R.string.stream_creation),
                R.drawable.stream, Difficulty.HARD, Type.SYMMETRIC_KEY,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.SECURE)),
                ControllerManager.STREAM_CODE, 0,
                "https://en.wikipedia.org/wiki/Stream_cipher");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        // Checked on the bytes before rc4 is called, because rc4 reads keyBytes[i %
        // keyBytes.length] and an empty array would divide by zero.
        if (keyBytes.length == 0) {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.no_key), Toast.LENGTH_SHORT).show();
            return null;
        }
        // Base64.DEFAULT breaks long output into lines and ends it with a newline; decode reads it
        // back with the same flag.
        return Base64.encodeToString(rc4(keyBytes, message.getBytes("UTF-8")), Base64.DEFAULT);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        if (keyBytes.length == 0) {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.no_key), Toast.LENGTH_SHORT).show();
            return null;
        }
        // Base64.decode throws IllegalArgumentException on text that is not Base64. With a wrong
        // key the bytes are usually not valid UTF-8, and new String puts replacement characters in
        // their place.
        return new String(rc4(keyBytes, Base64.decode(message, Base64.DEFAULT)), "UTF-8");
    }

    /**
     * RC4, written here because the JDK's ARCFOUR refuses keys shorter than 5 bytes. Encrypting
     * and decrypting are the same operation.
     */
    private static byte[] rc4(byte[] keyBytes, byte[] data) {
        // Each call builds its state from scratch, so calls share nothing and can run in any
        // order.
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // Key scheduling
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // The & 0xff turns each signed Java byte into 0..255. Since i only goes up to 255, key
            // bytes past the 256th never take part.
            j = (j + s[i] + (keyBytes[i % keyBytes.length] & 0xff)) & 0xff;
            int tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
        }
        // Keystream, XORed with the data
        byte[] result = new byte[data.length];
        int i = 0;
        j = 0;
        for (int n = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
            // XORing a byte twice with the same keystream byte gives it back, which is why one
            // function serves both directions.
            result[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return result;
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        return null;
    }

    /**
     * [String key], or null to keep the current key.
     */
    @Override
    public void addArguments(List<Object> arguments) {
        // A null or missing first element keeps the current key; an empty string is stored and
        // makes encode and decode refuse to run.
        if (arguments != null && arguments.size() > 0 && arguments.get(0) != null) {
            key = (String) arguments.get(0);
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new StreamCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new StreamCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.key);
    }

    @Override
    public String getParameterValue() {
        return key;
    }

    @Override
    public void setParameterValue(String value) {
        if (value != null) {
            key = value;
        }
    }

}
