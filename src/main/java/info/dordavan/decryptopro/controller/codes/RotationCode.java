/*
 * Rotates printable ASCII text by a whole-number shift through the one helper rotate: forwards in
 * encode, backwards in decode. The shift and the hasKey flag are shared state. The screen sets
 * them through addArguments or setParameterValue, and a successful decodeAll replaces them with
 * the shift it found, so later encode and decode calls use that shift.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.RotationCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.RotationCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rotation Code: ROT-N over the 94 printable ASCII characters, from '!' to '~' (ROT47 for a
 * shift of 47). Spaces and other characters are left as they are.
 */

public class RotationCode extends Code {

    /**
     * Characters from 33 ('!') up to but not including 33 + 94 = 127 are rotated, so '~' (126) is
     * the last one.
     */
    private final static char FIRST = '!';
    private final static int SIZE = 94;

    /**
     * Value that the screens send when the shift field cannot be read.
     */
    private final static int NO_KEY = -1;

    /**
     * Starts at 0, which makes rotate return an unchanged copy; any int is accepted here because
     * rotate reduces it modulo SIZE.
     */
    private int shift = 0;

    /**
     * False after the screen sent its "no key" argument: encode and decode then return null.
     */
    private boolean hasKey = true;

    public RotationCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.rotation_code),
                mainActivity.getResources().getString(R.string.rotation_operation),
                mainActivity.getResources().getString(R.string.rotation_description),
                mainActivity.getResources().getString(R.string.rotation_author),
                mainActivity.getResources().getString(R.string.rotation_creation),
                R.drawable.rotation, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL, Category.ENCODING)),
                ControllerManager.ROTATION_CODE, 1,
                "https://en.wikipedia.org/wiki/ROT13");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        // Returns null instead of rotating with a shift that was stored before the screen reported
        // an unreadable key.
        if (!hasKey) {
            return null;
        }
        return rotate(message, shift);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        if (!hasKey) {
            return null;
        }
        // Rotating by -shift undoes rotate(message, shift), because the two offsets add up to a
        // multiple of SIZE.
        return rotate(message, -shift);
    }

    /**
     * Tries every shift from 1 to 93 and keeps the candidate with the most known words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        String best = null;
        int bestScore = 0;
        int bestShift = 0;
        // Shift 0 is left out because it gives back the input unchanged.
        for (int n = 1; n < SIZE; n++) {
            String candidate = rotate(message, -n);
            // Only the score uses the lowercased text; the returned candidate keeps its case.
            int score = dictionary.getNbWords(candidate.toLowerCase());
            // The test is strictly greater, so on a tie the smallest shift wins. If no candidate
            // holds a known word, best stays null and the stored shift is not changed.
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
                bestShift = n;
            }
        }
        if (best != null) {
            shift = bestShift;
            hasKey = true;
        }
        return best;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null) {
            // The first element must be an Integer. A value of -1 turns encoding off instead of
            // being used as a shift, whereas setParameterValue stores "-1" as a real shift, which
            // rotate treats as 93.
            int newShift = (Integer) arguments.get(0);
            if (newShift == NO_KEY) {
                hasKey = false;
            } else {
                shift = newShift;
                hasKey = true;
            }
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new RotationCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new RotationCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.shift);
    }

    @Override
    public String getParameterValue() {
        return Integer.toString(shift);
    }

    @Override
    public void setParameterValue(String value) {
        if (value == null) {
            return;
        }
        try {
            // Integer.valueOf after trim accepts a sign, so "-5" is kept as -5 and acts like 89; a
            // parse failure leaves both shift and hasKey as they were.
            shift = Integer.valueOf(value.trim());
            hasKey = true;
        } catch (NumberFormatException e) {
            // Keeps the current shift
        }
    }

    /**
     * Moves every printable character n places forward, wrapping from '~' back to '!'.
     */
    private static String rotate(String message, int n) {
        // Brings any int into 0..93, even a negative one: n = -3 gives -3 % 94 = -3, then (-3 +
        // 94) % 94 = 91.
        int offset = ((n % SIZE) + SIZE) % SIZE;
        StringBuilder result = new StringBuilder(message.length());
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c >= FIRST && c < FIRST + SIZE) {
                // Example with n = 47: 'A' is 65, 65 - 33 + 47 = 79, 79 % 94 = 79, and 33 + 79 =
                // 112, which is 'p'.
                result.append((char) (FIRST + (c - FIRST + offset) % SIZE));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
