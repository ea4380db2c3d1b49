/*
 * Encrypts and decrypts text with AES using a key and a seed kept in fields, set through
 * addArguments or setParameterValue. Each encode or decode builds a fresh cipher from the current
 * fields through createCipher, so a change applies on the next call. A key or seed of the wrong
 * size is caught, shown as a short toast, and the call returns null. Other failures, such as
 * malformed Base64 or padding that doesn't check out on decode, are thrown to the caller. No key
 * search is done, so decodeAll returns null.
 */
package info.dordavan.decryptopro.controller.codes;

import android.util.Base64;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.AESCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.AESCodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES Code: AES/CBC/PKCS5Padding with the UTF-8 bytes of the key (16, 24 or 32 bytes) and of the
 * seed (16 bytes) as initialisation vector. The cipher text is written in Base64.
 */

public class AESCode extends Code {

    /**
     * CBC needs the same initialisation vector on both sides, so decode must get the seed used to
     * encode. PKCS5 padding rounds the plain text up to whole 16-byte blocks.
     */
    private final static String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Starts empty, so encode and decode end in the key toast until a key is set.
     */
    private String key = "";
    /**
     * Starts empty, which is not a 16-byte vector, so calls end in the seed toast until a seed is
     * set.
     */
    private String seed = "";

    public AESCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.aes_code),
                mainActivity.getResources().getString(R.string.aes_operation),
                mainActivity.getResources().getString(R.string.aes_description),
                mainActivity.getResources().getString(R.string.aes_author),
                mainActivity.getResources().getString(R.string.aes_creation),
                R.drawable.aes, Difficulty.HARD, Type.SYMMETRIC_KEY,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.SECURE)),
                ControllerManager.AES_CODE, 0,
                "https://en.wikipedia.org/wiki/Advanced_Encryption_Standard");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            // A 5-byte message pads to one 16-byte block, 24 Base64 characters. Exactly 16 bytes
            // pads to 32, since PKCS5 always adds padding. Base64.DEFAULT also wraps long output
            // and ends it with a line break.
            return Base64.encodeToString(cipher.doFinal(message.getBytes("UTF-8")), Base64.DEFAULT);
        }
        catch (InvalidKeyException e) {
            Toast.makeText(mainActivity, "Invalid key size", Toast.LENGTH_SHORT).show();
            return null;
        }
        catch (InvalidAlgorithmParameterException e) {
            Toast.makeText(mainActivity, "Invalid seed size", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        try {
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            // Bad Base64 text, or a key or seed other than the ones used to encode, usually fails
            // here and is thrown rather than toasted.
            byte[] original = cipher.doFinal(Base64.decode(message, Base64.DEFAULT));
            return new String(original, "UTF-8");
        }
        catch (InvalidKeyException e) {
            Toast.makeText(mainActivity, "Invalid key size", Toast.LENGTH_SHORT).show();
            return null;
        }
        catch (InvalidAlgorithmParameterException e) {
            Toast.makeText(mainActivity, "Invalid seed size", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * A key that is empty or not 16, 24 or 32 bytes throws InvalidKeyException, and a seed that is
     * not 16 bytes InvalidAlgorithmParameterException.
     */
    private Cipher createCipher(int mode) throws Exception {
        // SecretKeySpec refuses an empty array with IllegalArgumentException, which encode and
        // decode don't catch. Throwing InvalidKeyException sends the empty key to the key-size
        // toast instead.
        if (key.isEmpty()) {
            throw new InvalidKeyException("Empty key");
        }
        // Length is counted in UTF-8 bytes, not characters: 16 characters with one accented letter
        // give 17 bytes and are refused.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(seed.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, keySpec, ivSpec);
        return cipher;
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // No key search exists for this code, so the result is always null.
        return null;
    }

    /**
     * [String key, String seed], or null to keep the current ones.
     */
    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null) {
            if (arguments.size() > 0 && arguments.get(0) != null) {
                // Each slot is read on its own: a one-element list or a null seed keeps the
                // current seed.
                key = (String) arguments.get(0);
            }
            if (arguments.size() > 1 && arguments.get(1) != null) {
                seed = (String) arguments.get(1);
            }
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new AESCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new AESCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.key);
    }

    /**
     * The key only: the screens restore the key, not the seed.
     */
    @Override
    public String getParameterValue() {
        return key;
    }

    @Override
    public void setParameterValue(String value) {
        // Null keeps the key. An empty string is stored and makes later calls end in the key
        // toast.
        if (value != null) {
            key = value;
        }
    }

}
