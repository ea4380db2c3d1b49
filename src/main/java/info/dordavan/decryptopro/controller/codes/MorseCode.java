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
                ControllerManager.MORSE_CODE, 1,
                "https://en.wikipedia.org/wiki/Morse_code");
        initHashMaps();
    }

    /**
     * A character without a Morse code throws.
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        return encodeLetters(message, encodeMapping);
    }

    /**
     * An unknown sequence throws.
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
