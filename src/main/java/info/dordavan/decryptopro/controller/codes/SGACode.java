/*
 * Turns text into a string with letter pictures. The constructor hands the code's texts, icon and
 * kind to Code and then fills a map from letters to image resources; encode passes the message and
 * that map to drawSymbols. There is no key, so the parameter queries return false or null and the
 * setters do nothing. decode returns the input unchanged and decodeAll returns null.
 */
package info.dordavan.decryptopro.controller.codes;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.SGACodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.SGACodeEncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * SGA Code: each letter is drawn as its Standard Galactic Alphabet symbol.
 */

public class SGACode extends Code {

    /**
     * Filled once by initHashMap in the constructor and only read afterwards, by encode.
     */
    private HashMap<Character, Integer> imagesMapping;

    public SGACode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager, mainActivity.getResources().getString(R.string.sga_code),
                mainActivity.getResources().getString(R.string.sga_operation),
                mainActivity.getResources().getString(R.string.sga_description),
                mainActivity.getResources().getString(R.string.sga_author),
                mainActivity.getResources().getString(R.string.sga_creation),
                R.drawable.sga, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.ENCODING)),
                ControllerManager.SGA_CODE, 0,
                "https://en.wikipedia.org/wiki/Standard_Galactic_Alphabet");
        // Runs after super so the map exists before encode can be reached; without it, drawSymbols
        // would get a null map.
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
        // Identity: the message comes back exactly as given, with no lookup in the map.
        return message;
    }

    private void initHashMap() {

        // The keys are the 26 lowercase letters only, and each value is the drawable resource id
        // for that letter.
        imagesMapping = new HashMap<>();

        imagesMapping.put('a', R.drawable.sga_a);
        imagesMapping.put('b', R.drawable.sga_b);
        imagesMapping.put('c', R.drawable.sga_c);
        imagesMapping.put('d', R.drawable.sga_d);
        imagesMapping.put('e', R.drawable.sga_e);
        imagesMapping.put('f', R.drawable.sga_f);
        imagesMapping.put('g', R.drawable.sga_g);
        imagesMapping.put('h', R.drawable.sga_h);
        imagesMapping.put('i', R.drawable.sga_i);
        imagesMapping.put('j', R.drawable.sga_j);
        imagesMapping.put('k', R.drawable.sga_k);
        imagesMapping.put('l', R.drawable.sga_l);
        imagesMapping.put('m', R.drawable.sga_m);
        imagesMapping.put('n', R.drawable.sga_n);
        imagesMapping.put('o', R.drawable.sga_o);
        imagesMapping.put('p', R.drawable.sga_p);
        imagesMapping.put('q', R.drawable.sga_q);
        imagesMapping.put('r', R.drawable.sga_r);
        imagesMapping.put('s', R.drawable.sga_s);
        imagesMapping.put('t', R.drawable.sga_t);
        imagesMapping.put('u', R.drawable.sga_u);
        imagesMapping.put('v', R.drawable.sga_v);
        imagesMapping.put('w', R.drawable.sga_w);
        imagesMapping.put('x', R.drawable.sga_x);
        imagesMapping.put('y', R.drawable.sga_y);
        imagesMapping.put('z', R.drawable.sga_z);
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // No search over keys is done for this code; every input gives null.
        return null;
    }

    /**
     * Arguments from the screen are ignored, since nothing here depends on a key.
     */
    @Override
    public void addArguments(List<Object> arguments) {

    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new SGACodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new SGACodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        // Matches the null name and value returned below.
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
     * Any value is ignored; there is no state for it to change.
     */
    @Override
    public void setParameterValue(String value) {

    }

}
