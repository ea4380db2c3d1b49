/*
 * Screen for entering the AES key and seed strings. onCreateView inflates the layout and finds the
 * fields. It wires a button that fills both fields with random text and attaches watchers that
 * show how many bits each field still needs. onActivityCreated then refills the key field from the
 * stored code, which relies on onCreateView having already set keyText. addArguments later packs
 * the key and seed strings into the inherited arguments list.
 */
package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.security.SecureRandom;
import java.util.ArrayList;

public class AESCodeDecryptFragment extends DecryptFragment {

    private EditText keyText, seedText;
    private TextView keyRemTextView, seedRemTextView;
    private Button generateButton;

    /**
     * Alphabet for generated keys; every character is single-byte ASCII, so a 16-character string
     * measures exactly 128 bits in the watchers below.
     */
    static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz=+-*!?&";
    /**
     * Static, so one generator is shared by every instance; randomString draws each index
     * uniformly from 0 to AB.length() - 1.
     */
    static SecureRandom rnd = new SecureRandom();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_aes, container, false);
        initialize();
        keyText = (EditText) rootView.findViewById(R.id.key_text);
        seedText = (EditText) rootView.findViewById(R.id.seed_text);

        keyRemTextView = (TextView) rootView.findViewById(R.id.key_remaining_size_view);
        seedRemTextView = (TextView) rootView.findViewById(R.id.seed_remaining_size_view);

        generateButton = (Button) rootView.findViewById(R.id.generate_button);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sixteen ASCII characters give 128 bits, so both remaining-bit counters read 0
                // once setText fires the watchers.
                String key = randomString(16);
                String seed = randomString(16);
                keyText.setText(key);
                seedText.setText(seed);
            }
        });

        keyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Bit length of the key as encoded bytes, not characters; a non-ASCII character
                // such as 'é' adds 16 bits under UTF-8.
                int counter = editable.toString().getBytes().length * 8;
                int remaining = 0;

                // Bits left to reach the next AES key size
                if (counter < 128) {
                    // For example, 10 characters are 80 bits, so 48 is shown.
                    remaining = 128 - counter;
                } else {
                    if (counter == 128) {
                        remaining = 0;
                    } else {
                        if (counter < 196) {
                            // For example, 20 characters give 160 bits and show 32; exactly 192
                            // bits shows 0.
                            remaining = 192 - counter;
                        } else {
                            if (counter == 196) {
                                remaining = 0;
                            } else {
                                // Longer keys count toward 256, e.g. 25 characters give 200 bits
                                // and show 56; anything past 256 bits shows a negative number.
                                remaining = 256 - counter;
                            }
                        }
                    }
                }

                keyRemTextView.setText(String.valueOf(remaining));

            }
        });

        seedText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int counter = editable.toString().getBytes().length * 8;
                // Seed target is a fixed 128 bits with no clamping: "abc" shows 104, and 20
                // characters show -32.
                int remaining = 128 - counter;

                seedRemTextView.setText(String.valueOf(remaining));
            }
        });

        return rootView;
    }

    /**
     * Builds a string of len characters, each picked independently from AB; len 0 yields an empty
     * string.
     */
    private String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks up the stored code by id cast to int; with none found, the key field is set to
        // empty. Only the key is restored, never the seed, and setText triggers the key watcher so
        // its counter refreshes.
        Code currentCode = controllerManager.getCode((int) id);
        String text = "";

        if (null != currentCode) {
            text = currentCode.getParameterValue();
        }

        keyText.setText(text);

    }

    @Override
    protected void addArguments() {
        // Starts a fresh list on each call so earlier values never accumulate; the key goes first
        // and the seed second.
        arguments = new ArrayList<Object>();
        arguments.add(keyText.getText().toString());
        arguments.add(seedText.getText().toString());
    }

    @Override
    public SuperFragment newInstance() {
        // Returns a new, separate instance with none of this one's field state.
        return new AESCodeDecryptFragment();
    }

}
