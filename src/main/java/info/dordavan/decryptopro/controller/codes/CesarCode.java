/*
 * Shifts ASCII letters by a stored offset, keeping case. An unknown shift is broken by scoring all
 * 26 candidates against the dictionary. The offset comes from addArguments or setParameterValue.
 * decodeAll stores the offset it finds, so a later decode gives the same text and
 * getParameterValue shows the offset. Encode shifts forward and decode backward by the same
 * amount, both through the shift helper.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.Dictionary;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.CesarCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.CesarCodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cesar Code: each letter is shifted by the offset in the alphabet, case kept, other characters
 * unchanged.
 */

public class CesarCode extends Code {

    private final static int ALPHABET_SIZE = 26;

    /**
     * Offset used to encode; decoding shifts by its opposite.
     */
    private int offset = 0;

    public CesarCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.cesar_code),
                mainActivity.getResources().getString(R.string.cesar_operation),
                mainActivity.getResources().getString(R.string.cesar_description),
                mainActivity.getResources().getString(R.string.cesar_author),
                mainActivity.getResources().getString(R.string.cesar_creation),
                R.drawable.cesar, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.CESAR_CODE, 1,
                "https://en.wikipedia.org/wiki/Caesar_cipher");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        return shift(message, offset);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        // shift accepts any sign, so the negated offset needs no reduction: with offset 3, 'd'
        // decodes to 'a'.
        return shift(message, -offset);
    }

    /**
     * Tries every offset and keeps the one whose result holds the most dictionary words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        Dictionary dict = dictionary;
        String bestMessage = null;
        int bestOffset = 0;
        int bestScore = 0;

        // Offset 0, the message unchanged, is tried too. A plain text that already reads as words
        // comes back as it is, with offset 0.
        for (int i = 0; i < ALPHABET_SIZE; i++) {
            String candidate = shift(message, -i);
            int score = dict.getNbWords(candidate.toLowerCase());
            // The comparison is strictly greater, so ties keep the smaller offset. When no
            // candidate holds a word, the result is null and the offset is unchanged.
            if (score > bestScore) {
                bestScore = score;
                bestMessage = candidate;
                bestOffset = i;
            }
        }

        if (bestMessage != null) {
            offset = bestOffset;
        }
        return bestMessage;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        // A null list, an empty list or a null first entry keeps the current offset. Any integer
        // is accepted, since shift reduces it modulo 26.
        if (arguments != null && !arguments.isEmpty() && arguments.get(0) != null) {
            offset = (Integer) arguments.get(0);
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new CesarCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new CesarCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.offset);
    }

    @Override
    public String getParameterValue() {
        return Integer.toString(offset);
    }

    @Override
    public void setParameterValue(String value) {
        if (value == null) {
            return;
        }
        try {
            // Surrounding spaces are trimmed; a non-number keeps the current offset.
            offset = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Keeps the current offset
        }
    }

    /**
     * Shifts the letters a-z and A-Z by n positions (any sign), the rest is left as it is.
     */
    private String shift(String message, int n) {
        // Brings n into 0-25 for either sign: n = -3 gives ((-3 % 26) + 26) % 26 = 23, so 'a'
        // becomes 'x'. n = 29 gives 3.
        int k = ((n % ALPHABET_SIZE) + ALPHABET_SIZE) % ALPHABET_SIZE;
        StringBuilder result = new StringBuilder(message.length());
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c >= 'a' && c <= 'z') {
                result.append((char) ('a' + (c - 'a' + k) % ALPHABET_SIZE));
            } else if (c >= 'A' && c <= 'Z') {
                result.append((char) ('A' + (c - 'A' + k) % ALPHABET_SIZE));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
