/*
 * Encrypts and decrypts text with the Blowfish cipher from javax.crypto, using the bytes of a
 * user-set key. encode turns the UTF-8 message into ciphertext and returns it as Android Base64
 * text, and decode reverses the Base64 step and then the cipher. The key must be set through
 * addArguments or setParameterValue before either method runs. Key-size and block-size failures
 * show a toast and return null, while other cipher errors propagate to the caller.
 */
package info.dordavan.decryptopro.controller.codes;

import android.util.Base64;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.BlowfishDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.BlowfishEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishCode extends Code {

    /**
     * Held between calls and null until one of the setters runs, so encode and decode need it set
     * first.
     */
    private String key;

    public BlowfishCode(){

    }

    public BlowfishCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager,  mainActivity.getResources().getString(R.string.blowfish_code),
                mainActivity.getResources().getString(R.string.blowfish_operation),
                mainActivity.getResources().getString(R.string.blowfish_description),
                mainActivity.getResources().getString(R.string.blowfish_author),
                mainActivity.getResources().getString(R.string.blowfish_creation),
                R.drawable.blowfish, Difficulty.HARD, Type.SYMMETRIC_KEY,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.SECURE)),
                ControllerManager.BLOWFISH_CODE, 0,
                "https://en.wikipedia.org/wiki/Blowfish_(cipher)");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        try
        {
            SecretKeySpec KS = new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish");
            // No mode or padding is named, so the provider's defaults apply; encode and decode
            // must use the same provider for ciphertext to round-trip.
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.ENCRYPT_MODE, KS);
            // Base64.DEFAULT wraps long output with line breaks.
            return Base64.encodeToString(cipher.doFinal(message.getBytes("UTF-8")),Base64.DEFAULT);
        }
        catch (IllegalArgumentException | InvalidKeyException | IllegalBlockSizeException e)
        {
            // The toast needs mainActivity, which the full constructor sets. A wrong key that has
            // a valid size can fail the padding check instead, and that exception is not caught
            // here.
            Toast.makeText(mainActivity, "Invalid key size", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        try
        {
            SecretKeySpec KS = new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, KS);
            byte[] original = cipher.doFinal(Base64.decode(message,Base64.DEFAULT));
            // The decrypted bytes are read with the platform default charset, whereas encode wrote
            // UTF-8.
            return new String(original);
        }
        catch (IllegalArgumentException | InvalidKeyException | IllegalBlockSizeException e)
        {
            Toast.makeText(mainActivity, "Invalid key size", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // No automatic search is attempted for this cipher, so the result is always null.
        return null;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null) {

            // Only the first argument is used, and it is lowercased before being stored; the list
            // must be non-empty.
            key = ((String) arguments.get(0)).toLowerCase();
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new BlowfishDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new BlowfishEncryptFragment();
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
        // The value is stored as given, without the lowercasing that addArguments applies.
        key = value;
    }

}
