package info.dordavan.decryptopro.ui.fragments.encryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

/**
 * Fragment of the component responsible for encryption
 * for all the Atbash codes.
 */
public class AtbashCodeEncryptFragment extends EncryptFragment {

    public AtbashCodeEncryptFragment() {
        // required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-argument layout is shared by every code without parameters. rootView is assigned
        // before initialize() runs.
        rootView = inflater.inflate(R.layout.fragment_encrypt_no_argument_code, container, false);

        initialize();

        return rootView;
    }

    /**
     * Method that prepares the arguments for the encryption.
     * In this case it is empty because the Atbash code does not need any of them.
     */
    @Override
    protected void addArguments() {

    }

    /**
     * Method that create a new fragment.
     *
     * @return The new fragment.
     */
    @Override
    public SuperFragment newInstance() {
        // Returns a new, separate fragment on each call, never this one.
        return new AtbashCodeEncryptFragment();
    }

}
