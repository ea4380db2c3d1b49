/*
 * Encrypt screen for a code that takes no parameter. It inflates the shared no-argument layout,
 * runs the common initialize step and leaves addArguments empty.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

public class RomanCodeEncryptFragment extends EncryptFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_no_argument_code, container, false);
        initialize();
        return rootView;
    }

    /**
     * Left empty because the layout has no parameter inputs, so the inherited arguments field is
     * not touched here.
     */
    @Override
    protected void addArguments() {

    }

    @Override
    public SuperFragment newInstance() {
        return new RomanCodeEncryptFragment();
    }
}
