/*
 * Morse encryption screen that inflates the shared layout for codes without parameters, then hands
 * view binding and the encrypt button to EncryptFragment.initialize; encode receives no added
 * arguments.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

/**
 * Fragment to encrypt a message into Morse code
 */

public class MorseCodeEncryptFragment extends EncryptFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_no_argument_code, container, false);
        initialize();
        return rootView;
    }

    /**
     * Morse needs no parameters, so arguments is left unchanged here.
     */
    @Override
    protected void addArguments() {

    }

    @Override
    public SuperFragment newInstance() {
        return new MorseCodeEncryptFragment();
    }
}
