/*
 * Provides a decrypt screen for a code that takes one text key, prefilled from the stored code's
 * parameter value and passed on as the only argument.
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

public class VigenereCodeDecryptFragment extends DecryptFragment {

    EditText keyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_decrypt_vigenere, container, false);
        // initialize() runs before keyText is bound.
        initialize();
        keyText = (EditText) rootView.findViewById(R.id.key_text);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String key = "";
        Code code = controllerManager.getCode((int) id);

        // If no code matches the id, the field is left empty.
        if (code != null) {
            key = code.getParameterValue();
        }
        keyText.setText(key);
    }

    @Override
    protected void addArguments() {
        // A fresh list is created on every call, so the key is never added twice.
        arguments = new ArrayList<>();
        arguments.add(keyText.getText().toString());
    }

    @Override
    public SuperFragment newInstance() {
        return new VigenereCodeDecryptFragment();
    }
}
