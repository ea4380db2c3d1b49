/*
 * Encodes and decodes text with a 5x5 letter square built from a key string, and can search a
 * dictionary for the key of an encoded text. Each path first reduces its text with cleanLetters
 * and builds the square with buildSquare from the key. It then hands letter pairs to transform,
 * which moves forwards to encode and backwards to decode. The key is the only state: addArguments
 * and setParameterValue set it, getParameterValue shows it, and decodeAll overwrites it with the
 * best word it finds.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.PlayFairCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.PlayFairCodeEncryptFragment;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * PlayFair Code: letter pairs substituted in a 5x5 square built from the key, with I and J
 * merged. Only letters are kept, in upper case; a doubled letter in a pair and a last lone
 * letter get an X (a Q after an X).
 */

public class PlayFairCode extends Code {

    /**
     * 25 letters with J left out; cleanLetters turns every J into I, so each cleaned letter
     * appears here.
     */
    private final static String ALPHABET = "ABCDEFGHIKLMNOPQRSTUVWXYZ";
    private final static int SIDE = 5;

    /**
     * An empty key gives the plain alphabet as the square.
     */
    private String key = "";

    public PlayFairCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.playfair_code),
                mainActivity.getResources().getString(R.string.playfair_operation),
                mainActivity.getResources().getString(R.string.playfair_description),
                mainActivity.getResources().getString(R.string.playfair_author),
                mainActivity.getResources().getString(R.string.playfair_creation),
                R.drawable.playfair, Difficulty.HARD, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.PLAYFAIR_CODE, 2,
                "https://en.wikipedia.org/wiki/Playfair_cipher");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        String letters = cleanLetters(message);
        StringBuilder pairs = new StringBuilder(letters.length() + 2);
        int i = 0;
        while (i < letters.length()) {
            char first = letters.charAt(i);
            pairs.append(first);
            // Example: BALLOON splits into BA, LX, LO, ON, since the second L would have doubled
            // its pair and so starts the next one.
            if (i + 1 < letters.length() && letters.charAt(i + 1) != first) {
                pairs.append(letters.charAt(i + 1));
                i += 2;
            } else {
                // X pads a double or a lone last letter, and after an X the pad is Q, since XX
                // would be a double again; so XX gives XQ XQ.
                pairs.append(first == 'X' ? 'Q' : 'X');
                i++;
            }
        }
        return transform(pairs.toString(), buildSquare(key), 1);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        String letters = cleanLetters(message);
        // transform reads two letters at a time, so an odd count cannot come from encode and is
        // refused.
        if (letters.length() % 2 != 0) {
            throw new IllegalArgumentException("Invalid PlayFair input");
        }
        return transform(letters, buildSquare(key), -1);
    }

    /**
     * Tries each dictionary word as the key and keeps the candidate with the most known words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        String letters = cleanLetters(message);
        if (letters.isEmpty() || letters.length() % 2 != 0) {
            return null;
        }
        String best = null;
        String bestKey = null;
        // A word must find at least one known word to be kept, and a tie keeps the earlier word.
        int bestScore = 0;
        // Words that build the same square give the same candidate
        Set<String> squares = new HashSet<>();
        Iterator<String> words = dictionary.getIterator();
        while (words.hasNext()) {
            String word = words.next();
            String square = buildSquare(word);
            // add returns false for a square already seen, so only the first word giving each
            // square is tried.
            if (!squares.add(square)) {
                continue;
            }
            String candidate = transform(letters, square, -1);
            int score = dictionary.getNbWords(candidate.toLowerCase());
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
                bestKey = word;
            }
        }
        if (best != null) {
            // The found word becomes the key, so getParameterValue then shows it; with no match
            // the key is left as it was.
            key = bestKey;
        }
        return best;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        // The first argument is the key; a null list or a null first element leaves the current
        // key.
        if (arguments != null && arguments.get(0) != null) {
            key = (String) arguments.get(0);
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new PlayFairCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new PlayFairCodeEncryptFragment();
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
     * Letters of the text in upper case, accents removed and J replaced by I. Everything else is
     * dropped.
     */
    private static String cleanLetters(String text) {
        // NFD splits an accented letter into its base letter and a combining mark; the mark falls
        // outside A to Z and is dropped, so é becomes E.
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD);
        StringBuilder letters = new StringBuilder(plain.length());
        for (int i = 0; i < plain.length(); i++) {
            char c = Character.toUpperCase(plain.charAt(i));
            if (c == 'J') {
                letters.append('I');
            } else if (c >= 'A' && c <= 'Z') {
                letters.append(c);
            }
        }
        return letters.toString();
    }

    /**
     * The 5x5 square: the distinct letters of the key, then the rest of the alphabet.
     */
    private static String buildSquare(String key) {
        // Example: key PLAYFAIR gives PLAYFIR, dropping the repeated A, then BCDEGHKMNOQSTUVWXZ,
        // 25 letters in all; the loop stops once the square is full.
        String candidates = cleanLetters(key) + ALPHABET;
        StringBuilder square = new StringBuilder(ALPHABET.length());
        for (int i = 0; i < candidates.length() && square.length() < ALPHABET.length(); i++) {
            char c = candidates.charAt(i);
            if (square.indexOf(String.valueOf(c)) < 0) {
                square.append(c);
            }
        }
        return square.toString();
    }

    /**
     * Substitutes each pair: direction 1 (encode) takes the letter to the right or below,
     * -1 (decode) the letter to the left or above; a rectangle swaps the columns.
     */
    private static String transform(String pairs, String square, int direction) {
        // Index of each letter in the square, with row = index / 5 and column = index % 5; the J
        // slot is never filled nor read, as cleaned text holds no J.
        int[] positions = new int[26];
        for (int i = 0; i < square.length(); i++) {
            positions[square.charAt(i) - 'A'] = i;
        }
        StringBuilder result = new StringBuilder(pairs.length());
        for (int i = 0; i + 1 < pairs.length(); i += 2) {
            int first = positions[pairs.charAt(i) - 'A'];
            int second = positions[pairs.charAt(i + 1) - 'A'];
            int row1 = first / SIDE;
            int col1 = first % SIDE;
            int row2 = second / SIDE;
            int col2 = second % SIDE;
            if (row1 == row2) {
                // Adding SIDE keeps the sum positive for direction -1: column 0 goes to (0 - 1 +
                // 5) % 5 = 4, the row's end.
                col1 = (col1 + direction + SIDE) % SIDE;
                col2 = (col2 + direction + SIDE) % SIDE;
            } else if (col1 == col2) {
                row1 = (row1 + direction + SIDE) % SIDE;
                row2 = (row2 + direction + SIDE) % SIDE;
            } else {
                // Swapping columns is its own inverse, so this case is the same in both
                // directions; with the plain square, AG (row 0 column 0, row 1 column 1) gives BF.
                int tmp = col1;
                col1 = col2;
                col2 = tmp;
            }
            result.append(square.charAt(row1 * SIDE + col1));
            result.append(square.charAt(row2 * SIDE + col2));
        }
        return result.toString();
    }
}
