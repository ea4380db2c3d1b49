/*
 * Encodes and decodes letters with the affine map using keys a and b, and breaks a message by
 * trying every key pair. The keys come from addArguments or setParameterValue. The screens' "no
 * key" pair turns hasKey off, so encode and decode return null until a real pair arrives. Keys are
 * reduced modulo 26 only where used, so 27 acts as 1 and -1 as 25. A successful decodeAll stores
 * the pair it found, which getParameterValue then shows.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.AffineCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.AffineCodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Affine Code: each letter x becomes (a * x + b) mod 26. Case is kept and other characters are
 * left as they are. The parameter is "a - b".
 */

public class AffineCode extends Code {

    private final static int ALPHABET_SIZE = 26;

    /**
     * Value that the screens send for both keys when a field cannot be read.
     */
    private final static int NO_KEY = -1;

    /**
     * Stored as given, possibly negative or above 25; mod is applied where they are used.
     */
    private int a = 1;
    private int b = 0;

    /**
     * False after the screen sent its "no key" arguments: encode and decode then return null.
     */
    private boolean hasKey = true;

    public AffineCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.affine_code),
                mainActivity.getResources().getString(R.string.affine_operation),
                mainActivity.getResources().getString(R.string.affine_description),
                mainActivity.getResources().getString(R.string.affine_author),
                mainActivity.getResources().getString(R.string.affine_creation),
                R.drawable.affine, Difficulty.MEDIUM, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.AFFINE_CODE, 2,
                "https://en.wikipedia.org/wiki/Affine_cipher");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        if (!hasKey) {
            return null;
        }
        // mod(a) of 0 gives gcd 26, and an even value gives gcd 2. Such keys are refused because
        // two letters would map to the same one.
        if (gcd(mod(a), ALPHABET_SIZE) != 1) {
            throw new IllegalArgumentException("a must be coprime with 26");
        }
        return transform(message, mod(a), mod(b));
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        if (!hasKey) {
            return null;
        }
        int inverseA = inverse(mod(a));
        // Decoding is x -> inv(a) * (x - b), folded into one affine map. With a = 5 and b = 8, inv
        // = 21 and the shift is mod(-168) = 14. Then 'i' (8) gives 21*8 + 14 = 182 = 7*26, back to
        // 'a'. inverse throws for a not coprime with 26.
        return transform(message, inverseA, mod(-inverseA * mod(b)));
    }

    /**
     * Tries every invertible a with every b, except the identity, and keeps the candidate with
     * the most known words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        String best = null;
        int bestScore = 0;
        int bestA = 1;
        int bestB = 0;
        // 12 values of a are coprime with 26; with 26 shifts each, minus the identity, that makes
        // 311 candidates.
        for (int keyA = 1; keyA < ALPHABET_SIZE; keyA++) {
            if (gcd(keyA, ALPHABET_SIZE) != 1) {
                continue;
            }
            int inverseA = inverse(keyA);
            for (int keyB = 0; keyB < ALPHABET_SIZE; keyB++) {
                // The identity pair returns the message unchanged, which would win whenever the
                // message itself holds words.
                if (keyA == 1 && keyB == 0) {
                    continue;
                }
                String candidate = transform(message, inverseA, mod(-inverseA * keyB));
                int score = dictionary.getNbWords(candidate.toLowerCase());
                // The comparison is strictly greater, so ties keep the first pair found. When
                // every pair scores zero, best stays null and the keys stay as they were.
                if (score > bestScore) {
                    bestScore = score;
                    best = candidate;
                    bestA = keyA;
                    bestB = keyB;
                }
            }
        }
        if (best != null) {
            a = bestA;
            b = bestB;
            hasKey = true;
        }
        return best;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null) {
            int newA = (Integer) arguments.get(0);
            int newB = (Integer) arguments.get(1);
            // Only the pair (-1, -1) means no key. a = -1 with any other b is a real key, equal to
            // 25.
            if (newA == NO_KEY && newB == NO_KEY) {
                hasKey = false;
            } else {
                a = newA;
                b = newB;
                hasKey = true;
            }
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new AffineCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new AffineCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.affine_keys);
    }

    @Override
    public String getParameterValue() {
        return a + " - " + b;
    }

    @Override
    public void setParameterValue(String value) {
        if (value == null) {
            return;
        }
        // Reads the "a - b" form that getParameterValue writes. A negative b, as in "3 - -5",
        // still splits into two parts.
        String[] values = value.trim().split(" - ");
        if (values.length != 2) {
            return;
        }
        try {
            // Both values are parsed before either is stored, so a bad second value leaves both
            // keys unchanged.
            int newA = Integer.valueOf(values[0].trim());
            int newB = Integer.valueOf(values[1].trim());
            a = newA;
            b = newB;
            hasKey = true;
        } catch (NumberFormatException e) {
            // Keeps the current keys
        }
    }

    /**
     * Applies x -> (multiplier * x + shift) mod 26 to every letter.
     */
    private static String transform(String message, int multiplier, int shift) {
        StringBuilder result = new StringBuilder(message.length());
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c >= 'a' && c <= 'z') {
                // multiplier and shift are already in 0-25, so the sum is never negative and %
                // always gives a letter.
                result.append((char) ('a' + (multiplier * (c - 'a') + shift) % ALPHABET_SIZE));
            } else if (c >= 'A' && c <= 'Z') {
                result.append((char) ('A' + (multiplier * (c - 'A') + shift) % ALPHABET_SIZE));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Inverse of a modulo 26. Throws when a is not coprime with 26, as no message could be
     * decoded with it.
     */
    private static int inverse(int value) {
        // Trying 1 to 25 is enough because value is in 0-25 here. No i works when value shares a
        // factor with 26.
        for (int i = 1; i < ALPHABET_SIZE; i++) {
            if ((value * i) % ALPHABET_SIZE == 1) {
                return i;
            }
        }
        throw new IllegalArgumentException("a must be coprime with 26");
    }

    private static int mod(int value) {
        return ((value % ALPHABET_SIZE) + ALPHABET_SIZE) % ALPHABET_SIZE;
    }

    private static int gcd(int x, int y) {
        return y == 0 ? x : gcd(y, x % y);
    }
}
