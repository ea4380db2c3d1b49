/*
 * Renders text as Braille images and leaves decoding as the identity. encode lowercases the
 * message, replaces several accented French vowels with plain ones, and places an ImageSpan over
 * each letter or digit that has a drawable in the two maps. The returned SpannableString still
 * holds the text but displays images. Spaces, newlines and characters with no image stay as plain
 * text. decode returns its input unchanged, decodeAll returns null, and the code takes no
 * parameter.
 */
package info.dordavan.decryptopro.controller.codes;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.BrailleCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.BrailleCodeEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Braille Code
 */

public class BrailleCode extends Code{

    /**
     * Maps lowercase letters a to z to their Braille drawable ids; initHashMaps fills it once from
     * the constructor.
     */
    private HashMap<Character,Integer> imagesMapping;
    /**
     * Maps digits 0 to 9 to wider drawables; it is consulted only when a character is not a letter
     * in imagesMapping.
     */
    private HashMap<Character,Integer> imagesDigitsMapping;

    public BrailleCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager,  mainActivity.getResources().getString(R.string.braille_code),
                mainActivity.getResources().getString(R.string.braille_operation),
                mainActivity.getResources().getString(R.string.braille_description),
                mainActivity.getResources().getString(R.string.braille_author),
                mainActivity.getResources().getString(R.string.braille_creation),
                R.drawable.braille, Difficulty.EASY, Type.SUBSTITUTION,
                new ArrayList<Category>(Arrays.asList(Category.ENCODING)),
                ControllerManager.BRAILLE_CODE, 0,
                "https://en.wikipedia.org/wiki/Braille");
        // The maps must exist before encode runs, because encode reads them without null checks.
        initHashMaps();
    }

    @Override
    public CharSequence encode(String message) throws Exception {
        // Each replacement swaps one character for one, so indexes in s still line up with the
        // spans set below; é, è and ê all become 'e'.
        String s = message.toLowerCase().replace("é","e").replace("è","e").replace("ê","e").replace("à","a").replace("â","a").replace("û","u").replace("ô","o").replace("î","i").replace("ù","u");
        int length = s.length();
        // The span string wraps the normalised text, so each image replaces exactly the character
        // at the same index.
        SpannableString ss = new SpannableString(s);
        for (int i=0; i<length; i++) {
            // Spaces and newlines get no image, which keeps word and line breaks visible.
            if (s.charAt(i)==' ' || s.charAt(i)=='\n') {
                continue;
            }
            System.out.println(s.charAt(i));
            // Letters are checked first; a null id falls through to the digit map.
            Integer ressourceId = imagesMapping.get(s.charAt(i));
            if (ressourceId == null) {
                Integer digitResourceId = imagesDigitsMapping.get(s.charAt(i));
                // Characters without a Braille image are left as plain text
                if (digitResourceId == null) {
                    continue;
                }
                Drawable d = mainActivity.getResources().getDrawable(digitResourceId);
                // Digit images are drawn 80 pixels wide (10 to 90) and 50 high, wider than the
                // 35-pixel letter images below.
                d.setBounds(10, 10, 90, 60);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                // The span covers only character i; INCLUSIVE_EXCLUSIVE lets text inserted at its
                // start join the span but not text inserted at its end.
                ss.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            else {
                Drawable d = mainActivity.getResources().getDrawable(ressourceId);
                // Letter images span 10 to 45 horizontally and 10 to 60 vertically, so they are 35
                // by 50 pixels.
                d.setBounds(10, 10, 45, 60);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return ss;
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        // The message comes back unchanged; no mapping from images back to letters is applied.
        return message;
    }

    private void initHashMaps() {

        imagesMapping = new HashMap<>();

        imagesMapping.put('a',R.drawable.braille_a);
        imagesMapping.put('b',R.drawable.braille_b);
        imagesMapping.put('c',R.drawable.braille_c);
        imagesMapping.put('d',R.drawable.braille_d);
        imagesMapping.put('e',R.drawable.braille_e);
        imagesMapping.put('f',R.drawable.braille_f);
        imagesMapping.put('g',R.drawable.braille_g);
        imagesMapping.put('h',R.drawable.braille_h);
        imagesMapping.put('i',R.drawable.braille_i);
        imagesMapping.put('j',R.drawable.braille_j);
        imagesMapping.put('k',R.drawable.braille_k);
        imagesMapping.put('l',R.drawable.braille_l);
        imagesMapping.put('m',R.drawable.braille_m);
        imagesMapping.put('n',R.drawable.braille_n);
        imagesMapping.put('o',R.drawable.braille_o);
        imagesMapping.put('p',R.drawable.braille_p);
        imagesMapping.put('q',R.drawable.braille_q);
        imagesMapping.put('r',R.drawable.braille_r);
        imagesMapping.put('s',R.drawable.braille_s);
        imagesMapping.put('t',R.drawable.braille_t);
        imagesMapping.put('u',R.drawable.braille_u);
        imagesMapping.put('v',R.drawable.braille_v);
        imagesMapping.put('w',R.drawable.braille_w);
        imagesMapping.put('x',R.drawable.braille_x);
        imagesMapping.put('y',R.drawable.braille_y);
        imagesMapping.put('z',R.drawable.braille_z);

        imagesDigitsMapping = new HashMap<>();

        imagesDigitsMapping.put('0',R.drawable.braille_0);
        imagesDigitsMapping.put('1',R.drawable.braille_1);
        imagesDigitsMapping.put('2',R.drawable.braille_2);
        imagesDigitsMapping.put('3',R.drawable.braille_3);
        imagesDigitsMapping.put('4',R.drawable.braille_4);
        imagesDigitsMapping.put('5',R.drawable.braille_5);
        imagesDigitsMapping.put('6',R.drawable.braille_6);
        imagesDigitsMapping.put('7',R.drawable.braille_7);
        imagesDigitsMapping.put('8',R.drawable.braille_8);
        imagesDigitsMapping.put('9',R.drawable.braille_9);
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // No automatic decoding exists, so the result is always null.
        return null;
    }

    @Override
    public void addArguments(List<Object> arguments) {

    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new BrailleCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new BrailleCodeEncryptFragment();
    }

    /**
     * Braille takes no parameter, so the getters return null and the setters ignore their input.
     */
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
