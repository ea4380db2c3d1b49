/*
 * Reverses text either as a whole or word by word, through the one reverse helper that encode and
 * decode both call with the reverseWords flag. The flag is the only state. addArguments and
 * setParameterValue set it, and decodeAll may switch it to the mode whose output held more
 * dictionary words.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.Dictionary;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.ReverseCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.ReverseCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reverse Code: the whole text is written backwards, or, when reverseWords is set, each word is
 * written backwards in its place. Encoding twice gives the text back, so decode is encode.
 */

public class ReverseCode extends Code {

    private boolean reverseWords = false;

    public ReverseCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.reverse_code),
                mainActivity.getResources().getString(R.string.reverse_operation),
                mainActivity.getResources().getString(R.string.reverse_description),
                mainActivity.getResources().getString(R.string.reverse_author),
                mainActivity.getResources().getString(R.string.reverse_creation),
                R.drawable.reverse, Difficulty.EASY, Type.TRANSPOSITION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.REVERSE_CODE, 1,
                "https://en.wikipedia.org/wiki/Transposition_cipher");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        return reverse(message, reverseWords);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        return reverse(message, reverseWords);
    }

    /**
     * Tries both modes and keeps the one whose result holds the most dictionary words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        Dictionary dict = dictionary;
        String bestMessage = null;
        // Starting from the current mode leaves the flag untouched when no candidate wins.
        boolean bestMode = reverseWords;
        int bestScore = 0;

        // false is tried first and a tie needs a strictly higher score, so whole-text reversal
        // wins ties; if neither result holds a known word the method returns null.
        for (boolean mode : new boolean[] {false, true}) {
            String candidate = reverse(message, mode);
            int score = dict.getNbWords(candidate.toLowerCase());
            if (score > bestScore) {
                bestScore = score;
                bestMessage = candidate;
                bestMode = mode;
            }
        }

        if (bestMessage != null) {
            reverseWords = bestMode;
        }
        return bestMessage;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        // A null or empty list, or a null first element, keeps the current mode; otherwise the
        // element must be a Boolean.
        if (arguments != null && !arguments.isEmpty() && arguments.get(0) != null) {
            reverseWords = (Boolean) arguments.get(0);
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new ReverseCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new ReverseCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.reverse_words);
    }

    @Override
    public String getParameterValue() {
        return String.valueOf(reverseWords);
    }

    @Override
    public void setParameterValue(String value) {
        if (value == null) {
            return;
        }
        String trimmed = value.trim();
        // Only true or false, in any case, is accepted; other text leaves the flag as it is, where
        // Boolean.parseBoolean alone would turn it into false.
        if (trimmed.equalsIgnoreCase("true") || trimmed.equalsIgnoreCase("false")) {
            reverseWords = Boolean.parseBoolean(trimmed);
        }
    }

    /**
     * Reverses the whole text, or each run of characters between spaces and line breaks.
     */
    private String reverse(String message, boolean words) {
        if (!words) {
            // StringBuilder.reverse keeps surrogate pairs together, so characters outside the
            // Basic Multilingual Plane stay readable after reversal.
            return new StringBuilder(message).reverse().toString();
        }
        StringBuilder result = new StringBuilder(message.length());
        int start = 0;
        int size = message.length();
        while (start < size) {
            int end = start;
            // The text is walked as alternating runs: whitespace runs are copied and other runs
            // reversed, so "abc  de\nf" becomes "cba  ed\nf" with spacing and line breaks kept in
            // place.
            if (Character.isWhitespace(message.charAt(start))) {
                while (end < size && Character.isWhitespace(message.charAt(end))) {
                    end++;
                }
                result.append(message, start, end);
            } else {
                while (end < size && !Character.isWhitespace(message.charAt(end))) {
                    end++;
                }
                result.append(new StringBuilder(message.substring(start, end)).reverse());
            }
            start = end;
        }
        return result.toString();
    }
}
