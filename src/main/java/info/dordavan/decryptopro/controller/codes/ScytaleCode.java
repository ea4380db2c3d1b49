/*
 * Transposes text by writing it in rows of a given width and reading it back by columns; the
 * static encode and decode helpers do the work for any width. The instance methods use the stored
 * offset. addArguments and setParameterValue change it only to values of 1 or more, and a
 * successful decodeAll replaces it with the width that scored best, so later calls use that width.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.ScytaleCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.ScytaleCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scytale Code: the message is written in rows of offset characters and read column by column,
 * without padding. Every character, spaces included, is moved.
 */

public class ScytaleCode extends Code {

    /**
     * Largest offset tried by decodeAll.
     */
    private final static int MAX_OFFSET = 200;

    /**
     * Always at least 1. Width 1 gives back the input, and the setters refuse smaller values
     * because a width of 0 or less would make encode return an empty string.
     */
    private int offset = 1;

    public ScytaleCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.scytale_code),
                mainActivity.getResources().getString(R.string.scytale_operation),
                mainActivity.getResources().getString(R.string.scytale_description),
                mainActivity.getResources().getString(R.string.scytale_author),
                mainActivity.getResources().getString(R.string.scytale_creation),
                R.drawable.scytale, Difficulty.MEDIUM, Type.TRANSPOSITION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.SCYTALE_CODE, 1,
                "https://en.wikipedia.org/wiki/Scytale");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        return encode(message, offset);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        return decode(message, offset);
    }

    /**
     * Tries every offset from 2 to the length minus one (at most MAX_OFFSET) and keeps the
     * candidate with the most known words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        String best = null;
        int bestScore = 0;
        int bestOffset = 1;
        // Width 1 and every width of length or more give back the message itself, so only 2 to
        // length - 1 are tried. With fewer than 3 characters the loop never runs and null is
        // returned.
        int maxOffset = Math.min(message.length() - 1, MAX_OFFSET);
        for (int k = 2; k <= maxOffset; k++) {
            String candidate = decode(message, k);
            int score = dictionary.getNbWords(candidate.toLowerCase());
            // The test is strictly greater, so ties keep the smaller width. If no candidate holds
            // a known word, best stays null and offset is not changed.
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
                bestOffset = k;
            }
        }
        if (best != null) {
            offset = bestOffset;
        }
        return best;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null) {
            // The first element must be an Integer; values below 1 are dropped and the old offset
            // stays.
            int newOffset = (Integer) arguments.get(0);
            if (newOffset >= 1) {
                offset = newOffset;
            }
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new ScytaleCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new ScytaleCodeEncryptFragment();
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
            // Same rule as addArguments: text that is not a number, or a number below 1, leaves
            // offset as it was.
            int newOffset = Integer.valueOf(value.trim());
            if (newOffset >= 1) {
                offset = newOffset;
            }
        } catch (NumberFormatException e) {
            // Keeps the current offset
        }
    }

    /**
     * Rows of k characters read column by column.
     */
    private static String encode(String message, int k) {
        int length = message.length();
        StringBuilder result = new StringBuilder(length);
        for (int column = 0; column < k; column++) {
            // Example with k = 3 and "HELLOWORLD": column 0 takes positions 0, 3, 6, 9 (HLOD),
            // column 1 takes 1, 4, 7 (EOR) and column 2 takes 2, 5, 8 (LWL), giving "HLODEORLWL".
            for (int i = column; i < length; i += k) {
                result.append(message.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * Puts each character back where encode took it from; with an incomplete last row the
     * first columns are one character longer.
     */
    private static String decode(String message, int k) {
        int length = message.length();
        char[] result = new char[length];
        int index = 0;
        for (int column = 0; column < k; column++) {
            // Visits the positions in the same order as encode and fills them from consecutive
            // characters, so it is the exact inverse. For "HLODEORLWL" with k = 3, the first four
            // characters go to positions 0, 3, 6 and 9.
            for (int i = column; i < length; i += k) {
                result[i] = message.charAt(index++);
            }
        }
        return new String(result);
    }
}
