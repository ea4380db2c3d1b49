/*
 * Builds the Blowfish encryption screen, with one key field and a label showing how far the key's
 * bit length is from 64 bits. A text watcher updates the label after each edit. The key can be
 * prefilled from a stored code once the activity is ready, and addArguments passes the key text as
 * the single encryption argument.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;

/**
 * Fragment of the component responsible for encryption
 * for all the Blowfish codes.
 */
public class BlowfishEncryptFragment extends EncryptFragment {

    EditText keyText;
    private TextView keyRemTextView;

    public BlowfishEncryptFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_blowfish, container, false);

        initialize();

        keyText = (EditText) rootView.findViewById(R.id.key_text);
        keyRemTextView = (TextView) rootView.findViewById(R.id.key_remaining_size_view);

        keyText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Bits are the key's byte length in the default charset times eight.
                int counter = s.toString().getBytes().length * 8;
                int remaining;
                // The label shows the distance to 64 bits in either direction: 5 ASCII characters
                // give 40 bits and 24, while 10 give 80 bits and 16.
                if (counter < 64) {
                    remaining = 64 - counter;
                } else {
                    remaining = counter - 64;
                }
                keyRemTextView.setText(String.valueOf(remaining));
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are bound in onCreateView before this runs; without a stored code the key
        // stays empty.
        Code code = controllerManager.getCode((int) id);

        String key = "";
        if (code != null) {
            key = code.getParameterValue();
        }

        // Setting the text fires the watcher, so the label reflects the loaded key.
        keyText.setText(key);
    }

    /**
     * Method that prepares the arguments for the encryption.
     * In this case it will put in {@link #arguments} the text
     * value of {@link #keyText}.
     */
    @Override
    protected void addArguments() {
        // Rebuilt on each call, so only the current key text is passed.
        arguments = new ArrayList<>();
        arguments.add(keyText.getText().toString());
    }

    /**
     * Method that create a new fragment.
     *
     * @return The new fragment.
     */
    @Override
    public SuperFragment newInstance() {
        return new BlowfishEncryptFragment();
    }

}
