/*
 * Shows the decryption screen for the Roman code, which takes no parameter. It inflates the
 * no-argument layout, runs the shared initialize step and leaves addArguments empty, so no
 * parameter list is built here.
 */
package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

/**
 * Fragment in order to decrypt a message with Roman code
 */
public class RomanCodeDecryptFragment extends DecryptFragment {

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_no_argument_code, container, false);
        initialize();
        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addArguments() {
        // NOP
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SuperFragment newInstance() {
        // Returns a new, separate instance of this fragment.
        return new RomanCodeDecryptFragment();
    }
}
