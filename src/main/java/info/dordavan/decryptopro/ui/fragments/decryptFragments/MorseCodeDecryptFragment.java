package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

/**
 * Fragment to decrypt a message from Morse code
 */

public class MorseCodeDecryptFragment extends DecryptFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This code takes no parameters. addArguments leaves arguments unset, so decode receives
        // null.
        rootView = inflater.inflate(R.layout.fragment_decrypt_no_argument_code, container, false);
        initialize();
        return rootView;
    }

    @Override
    protected void addArguments() {

    }

    @Override
    public SuperFragment newInstance() {
        return new MorseCodeDecryptFragment();
    }
}
