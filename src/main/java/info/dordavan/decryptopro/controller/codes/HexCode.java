package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.HexCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.HexCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hex Code: the UTF-8 bytes of the message as two lowercase hexadecimal digits, separated by
 * spaces ("Hi!" gives "48 69 21").
 */

public class HexCode extends Code {

    private final static String DIGITS = "0123456789abcdef";

    public HexCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.hex_code),
                mainActivity.getResources().getString(R.string.hex_operation),
                mainActivity.getResources().getString(R.string.hex_description),
                mainActivity.getResources().getString(R.string.hex_author),
                mainActivity.getResources().getString(R.string.hex_creation),
                R.drawable.hex, Difficulty.EASY, Type.NUMBERS,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.ENCODING)),
                ControllerManager.HEX_CODE, 1,
                "https://en.wikipedia.org/wiki/Hexadecimal");
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        byte[] bytes = message.getBytes("UTF-8");
        StringBuilder encryptedMessage = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                encryptedMessage.append(' ');
            }
            encryptedMessage.append(DIGITS.charAt((bytes[i] >> 4) & 0xf));
            encryptedMessage.append(DIGITS.charAt(bytes[i] & 0xf));
        }
        return encryptedMessage.toString();
    }

    /**
     * Reads pairs of hexadecimal digits, in either case, with or without whitespace between them.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        String digits = message.replaceAll("\\s+", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("Invalid hex input");
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Invalid hex input");
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return new String(bytes, "UTF-8");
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
        return new HexCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new HexCodeEncryptFragment();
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
