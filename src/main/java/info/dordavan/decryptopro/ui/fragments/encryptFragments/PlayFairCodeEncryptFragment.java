/*
 * PlayFair encryption screen with a text key. It reuses the Vigenere layout, fills the key field
 * from a saved code in onActivityCreated, and sends the field's text as the only encode argument.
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

/**
 * Fragment to encrypt a message into PlayFair
 */

public class PlayFairCodeEncryptFragment extends EncryptFragment {

    EditText keyText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_vigenere, container, false);
        initialize();
        // Bound after initialize but before onActivityCreated, which writes to it.
        keyText=(EditText)rootView.findViewById(R.id.key_text);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load the code if the Activity created from a saved code
        String key="";
        Code code=controllerManager.getCode((int)id);
        if(code!=null){
            key =code.getParameterValue();

        }
        keyText.setText(key);
    }

    /**
     * Build the arguments list
     */
    @Override
    protected void addArguments(){
        arguments = new ArrayList<>();
        // The key is read when encrypt is pressed, so edits to the field apply to the next encode.
        arguments.add(keyText.getText().toString());
    }

    @Override
    public SuperFragment newInstance() {
        return new PlayFairCodeEncryptFragment();
    }

}
