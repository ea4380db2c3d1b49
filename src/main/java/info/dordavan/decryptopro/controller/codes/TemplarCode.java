/*
 * Replaces letters with picture symbols. After passing its texts, icon and kind to Code, the
 * constructor builds a map from each lowercase letter to an image resource, and encode gives the
 * message and that map to drawSymbols. Nothing here takes a key, so the parameter queries answer
 * false or null and the setters ignore their input. decode hands the text back untouched and
 * decodeAll returns null.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.TemplarDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.TemplarEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Templar Code: each letter is drawn as its Templar cross symbol.
 */

public class TemplarCode extends Code {

    /**
     * Set once in the constructor through initHashMap and only read by encode afterwards.
     */
    private HashMap<Character, Integer> imagesMapping;

    public TemplarCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.templar_code),
                mainActivity.getResources().getString(R.string.templar_operation),
                mainActivity.getResources().getString(R.string.templar_description),
                mainActivity.getResources().getString(R.string.templar_author),
                mainActivity.getResources().getString(R.string.templar_creation),
                R.drawable.templar, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.HISTORICAL)),
                ControllerManager.TEMPLAR_CODE, 0,
                "https://en.wikipedia.org/wiki/Pigpen_cipher#Variants");
        // Must run after super; until it does, the field is null and encode would pass that null
        // to drawSymbols.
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
        // The message is returned as typed, with no use of the symbol map.
        return message;
    }

    private void initHashMap() {

        // A new map on each call, holding 26 entries from 'a' to 'z' and no uppercase keys.
        imagesMapping = new HashMap<>();

        imagesMapping.put('a', R.drawable.templar_a);
        imagesMapping.put('b', R.drawable.templar_b);
        imagesMapping.put('c', R.drawable.templar_c);
        imagesMapping.put('d', R.drawable.templar_d);
        imagesMapping.put('e', R.drawable.templar_e);
        imagesMapping.put('f', R.drawable.templar_f);
        imagesMapping.put('g', R.drawable.templar_g);
        imagesMapping.put('h', R.drawable.templar_h);
        imagesMapping.put('i', R.drawable.templar_i);
        imagesMapping.put('j', R.drawable.templar_j);
        imagesMapping.put('k', R.drawable.templar_k);
        imagesMapping.put('l', R.drawable.templar_l);
        imagesMapping.put('m', R.drawable.templar_m);
        imagesMapping.put('n', R.drawable.templar_n);
        imagesMapping.put('o', R.drawable.templar_o);
        imagesMapping.put('p', R.drawable.templar_p);
        imagesMapping.put('q', R.drawable.templar_q);
        imagesMapping.put('r', R.drawable.templar_r);
        imagesMapping.put('s', R.drawable.templar_s);
        imagesMapping.put('t', R.drawable.templar_t);
        imagesMapping.put('u', R.drawable.templar_u);
        imagesMapping.put('v', R.drawable.templar_v);
        imagesMapping.put('w', R.drawable.templar_w);
        imagesMapping.put('x', R.drawable.templar_x);
        imagesMapping.put('y', R.drawable.templar_y);
        imagesMapping.put('z', R.drawable.templar_z);
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // There is no guessing for this code; every input gives null.
        return null;
    }

    /**
     * Nothing is read from the list, since the code has no setting to change.
     */
    @Override
    public void addArguments(List<Object> arguments) {

    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new TemplarDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new TemplarEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        // Goes with the null parameter name and value returned below.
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

    /**
     * Any value is dropped, as no field holds a parameter.
     */
    @Override
    public void setParameterValue(String value) {

    }

}
