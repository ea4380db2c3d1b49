/*
 * Turns text into space-separated binary numbers and back. encode writes each character's UTF-16
 * code in base 2 with no leading zeros and a trailing space, so "Hi" becomes "1001000 1101001 ".
 * decode splits the input into lines and each line into space-separated tokens, parses every
 * non-empty token as base 2 and rejoins the lines with newlines. decodeAll keeps the decoded text
 * only when the inherited dictionary recognises it in lowercase.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.BinaryCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.BinaryCodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BinaryCode extends Code {

    private final static int BASE = 2;

    public BinaryCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.binary),
                mainActivity.getResources().getString(R.string.binary_operation),
                mainActivity.getResources().getString(R.string.binary_description),
                mainActivity.getResources().getString(R.string.binary_author),
                mainActivity.getResources().getString(R.string.binary_creation),
                R.drawable.binary, Difficulty.MEDIUM, Type.NUMBERS,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.ENCODING)),
                ControllerManager.BINARY_CODE, 1,
                "https://en.wikipedia.org/wiki/Binary_number");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        String encryptedMessage = "";
        int size = message.length();
        for (int i=0; i<size; i++) {
            char c = message.charAt(i);
            // Codes vary in bit length, so the space after each one is what lets decode tell them
            // apart.
            encryptedMessage += Integer.toString((int) c, BASE);
            encryptedMessage += " ";
        }
        return encryptedMessage;
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        String decryptedMessage = "";
        int n = 0;

        // Lines are handled one at a time so line breaks survive the round trip; String.split
        // drops trailing empty lines.
        String[] sentences = message.split("\n");
        for (String s : sentences) {
            String[] letters = s.split(" ");
            for (String letter : letters) {
                // Splitting on a single space leaves empty tokens where spaces repeat or lead a
                // line, and these add nothing to the output. Any other token must be valid base 2,
                // or parseInt throws NumberFormatException, which decode passes on.
                if (!letter.equals(" ") && !letter.equals("\n") && !letter.equals("")) {
                    // The parsed value is cast to char, so 1000001 (65) yields 'A'.
                    decryptedMessage += Character.toString((char) Integer.parseInt(letter, BASE));
                }
                else {
                    decryptedMessage += letter;
                }
            }

            n++;
            // n counts finished lines, so a newline goes between lines but not after the last one.
            if (n<sentences.length) {
                decryptedMessage += "\n";
            }
        }

        return decryptedMessage;
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        CharSequence decodeMessage = decode(message);
        if (decodeMessage == null) { // Failed to decode

            decodeMessage = null;
        }
        else if (! dictionary.exist(decodeMessage.toString().toLowerCase())) {

            // A null result tells the caller the binary text did not decode to a known word.
            decodeMessage = null;
        }
        return decodeMessage;
    }

    @Override
    public void addArguments(List<Object> arguments) {

    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new BinaryCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new BinaryCodeEncryptFragment();
    }

    /**
     * Binary needs no key, so the parameter methods return null or do nothing.
     */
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
