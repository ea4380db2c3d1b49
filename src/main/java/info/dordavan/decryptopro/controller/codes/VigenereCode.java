package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.Dictionary;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.VigenereCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.VigenereCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Vigenere Code: each letter is shifted by the next letter of the key (A = 0 ... Z = 25). Other
 * characters are kept and do not use a key letter. Case is kept; non-letters of the key are
 * ignored, and a key without letters throws.
 */

public class VigenereCode extends Code {

    private final static int ALPHABET_SIZE = 26;

    /**
     * decodeAll tries its keys on this many characters at most, then decodes the whole message
     * with the best one.
     */
    private final static int SAMPLE_SIZE = 300;

    private String key = "";

    public VigenereCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.vigenere_code),
                mainActivity.getResources().getString(R.string.vigenere_operation),
                mainActivity.getResources().getString(R.string.vigenere_description),
                mainActivity.getResources().getString(R.string.vigenere_author),
                mainActivity.getResources().getString(R.string.vigenere_creation),
                R.drawable.vigenere, Difficulty.MEDIUM, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.VIGENERE_CODE, 2,
                "https://en.wikipedia.org/wiki/Vigen%C3%A8re_cipher");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        return shift(message, keyShifts(key), 1);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        return shift(message, keyShifts(key), -1);
    }

    /**
     * Tries each dictionary word as the key, on the start of the message, and keeps the one whose
     * result holds the most dictionary words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        Dictionary dict = dictionary;
        String sample = message.length() > SAMPLE_SIZE ? message.substring(0, SAMPLE_SIZE) : message;
        String bestKey = null;
        int bestScore = 0;

        Iterator<String> iterator = dict.getIterator();
        while (iterator.hasNext()) {
            String word = iterator.next();
            int[] shifts = keyShifts(word);
            if (shifts.length == 0) {
                continue;
            }
            String candidate = shift(sample, shifts, -1);
            int score = dict.getNbWords(candidate.toLowerCase());
            if (score > bestScore) {
                bestScore = score;
                bestKey = word;
            }
        }

        if (bestKey == null) {
            return null;
        }
        key = bestKey;
        return shift(message, keyShifts(bestKey), -1);
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null && !arguments.isEmpty() && arguments.get(0) != null) {
            key = (String) arguments.get(0);
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new VigenereCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new VigenereCodeEncryptFragment();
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

    /**
     * The shifts given by the letters a-z and A-Z of the key, in order.
     */
    private int[] keyShifts(String k) {
        int count = 0;
        int[] shifts = new int[k.length()];
        for (int i = 0; i < k.length(); i++) {
            char c = k.charAt(i);
            if (c >= 'a' && c <= 'z') {
                shifts[count++] = c - 'a';
            } else if (c >= 'A' && c <= 'Z') {
                shifts[count++] = c - 'A';
            }
        }
        return Arrays.copyOf(shifts, count);
    }

    /**
     * Shifts each letter of the message by the next key shift, forwards (sign 1) or backwards
     * (sign -1).
     */
    private String shift(String message, int[] shifts, int sign) {
        if (shifts.length == 0) {
            throw new IllegalArgumentException("The key has no letter");
        }
        StringBuilder result = new StringBuilder(message.length());
        int index = 0;
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c >= 'a' && c <= 'z') {
                int k = sign * shifts[index++ % shifts.length] + ALPHABET_SIZE;
                result.append((char) ('a' + (c - 'a' + k) % ALPHABET_SIZE));
            } else if (c >= 'A' && c <= 'Z') {
                int k = sign * shifts[index++ % shifts.length] + ALPHABET_SIZE;
                result.append((char) ('A' + (c - 'A' + k) % ALPHABET_SIZE));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
