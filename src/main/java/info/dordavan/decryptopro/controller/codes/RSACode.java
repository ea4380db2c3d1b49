/*
 * Encrypts with RSA and PKCS#1 v1.5 padding under a public key and decrypts under a private key,
 * both read from the single key field that addArguments sets. encode cuts the UTF-8 bytes of the
 * message into blocks small enough for the padding. It encrypts each block to the length of the
 * modulus, joins them and returns Base64. decode reverses these steps block by block. The same key
 * bytes are read as X.509 in encode and as PKCS#8 in decode, so the caller must supply the kind of
 * key that matches the operation.
 */
package info.dordavan.decryptopro.controller.codes;

import android.util.Base64;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.RSACodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.RSACodeEncryptFragment;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

/**
 * RSA Code: RSA/ECB/PKCS1Padding, with an X.509 public key to encrypt and a PKCS#8 private key to
 * decrypt. A long message is cut into blocks of k - 11 bytes, k being the size of the modulus in
 * bytes. The cipher text is written in Base64.
 */

public class RSACode extends Code {

    /**
     * ECB means each block is encrypted on its own, which lets encode and decode loop over
     * independent blocks.
     */
    private final static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * Bytes taken by PKCS#1 v1.5 padding in each block.
     */
    private final static int PADDING_SIZE = 11;

    /**
     * The encoded key of the last screen: public to encrypt, private to decrypt.
     */
    private byte[] key;

    public RSACode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.rsa_code),
                mainActivity.getResources().getString(R.string.rsa_operation),
                mainActivity.getResources().getString(R.string.rsa_description),
                mainActivity.getResources().getString(R.string.rsa_author),
                mainActivity.getResources().getString(R.string.rsa_creation),
                R.drawable.rsa, Difficulty.HARD, Type.ASYMMETRIC_KEY,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.SECURE)),
                ControllerManager.RSA_CODE, 0,
                "https://en.wikipedia.org/wiki/RSA_(cryptosystem)");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        if (key == null) {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.no_key), Toast.LENGTH_SHORT).show();
            return null;
        }
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // The modulus size in bytes, rounded up, minus the padding: a 2048-bit modulus gives 256 -
        // 11 = 245 plaintext bytes per block.
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8 - PADDING_SIZE;
        byte[] data = message.getBytes("UTF-8");
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        int offset = 0;
        // An empty message still gives one block, so that it decrypts back to ""
        do {
            // The last block holds whatever is left, so 500 bytes under a 2048-bit key become
            // blocks of 245, 245 and 10, each encrypted to 256 bytes.
            int length = Math.min(blockSize, data.length - offset);
            encrypted.write(cipher.doFinal(data, offset, length));
            offset += length;
        } while (offset < data.length);

        return Base64.encodeToString(encrypted.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        if (key == null) {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.no_key), Toast.LENGTH_SHORT).show();
            return null;
        }
        RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // Each cipher block is exactly the modulus length in bytes, 256 for a 2048-bit key, so no
        // padding is subtracted here.
        int blockSize = (privateKey.getModulus().bitLength() + 7) / 8;
        byte[] data = Base64.decode(message, Base64.DEFAULT);
        // Data that is not a whole number of blocks cannot come from encode.
        if (data.length == 0 || data.length % blockSize != 0) {
            throw new IllegalArgumentException("Invalid RSA cipher text length");
        }
        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        // Blocks are decrypted separately and their bytes joined before UTF-8 decoding, so a
        // character whose bytes were split across two blocks is rebuilt intact.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            decrypted.write(cipher.doFinal(data, offset, blockSize));
        }

        return new String(decrypted.toByteArray(), "UTF-8");
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // No key search is done, so there is no decode-all result for this code.
        return null;
    }

    /**
     * [byte[] key], which may be null when no key was loaded; a null list keeps the current key.
     */
    @Override
    public void addArguments(List<Object> arguments) {
        // An empty list also keeps the current key; a null first element clears it, after which
        // encode and decode show the no-key message and return null.
        if (arguments != null && arguments.size() > 0) {
            key = (byte[]) arguments.get(0);
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new RSACodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new RSACodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return false;
    }

    @Override
    public String getParameterName() {
        return null;
    }

    @Override
    public String getParameterValue() {
        return null;
    }

    @Override
    public void setParameterValue(String value) {

    }

}
