/*
 * Decrypt screen for a cipher that takes one text key. The key field is prefilled from the stored
 * code's parameter value, and its current text becomes the only argument. The screen reuses the
 * fragment_decrypt_vigenere layout and relies on the inherited initialize() for the rest of the
 * wiring.
 */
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

public class PlayFairCodeDecryptFragment extends DecryptFragment {

    EditText keyText;

    public PlayFairCodeDecryptFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_vigenere, container, false);
        initialize();
        keyText = (EditText) rootView.findViewById(R.id.key_text);
        return rootView;
    }

    /**
     * Runs after onCreateView, so keyText is already bound here. The field falls back to an empty
     * key when no code matches the id.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String key = "";
        Code code = controllerManager.getCode((int)id);
        if(code != null){
            key = code.getParameterValue();
        }
        keyText.setText(key);
    }

    @Override
    protected void addArguments() {
        // A new list is built on each call, so repeated decrypts never accumulate stale keys.
        arguments = new ArrayList<>();
        arguments.add(keyText.getText().toString());
    }

    @Override
    public SuperFragment newInstance() {
        return new PlayFairCodeDecryptFragment();
    }
}
