package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.LatinAlphabetDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.LatinAlphabetEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Latin Alphabet Code: each letter or digit is spelled with its word of the NATO/ICAO spelling
 * alphabet. Letters are separated by a space, words by " / ", and each line stays a line.
 * Decoding ignores case and gives lower case letters.
 */

public class LattinAlphabetCode extends Code {


    private final static String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private final static String[] WORDS = {
            "Alfa", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India",
            "Juliett", "Kilo", "Lima", "Mike", "November", "Oscar", "Papa", "Quebec", "Romeo",
            "Sierra", "Tango", "Uniform", "Victor", "Whiskey", "Xray", "Yankee", "Zulu",
            "Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine"};

    private HashMap<Character, String> encodeMapping;
    private HashMap<String, Character> decodeMapping;

    public LattinAlphabetCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.latin_alphabet_code),
                mainActivity.getResources().getString(R.string.latin_alphabet_operation),
                mainActivity.getResources().getString(R.string.latin_alphabet_description),
                mainActivity.getResources().getString(R.string.latin_alphabet_author),
                mainActivity.getResources().getString(R.string.latin_alphabet_creation),
                R.drawable.latin_alphabet, Difficulty.EASY, Type.WORDS,
                new ArrayList<Category>(Arrays.asList(Category.ENCODING)),
                ControllerManager.LATIN_CODE, 1,
                "https://en.wikipedia.org/wiki/NATO_phonetic_alphabet");
        initHashMaps();
    }

    /**
     * A character that is neither a letter a-z nor a digit throws.
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        return encodeLetters(message, encodeMapping);
    }

    /**
     * An unknown word throws.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        return decodeLetters(message, decodeMapping);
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
        return new LatinAlphabetDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new LatinAlphabetEncryptFragment();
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

    private void initHashMaps() {
        encodeMapping = new HashMap<>();
        decodeMapping = new HashMap<>();
        for (int i = 0; i < WORDS.length; i++) {
            encodeMapping.put(CHARACTERS.charAt(i), WORDS[i]);
            decodeMapping.put(WORDS[i].toLowerCase(Locale.ROOT), CHARACTERS.charAt(i));
        }
        // Common spellings that are read too
        decodeMapping.put("alpha", 'A');
        decodeMapping.put("juliet", 'J');
        decodeMapping.put("x-ray", 'X');
    }
}
