/*
 * Decrypt screen that inflates the shared no-argument layout and runs the inherited initialize; it
 * has no input fields of its own.
 */
package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

public class AtbashCodeDecryptFragment extends DecryptFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_no_argument_code, container, false);
        initialize();
        return rootView;
    }

    /**
     * Reads no fields and adds nothing, so the inherited arguments list is left as it is.
     */
    @Override
    protected void addArguments() {
    }

    @Override
    public SuperFragment newInstance() {
        // Returns a new, separate instance.
        return new AtbashCodeDecryptFragment();
    }

}
