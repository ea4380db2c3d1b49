package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.MorseCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.MorseCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Morse Code (international): letters are separated by a space, words by " / ", and each line
 * stays a line. Decoding gives lower case letters.
 */

public class MorseCode extends Code {

    private final static String LETTER_SEPARATOR = " ";
    private final static String WORD_SEPARATOR = " / ";

    private final static String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?'!/()&:;=+-_\"$@";
    private final static String[] CODES = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
            ".-.-.-", "--..--", "..--..", ".----.", "-.-.--", "-..-.", "-.--.", "-.--.-", ".-...",
            "---...", "-.-.-.", "-...-", ".-.-.", "-....-", "..--.-", ".-..-.", "...-..-", ".--.-."};

    private HashMap<Character, String> encodeMapping;
    private HashMap<String, Character> decodeMapping;

    public MorseCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.morse_code),
                mainActivity.getResources().getString(R.string.morse_operation),
                mainActivity.getResources().getString(R.string.morse_description),
                mainActivity.getResources().getString(R.string.morse_author),
                mainActivity.getResources().getString(R.string.morse_creation),
                R.drawable.morse, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL, Category.ENCODING)),
                6, 1,
                "https://en.wikipedia.org/wiki/Morse_code");
        initHashMaps();
    }

    /**
     * A character without a Morse code throws.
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
                        throw new IllegalArgumentException("No morse code for: " + word.charAt(i));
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
     * An unknown sequence throws.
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
                    Character c = decodeMapping.get(letter);
                    if (c == null) {
                        throw new IllegalArgumentException("Unknown morse code: " + letter);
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
        return new MorseCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new MorseCodeEncryptFragment();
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
        for (int i = 0; i < CODES.length; i++) {
            encodeMapping.put(CHARACTERS.charAt(i), CODES[i]);
            decodeMapping.put(CODES[i], CHARACTERS.charAt(i));
        }
    }
}
