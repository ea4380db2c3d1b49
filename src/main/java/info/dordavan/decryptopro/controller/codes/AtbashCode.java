/*
 * Mirrors each ASCII letter within the alphabet of its own case, with no key, and leaves every
 * other character unchanged. Doing this twice restores the original, so decode calls encode.
 * decodeAll keeps the result only when the dictionary finds a word in it. hasParameter is false,
 * and the parameter and argument methods do nothing or return null.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.AtbashCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.AtbashCodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Atbash Code: the alphabet reversed (a with z, b with y...). Case is kept and other characters
 * are left as they are, so decoding is the same as encoding.
 */

public class AtbashCode extends Code {

    public AtbashCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.atbash_code),
                mainActivity.getResources().getString(R.string.atbash_operation),
                mainActivity.getResources().getString(R.string.atbash_description),
                mainActivity.getResources().getString(R.string.atbash_author),
                mainActivity.getResources().getString(R.string.atbash_creation),
                R.drawable.atbash, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.ATBASH_CODE, 1,
                "https://en.wikipedia.org/wiki/Atbash");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        StringBuilder encryptedMessage = new StringBuilder(message.length());
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c >= 'a' && c <= 'z') {
                // 'z' - (c - 'a') sends position p to 25 - p: 'a' (0) gives 'z', 'm' (12) gives
                // 'n', and 'n' gives 'm'.
                encryptedMessage.append((char) ('z' - (c - 'a')));
            } else if (c >= 'A' && c <= 'Z') {
                encryptedMessage.append((char) ('Z' - (c - 'A')));
            } else {
                // Accented letters such as 'é' are not mirrored but copied, so decoding leaves
                // them as they were.
                encryptedMessage.append(c);
            }
        }
        return encryptedMessage.toString();
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        // The mapping is its own inverse: "Hello" encodes to "Svool", and encoding "Svool" gives
        // "Hello" again.
        return encode(message);
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // With no key to search, breaking is a single decode checked against the dictionary.
        return decodeIfInDictionary(message);
    }

    @Override
    public void addArguments(List<Object> arguments) {

    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new AtbashCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new AtbashCodeEncryptFragment();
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
