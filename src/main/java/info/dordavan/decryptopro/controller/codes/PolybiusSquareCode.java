/*
 * Turns text into two-digit Polybius coordinates and back, working line by line so that line
 * breaks survive both ways. encode normalizes each letter, upper-cases it and maps J to I. It then
 * looks the letter up in SQUARE, whose index gives the row (index / SIDE) and the column (index %
 * SIDE), both counted from 1. decode splits each line on '/', strips all whitespace and reads
 * digit pairs, so its output is upper case and a former J comes back as I. The class keeps no
 * state, and decodeAll hands the message to decodeIfInDictionary.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.PolybiusSquareCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.PolybiusSquareCodeEncryptFragment;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Polybius Square Code: each letter becomes its row and column (1 to 5) in the square
 * ABCDE/FGHIK/LMNOP/QRSTU/VWXYZ, with J as I. Letters are separated by a space, words by " / "
 * and lines are kept. Other characters are dropped.
 */

public class PolybiusSquareCode extends Code {

    /**
     * The 5 by 5 grid is stored row after row without J, so index = row * SIDE + column, counted
     * from 0.
     */
    private final static String SQUARE = "ABCDEFGHIKLMNOPQRSTUVWXYZ";
    private final static int SIDE = 5;
    private final static String LETTER_SEPARATOR = " ";
    private final static String WORD_SEPARATOR = " / ";

    public PolybiusSquareCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.polybius_square_code),
                mainActivity.getResources().getString(R.string.polybius_square_operation),
                mainActivity.getResources().getString(R.string.polybius_square_description),
                mainActivity.getResources().getString(R.string.polybius_square_author),
                mainActivity.getResources().getString(R.string.polybius_square_creation),
                R.drawable.polybius_square, Difficulty.EASY, Type.NUMBERS,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.POLYBIUS_SQUARE_CODE, 1,
                "https://en.wikipedia.org/wiki/Polybius_square");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        // NFD splits an accented letter into its base letter and a combining mark; the mark is not
        // in SQUARE and is dropped, so "é" encodes like "E" as 15.
        String plain = Normalizer.normalize(message, Normalizer.Form.NFD);
        // The -1 limit keeps trailing empty lines, so a message ending with a line break still
        // ends with one after encoding.
        String[] lines = plain.split("\r?\n", -1);
        StringBuilder encryptedMessage = new StringBuilder();
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) {
                encryptedMessage.append('\n');
            }
            boolean firstWord = true;
            // Trimming first avoids a leading empty word; a blank line gives a single empty word
            // that adds nothing, so the line stays empty.
            for (String word : lines[l].trim().split("\\s+")) {
                StringBuilder encodedWord = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    char c = Character.toUpperCase(word.charAt(i));
                    if (c == 'J') {
                        c = 'I';
                    }
                    // Characters outside the square, such as digits and punctuation, get -1 and
                    // are skipped.
                    int position = SQUARE.indexOf(c);
                    if (position >= 0) {
                        if (encodedWord.length() > 0) {
                            encodedWord.append(LETTER_SEPARATOR);
                        }
                        // Example: H has index 7, so row 7 / 5 + 1 = 2 and column 7 % 5 + 1 = 3,
                        // giving "23".
                        encodedWord.append(position / SIDE + 1).append(position % SIDE + 1);
                    }
                }
                // A word without any letter leaves nothing
                if (encodedWord.length() > 0) {
                    if (!firstWord) {
                        encryptedMessage.append(WORD_SEPARATOR);
                    }
                    encryptedMessage.append(encodedWord);
                    firstWord = false;
                }
            }
        }
        return encryptedMessage.toString();
    }

    /**
     * Reads the digit pairs of each word; spaces inside a word do not matter.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        // Trimming drops leading and trailing blank lines of the whole message, while the -1 limit
        // keeps empty lines in between.
        String[] lines = message.trim().split("\r?\n", -1);
        StringBuilder decryptedMessage = new StringBuilder();
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) {
                decryptedMessage.append('\n');
            }
            boolean firstWord = true;
            // Splitting on "/" alone accepts the " / " separator written by encode with any
            // spacing around it.
            for (String word : lines[l].split("/")) {
                String digits = word.replaceAll("\\s+", "");
                if (digits.isEmpty()) {
                    // Empty parts, such as those from "//" or a line without digits, are skipped
                    // without adding a space.
                    continue;
                }
                // Every letter needs a row digit and a column digit, so an odd count cannot be
                // read.
                if (digits.length() % 2 != 0) {
                    throw new IllegalArgumentException("Invalid Polybius input");
                }
                if (!firstWord) {
                    decryptedMessage.append(' ');
                }
                for (int i = 0; i < digits.length(); i += 2) {
                    // Subtracting '1' maps the digits 1 to 5 onto 0 to 4; any other character,
                    // including 0, 6 to 9 and letters, falls outside that range and throws below.
                    int row = digits.charAt(i) - '1';
                    int column = digits.charAt(i + 1) - '1';
                    if (row < 0 || row >= SIDE || column < 0 || column >= SIDE) {
                        throw new IllegalArgumentException("Invalid Polybius input");
                    }
                    // Example: "23" gives row 1 and column 2, so index 7, which is H.
                    decryptedMessage.append(SQUARE.charAt(row * SIDE + column));
                }
                firstWord = false;
            }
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
        return new PolybiusSquareCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new PolybiusSquareCodeEncryptFragment();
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
