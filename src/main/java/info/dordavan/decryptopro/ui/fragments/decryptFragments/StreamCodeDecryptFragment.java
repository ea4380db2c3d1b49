package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;

/**
 * This Fragment represents StreamCode panel allowing the user to enter a text
 * that should be decrypted.
 *
 * Must be called with an argument with an id from the position of the code
 * that should be decrypted in the list of controller/current codes.
 *
 */
public class StreamCodeDecryptFragment extends DecryptFragment {

    /**
     * Key input. Its text, which may be empty, becomes the only argument in addArguments.
     */
    EditText keyText;

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *                 any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's
     *                  UI should be attached to.  The fragment should not add
     *                  the view itself, but this can be used to generate the
     *                  LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return View, that was inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment_decrypt_vigenere layout, which must contain a view with id key_text.
        rootView = inflater.inflate(R.layout.fragment_decrypt_vigenere, container, false);

        this.initialize();

        keyText = (EditText) rootView.findViewById(R.id.key_text);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Code code = controllerManager.getCode((int)id);

        // Without a stored code the key field is set to an empty string, not left as it was.
        String key = "";
        if(code != null) {
            key = code.getParameterValue();
        }

        keyText.setText(key);
    }


    @Override
    protected void addArguments() {
        // The key is read from the field at call time, so edits made after onActivityCreated are
        // included.
        arguments = new ArrayList<Object>();
        arguments.add(keyText.getText().toString());
    }

    /**
     *  Returning a new Instance of the fragment
     * @return StreamCodeDecryptFragment
     */
    @Override
    public SuperFragment newInstance() {
        return new StreamCodeDecryptFragment();
    }

}
