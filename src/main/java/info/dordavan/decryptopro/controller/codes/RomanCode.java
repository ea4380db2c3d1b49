/*
 * Converts between decimal numbers and Roman numerals token by token, a token being a run of
 * non-whitespace characters matched by TOKEN. encode and decode replace each token through the
 * appendReplacement and appendTail pair, so the whitespace between tokens passes through as it
 * was. Both directions use the parallel VALUES and NUMERALS tables, listed from largest to
 * smallest with the subtractive pairs included. decode checks each reading by converting it back
 * with toRoman. An invalid token throws, so the whole call fails with no partial result.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.RomanCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.RomanCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Roman Code: each number from 1 to 3999 becomes its Roman numeral, and back. The spaces and line
 * breaks between them are kept.
 */

public class RomanCode extends Code {

    private final static int MAX_VALUE = 3999;
    /**
     * VALUES[i] is the value of NUMERALS[i]; both tables must stay in the same descending order
     * for the greedy loops to work.
     */
    private final static int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private final static String[] NUMERALS =
            {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    private final static Pattern TOKEN = Pattern.compile("\\S+");

    public RomanCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.roman_code),
                mainActivity.getResources().getString(R.string.roman_operation),
                mainActivity.getResources().getString(R.string.roman_description),
                mainActivity.getResources().getString(R.string.roman_author),
                mainActivity.getResources().getString(R.string.roman_creation),
                R.drawable.roman, Difficulty.EASY, Type.NUMBERS,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.ROMAN_CODE, 1,
                "https://en.wikipedia.org/wiki/Roman_numerals");
    }

    /**
     * Each word must be a number from 1 to 3999, otherwise it throws.
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        StringBuffer encryptedMessage = new StringBuffer();
        Matcher matcher = TOKEN.matcher(message);
        while (matcher.find()) {
            // parseInt throws NumberFormatException on any token that is not an integer, such as
            // "12a".
            int value = Integer.parseInt(matcher.group());
            // The replacement holds only letters, never $ or a backslash, so appendReplacement has
            // no group references to expand; the digits written by decode need no escaping for the
            // same reason.
            matcher.appendReplacement(encryptedMessage, toRoman(value));
        }
        matcher.appendTail(encryptedMessage);
        return encryptedMessage.toString();
    }

    /**
     * Each word must be a Roman numeral (any case), otherwise it throws.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        StringBuffer decryptedMessage = new StringBuffer();
        Matcher matcher = TOKEN.matcher(message);
        while (matcher.find()) {
            matcher.appendReplacement(decryptedMessage, Integer.toString(fromRoman(matcher.group())));
        }
        matcher.appendTail(decryptedMessage);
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
        return new RomanCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new RomanCodeEncryptFragment();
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

    private String toRoman(int value) {
        if (value < 1 || value > MAX_VALUE) {
            throw new IllegalArgumentException("Out of range: " + value);
        }
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            // Greedy subtraction: 1994 takes M (994 left), CM (94), XC (4), then IV, giving
            // MCMXCIV.
            while (value >= VALUES[i]) {
                roman.append(NUMERALS[i]);
                value -= VALUES[i];
            }
        }
        return roman.toString();
    }

    /**
     * Reads a numeral and accepts it only in its standard form (so "IIII" or "IC" throw).
     */
    private int fromRoman(String numeral) {
        // Locale.ROOT keeps upper-casing independent of the device language, so "i" becomes "I".
        String upper = numeral.toUpperCase(Locale.ROOT);
        int value = 0;
        int position = 0;
        for (int i = 0; i < VALUES.length; i++) {
            // The same greedy order reads the numeral: "XIV" takes X, then IV, giving 14; a letter
            // that fits no remaining step stops the scan early.
            while (upper.startsWith(NUMERALS[i], position)) {
                value += VALUES[i];
                position += NUMERALS[i].length();
            }
        }
        // Stopping before the end rejects stray letters, as "IC" stops after I; the round trip
        // rejects non-standard forms, as "IIII" reads as 4, which toRoman writes IV. The range
        // test comes first, so toRoman is not reached with a value that would make it throw, such
        // as 4000 from "MMMM".
        if (position != upper.length() || value < 1 || value > MAX_VALUE
                || !toRoman(value).equals(upper)) {
            throw new IllegalArgumentException("Invalid roman numeral: " + numeral);
        }
        return value;
    }
}
