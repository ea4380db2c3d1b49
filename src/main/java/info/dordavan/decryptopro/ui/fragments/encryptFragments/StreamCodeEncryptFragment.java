/*
 * Takes a text key for a stream cipher, using the same layout as the Vigenere screen. The key
 * field starts with the stored code's parameter for id, or empty when there is no stored code.
 * addArguments passes the field's current text as the sole argument.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;

public class StreamCodeEncryptFragment extends EncryptFragment {

    EditText keyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_vigenere, container, false);
        initialize();
        keyText = (EditText) rootView.findViewById(R.id.key_text);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Code code = controllerManager.getCode((int) id);
        // Used when no stored code exists, so the setText below runs in both cases.
        String key = "";
        if(code != null) {
            key = code.getParameterValue();
        }

        keyText.setText(key);
    }

    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        // The text is added without checks, so an empty key is passed like any other.
        arguments.add(keyText.getText().toString());
    }

    @Override
    public SuperFragment newInstance() {
        return new StreamCodeEncryptFragment();
    }

}
