package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.Dictionary;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.NumeralCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.NumeralCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Numeral Code: each character becomes its code written in the chosen base (2 to 36), followed
 * by a space. Base 2 gives the same result as the Binary Code.
 */

public class NumeralCode extends Code {

    private int base = 2;

    public NumeralCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.numeral_code),
                mainActivity.getResources().getString(R.string.numeral_operation),
                mainActivity.getResources().getString(R.string.numeral_description),
                mainActivity.getResources().getString(R.string.numeral_author),
                mainActivity.getResources().getString(R.string.numeral_creation),
                R.drawable.numeral, Difficulty.MEDIUM, Type.NUMBERS,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.ENCODING)),
                ControllerManager.NUMERAL_CODE, 1,
                "https://en.wikipedia.org/wiki/Numeral_system");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        StringBuilder encryptedMessage = new StringBuilder();
        int size = message.length();
        for (int i = 0; i < size; i++) {
            encryptedMessage.append(Integer.toString((int) message.charAt(i), base));
            encryptedMessage.append(" ");
        }
        return encryptedMessage.toString();
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        return decode(message, base);
    }

    /**
     * Tries every base and keeps the one whose result holds the most dictionary words.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        Dictionary dict = dictionary;
        String bestMessage = null;
        int bestBase = base;
        int bestScore = 0;

        for (int b = Character.MIN_RADIX; b <= Character.MAX_RADIX; b++) {
            String candidate;
            try {
                candidate = decode(message, b);
            } catch (IllegalArgumentException e) { // A digit is not valid in this base
                continue;
            }
            int score = dict.getNbWords(candidate.toLowerCase());
            if (score > bestScore) {
                bestScore = score;
                bestMessage = candidate;
                bestBase = b;
            }
        }

        if (bestMessage != null) {
            base = bestBase;
        }
        return bestMessage;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null && !arguments.isEmpty() && arguments.get(0) != null) {
            int value = (Integer) arguments.get(0);
            if (isValidBase(value)) {
                base = value;
            }
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new NumeralCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new NumeralCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.base);
    }

    @Override
    public String getParameterValue() {
        return Integer.toString(base);
    }

    @Override
    public void setParameterValue(String value) {
        if (value == null) {
            return;
        }
        try {
            int parsed = Integer.parseInt(value.trim());
            if (isValidBase(parsed)) {
                base = parsed;
            }
        } catch (NumberFormatException e) {
            // Keeps the current base
        }
    }

    /**
     * Reads the numbers separated by spaces or line breaks in the given base. A token that is
     * not a character code in that base throws.
     */
    private String decode(String message, int b) {
        StringBuilder decryptedMessage = new StringBuilder();
        String trimmed = message.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        for (String token : trimmed.split("\\s+")) {
            int value = Integer.parseInt(token, b);
            if (value < Character.MIN_VALUE || value > Character.MAX_VALUE) {
                throw new IllegalArgumentException("Invalid character code: " + token);
            }
            decryptedMessage.append((char) value);
        }
        return decryptedMessage.toString();
    }

    private boolean isValidBase(int b) {
        return b >= Character.MIN_RADIX && b <= Character.MAX_RADIX;
    }
}
