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

    private final static String LETTER_SEPARATOR = " ";
    private final static String WORD_SEPARATOR = " / ";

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
                8, 1,
                "https://en.wikipedia.org/wiki/NATO_phonetic_alphabet");
        initHashMaps();
    }

    /**
     * A character that is neither a letter a-z nor a digit throws.
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        StringBuilder encryptedMessage = new StringBuilder();
        String[] lines = message.split("\r?\n", -1);
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) {
                encryptedMessage.append("\n");
            }
            String line = lines[l].trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+");
            for (int w = 0; w < words.length; w++) {
                if (w > 0) {
                    encryptedMessage.append(WORD_SEPARATOR);
                }
                String word = words[w];
                for (int i = 0; i < word.length(); i++) {
                    String code = encodeMapping.get(Character.toUpperCase(word.charAt(i)));
                    if (code == null) {
                        throw new IllegalArgumentException("No spelling word for: " + word.charAt(i));
                    }
                    if (i > 0) {
                        encryptedMessage.append(LETTER_SEPARATOR);
                    }
                    encryptedMessage.append(code);
                }
            }
        }
        return encryptedMessage.toString();
    }

    /**
     * An unknown word throws.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        StringBuilder decryptedMessage = new StringBuilder();
        String[] lines = message.trim().split("\r?\n", -1);
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) {
                decryptedMessage.append("\n");
            }
            String line = lines[l].trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("/", -1);
            for (int w = 0; w < words.length; w++) {
                if (w > 0) {
                    decryptedMessage.append(" ");
                }
                String word = words[w].trim();
                if (word.isEmpty()) {
                    continue;
                }
                for (String letter : word.split("\\s+")) {
                    Character c = decodeMapping.get(letter.toLowerCase(Locale.ROOT));
                    if (c == null) {
                        throw new IllegalArgumentException("Unknown spelling word: " + letter);
                    }
                    decryptedMessage.append(Character.toLowerCase(c));
                }
            }
        }
        return decryptedMessage.toString();
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        CharSequence decodeMessage;
        try {
            decodeMessage = decode(message);
        } catch (IllegalArgumentException e) { // Failed to decode
            return null;
        }
        if (! dictionary.exist(decodeMessage.toString().toLowerCase())) {
            decodeMessage = null;
        }
        return decodeMessage;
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
