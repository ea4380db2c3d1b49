package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.CharsetCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.CharsetCodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Charset Code: the bytes of the message in one charset are read back in another one.
 */

public class CharsetCode extends Code {

    /**
     * The charsets listed by the spinners; the parameters are positions in this array.
     */
    public final static String[] CHARSETSTRINGS = {"UTF-8", "UTF-16", "UTF-16BE", "UTF-16LE",
            "ISO-8859-1", "US-ASCII", "windows-1252"};

    private int from = 0;
    private int to = 0;

    public CharsetCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.charset_code),
                mainActivity.getResources().getString(R.string.charset_operation),
                mainActivity.getResources().getString(R.string.charset_description),
                mainActivity.getResources().getString(R.string.charset_author),
                mainActivity.getResources().getString(R.string.charset_creation),
                R.drawable.charset, Difficulty.MEDIUM, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.MODERN, Category.ENCODING)),
                ControllerManager.CHARSET_CODE, 0,
                "https://en.wikipedia.org/wiki/Character_encoding");
    }

    /**
     * The bytes of the message in the "from" charset, read in the "to" charset.
     * From UTF-8 to ISO-8859-1, "café" gives "cafÃ©".
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        return new String(message.getBytes(CHARSETSTRINGS[from]), CHARSETSTRINGS[to]);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        return new String(message.getBytes(CHARSETSTRINGS[to]), CHARSETSTRINGS[from]);
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        return null;
    }

    /**
     * [Integer fromIndex, Integer toIndex], or null to keep the current ones. Indexes outside
     * CHARSETSTRINGS are ignored.
     */
    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null && arguments.size() > 1) {
            Integer fromIndex = (Integer) arguments.get(0);
            Integer toIndex = (Integer) arguments.get(1);
            if (isValidIndex(fromIndex) && isValidIndex(toIndex)) {
                from = fromIndex;
                to = toIndex;
            }
        }
    }

    private static boolean isValidIndex(Integer index) {
        return index != null && index >= 0 && index < CHARSETSTRINGS.length;
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new CharsetCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new CharsetCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.charsets);
    }

    /**
     * "from - to", the two positions in CHARSETSTRINGS, e.g. "0 - 4".
     */
    @Override
    public String getParameterValue() {
        return from + " - " + to;
    }

    /**
     * Takes back a "from - to" value. Null or unparseable values keep the current positions.
     */
    @Override
    public void setParameterValue(String value) {
        if (value == null) {
            return;
        }
        String[] values = value.split(" - ");
        if (values.length != 2) {
            return;
        }
        try {
            Integer fromIndex = Integer.valueOf(values[0].trim());
            Integer toIndex = Integer.valueOf(values[1].trim());
            if (isValidIndex(fromIndex) && isValidIndex(toIndex)) {
                from = fromIndex;
                to = toIndex;
            }
        } catch (NumberFormatException e) {
            // Keeps the current positions
        }
    }

}
