/*
 * Screen for entering a single Blowfish key string. onCreateView inflates the layout, finds the
 * key field and its counter, and attaches a watcher that measures the key against 64 bits.
 * onActivityCreated then refills the key from the stored code, which depends on keyText having
 * been set in onCreateView. addArguments passes the key text on as the only argument.
 */
package info.dordavan.decryptopro.ui.fragments.decryptFragments;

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

public class BlowfishDecryptFragment extends DecryptFragment {

    EditText keyText;
    private TextView keyRemTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_blowfish, container, false);

        initialize();
        keyText = (EditText) rootView.findViewById(R.id.key_text);
        keyRemTextView = (TextView) rootView.findViewById(R.id.key_remaining_size_view);

        keyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Bit length of the key as encoded bytes, so multi-byte characters count more than
                // 8 bits each.
                int counter = editable.toString().getBytes().length * 8;
                int remaining = 0;

                // The counter shows the distance from 64 bits in either direction, always as a
                // non-negative number. For example, 4 characters (32 bits) and 12 characters (96
                // bits) both show 32, while 8 characters show 0.
                if (counter < 64) {
                    remaining = 64 - counter;
                } else {
                    remaining = counter - 64;
                }

                keyRemTextView.setText(String.valueOf(remaining));

            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks up the stored code by id cast to int; with none found, the key field is cleared.
        // setText fires the watcher, so the counter matches the restored key.
        Code currentCode = controllerManager.getCode((int) id);
        String text = "";

        if (null != currentCode) {
            text = currentCode.getParameterValue();
        }

        keyText.setText(text);

    }

    @Override
    protected void addArguments() {
        // A fresh list holding only the key string, empty if the field is empty.
        arguments = new ArrayList<Object>();
        arguments.add(keyText.getText().toString());
    }

    @Override
    public SuperFragment newInstance() {
        // Returns a new, separate instance.
        return new BlowfishDecryptFragment();
    }
}
