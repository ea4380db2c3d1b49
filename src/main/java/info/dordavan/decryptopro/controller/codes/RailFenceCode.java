/*
 * Moves every character of the message along a zigzag over a number of rails, with encode and
 * decode both built on one permutation from order. encode writes character i to position order[i],
 * and decode reads position order[i] back into place i, so the two are inverses for the same rail
 * count. The rail count is the only state. It starts at 1, can be set through addArguments or
 * setParameterValue, and decodeAll replaces it with the count whose result scored best.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.RailFenceDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.RailFenceEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rail Fence Code: the message is written in a zigzag over a number of rails, then read rail
 * after rail. Every character, spaces included, is moved; one rail leaves the message as it is.
 */

public class RailFenceCode extends Code {

    /**
     * Largest number of rails tried by decodeAll.
     */
    private final static int MAX_RAILS = 200;

    /**
     * Every path that sets this keeps it at least 1; with 1 rail order is the identity and the
     * text is unchanged.
     */
    private int rails = 1;

    public RailFenceCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.rail_fence_code),
                mainActivity.getResources().getString(R.string.rail_fence_operation),
                mainActivity.getResources().getString(R.string.rail_fence_description),
                mainActivity.getResources().getString(R.string.rail_fence_author),
                mainActivity.getResources().getString(R.string.rail_fence_creation),
                R.drawable.rail_fence, Difficulty.MEDIUM, Type.TRANSPOSITION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.RAIL_FENCE_CODE, 1,
                "https://en.wikipedia.org/wiki/Rail_fence_cipher");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        int[] order = order(message.length(), rails);
        char[] result = new char[message.length()];
        for (int i = 0; i < order.length; i++) {
            result[order[i]] = message.charAt(i);
        }
        return new String(result);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        return decode(message, rails);
    }

    /**
     * Tries every number of rails from 2 to the length minus one (at most MAX_RAILS) and keeps
     * the candidate with the most known words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        String best = null;
        int bestScore = 0;
        int bestRails = 1;
        // With n or more rails each of n characters sits on its own rail and order is the
        // identity, so n - 1 is the largest useful count; messages of length 2 or less try nothing
        // and return null.
        int maxRails = Math.min(message.length() - 1, MAX_RAILS);
        for (int k = 2; k <= maxRails; k++) {
            String candidate = decode(message, k);
            int score = dictionary.getNbWords(candidate.toLowerCase());
            // Strictly greater keeps the smallest rail count among ties and returns null when no
            // candidate holds a known word, in which case rails stays as it was.
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
                bestRails = k;
            }
        }
        if (best != null) {
            rails = bestRails;
        }
        return best;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null) {
            // The first element must be an Integer; counts below 1 are ignored.
            int newRails = (Integer) arguments.get(0);
            if (newRails >= 1) {
                rails = newRails;
            }
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new RailFenceDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new RailFenceEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.rails);
    }

    @Override
    public String getParameterValue() {
        return Integer.toString(rails);
    }

    @Override
    public void setParameterValue(String value) {
        if (value == null) {
            return;
        }
        try {
            // Values below 1 are ignored the same way as text that does not parse.
            int newRails = Integer.valueOf(value.trim());
            if (newRails >= 1) {
                rails = newRails;
            }
        } catch (NumberFormatException e) {
            // Keeps the current number of rails
        }
    }

    private static String decode(String message, int k) {
        int[] order = order(message.length(), k);
        char[] result = new char[message.length()];
        for (int i = 0; i < order.length; i++) {
            result[i] = message.charAt(order[i]);
        }
        return new String(result);
    }

    /**
     * For each position of the message, its position in the encoded message: the zigzag gives
     * each character a rail, and the rails are read from top to bottom.
     */
    private static int[] order(int length, int k) {
        int[] order = new int[length];
        if (k <= 1) {
            for (int i = 0; i < length; i++) {
                order[i] = i;
            }
            return order;
        }
        // The zigzag repeats every 2(k - 1) characters: down rails 0 to k-1, then back up rails
        // k-2 to 1.
        int cycle = 2 * (k - 1);
        int[] railOf = new int[length];
        int[] starts = new int[k + 1];
        for (int i = 0; i < length; i++) {
            int rail = i % cycle;
            // Positions past the bottom rail are on the way up, so they are mirrored: with k = 3
            // the cycle positions 0, 1, 2, 3 map to rails 0, 1, 2, 1.
            if (rail >= k) {
                rail = cycle - rail;
            }
            railOf[i] = rail;
            // Counting into rail + 1 lets the prefix sums below give each rail's starting position
            // in the encoded text.
            starts[rail + 1]++;
        }
        for (int rail = 1; rail <= k; rail++) {
            // Example with 7 characters on 3 rails: counts 2, 3, 2 become starts 0, 2, 5.
            starts[rail] += starts[rail - 1];
        }
        for (int i = 0; i < length; i++) {
            // Characters of one rail take its slots left to right, so ABCDEFG on 3 rails maps to
            // 0, 2, 5, 3, 1, 4, 6 and encodes as AEBDFCG.
            order[i] = starts[railOf[i]]++;
        }
        return order;
    }
}
