/*
 * Turns text into decimal character codes and back, with no key. Encoding writes each UTF-16
 * char's value followed by a space, so "Hi" becomes "72 105 ". Decoding splits on any run of
 * whitespace and turns each number back into a char. decodeAll decodes and returns the text only
 * when the dictionary finds a word in it.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.ASCIICodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.ASCIICodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ASCII Code: each character becomes its decimal code followed by a space.
 */

public class ASCIICode extends Code {

    /**
     * Radix for both writing and parsing the codes. Changing it changes the encoded form: 16 would
     * write 'H' as 48.
     */
    private final static int BASE = 10;

    public ASCIICode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.ascii_code),
                mainActivity.getResources().getString(R.string.ascii_operation),
                mainActivity.getResources().getString(R.string.ascii_description),
                mainActivity.getResources().getString(R.string.ascii_author),
                mainActivity.getResources().getString(R.string.ascii_creation),
                R.drawable.ascii, Difficulty.EASY, Type.NUMBERS,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.ENCODING)),
                ControllerManager.ASCII_CODE, 1,
                "https://en.wikipedia.org/wiki/ASCII");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        StringBuilder encryptedMessage = new StringBuilder();
        int size = message.length();
        for (int i = 0; i < size; i++) {
            // A character outside the basic plane is two chars and gives two codes, which decode
            // puts back side by side as the same character.
            encryptedMessage.append(Integer.toString((int) message.charAt(i), BASE));
            encryptedMessage.append(" ");
        }
        return encryptedMessage.toString();
    }

    /**
     * Reads the codes separated by spaces or line breaks. A token that is not a character code
     * throws.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        StringBuilder decryptedMessage = new StringBuilder();
        // Trimming first keeps split from producing an empty first token from leading spaces,
        // which parseInt would reject.
        String trimmed = message.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        for (String token : trimmed.split("\\s+")) {
            // A non-number or an out-of-int-range token throws NumberFormatException, a kind of
            // IllegalArgumentException. decodeIfInDictionary therefore treats the text as
            // undecodable and returns null.
            int value = Integer.parseInt(token, BASE);
            // Values such as -1 or 70000 parse but are not chars. Without this check the cast
            // would wrap them to some other character.
            if (value < Character.MIN_VALUE || value > Character.MAX_VALUE) {
                throw new IllegalArgumentException("Invalid character code: " + token);
            }
            decryptedMessage.append((char) value);
        }
        return decryptedMessage.toString();
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        return decodeIfInDictionary(message);
    }

    @Override
    public void addArguments(List<Object> arguments) {

    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new ASCIICodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new ASCIICodeEncryptFragment();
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
