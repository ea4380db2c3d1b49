/*
 * Maps each lowercase letter a to z to a drawable symbol, and passes the text with that map to
 * drawSymbols for encoding. The map is filled once in the constructor and only read afterwards.
 * decode gives the text back unchanged and decodeAll gives null, so only the picture direction
 * produces output. There is no parameter: addArguments and setParameterValue do nothing, and the
 * parameter getters give false or null.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.PigPenDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.PigPenEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Pigpen Code: each letter is drawn as its pigpen symbol.
 */

public class PigpenCode extends Code {

    /**
     * Keys are only the lowercase letters a to z, so any other character, uppercase included, has
     * no entry here; it is set by initHashMap and never changed afterwards.
     */
    private HashMap<Character, Integer> imagesMapping;

    public PigpenCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.pigpen_code),
                mainActivity.getResources().getString(R.string.pigpen_operation),
                mainActivity.getResources().getString(R.string.pigpen_description),
                mainActivity.getResources().getString(R.string.pigpen_author),
                mainActivity.getResources().getString(R.string.pigpen_creation),
                R.drawable.pigpen, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.PIGPEN_CODE, 0,
                "https://en.wikipedia.org/wiki/Pigpen_cipher");
        // Fills the map after the super constructor so that encode can use it; until this line the
        // field is null.
        initHashMap();
    }

    /**
     * The lowercased text with one image over each letter a to z.
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        return drawSymbols(message, imagesMapping);
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        // Symbols are not read back into letters, so the message is returned as it was given.
        return message;
    }

    private void initHashMap() {

        // A new map on each call, so calling initHashMap again would replace the map rather than
        // add to it.
        imagesMapping = new HashMap<>();

        imagesMapping.put('a', R.drawable.pigpen_a);
        imagesMapping.put('b', R.drawable.pigpen_b);
        imagesMapping.put('c', R.drawable.pigpen_c);
        imagesMapping.put('d', R.drawable.pigpen_d);
        imagesMapping.put('e', R.drawable.pigpen_e);
        imagesMapping.put('f', R.drawable.pigpen_f);
        imagesMapping.put('g', R.drawable.pigpen_g);
        imagesMapping.put('h', R.drawable.pigpen_h);
        imagesMapping.put('i', R.drawable.pigpen_i);
        imagesMapping.put('j', R.drawable.pigpen_j);
        imagesMapping.put('k', R.drawable.pigpen_k);
        imagesMapping.put('l', R.drawable.pigpen_l);
        imagesMapping.put('m', R.drawable.pigpen_m);
        imagesMapping.put('n', R.drawable.pigpen_n);
        imagesMapping.put('o', R.drawable.pigpen_o);
        imagesMapping.put('p', R.drawable.pigpen_p);
        imagesMapping.put('q', R.drawable.pigpen_q);
        imagesMapping.put('r', R.drawable.pigpen_r);
        imagesMapping.put('s', R.drawable.pigpen_s);
        imagesMapping.put('t', R.drawable.pigpen_t);
        imagesMapping.put('u', R.drawable.pigpen_u);
        imagesMapping.put('v', R.drawable.pigpen_v);
        imagesMapping.put('w', R.drawable.pigpen_w);
        imagesMapping.put('x', R.drawable.pigpen_x);
        imagesMapping.put('y', R.drawable.pigpen_y);
        imagesMapping.put('z', R.drawable.pigpen_z);
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // Null rather than a candidate, as there is no key to search for.
        return null;
    }

    @Override
    public void addArguments(List<Object> arguments) {

    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new PigPenDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new PigPenEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        // No key or offset here, so the getters below give null and setParameterValue ignores its
        // input.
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
