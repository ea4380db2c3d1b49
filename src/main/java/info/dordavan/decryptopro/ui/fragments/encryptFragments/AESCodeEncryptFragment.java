/*
 * Builds the AES encryption screen, where the user types a key and a seed or generates both at
 * random. After every edit, two text watchers recompute how many bits each field still lacks,
 * based on the encoded byte length. Once the activity is ready, a stored code looked up by id can
 * prefill the key. addArguments later passes key then seed, in that order, as the two encryption
 * arguments.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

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

/**
 * Fragment of the component responsible for encryption
 * for all the AES codes.
 */
public class AESCodeEncryptFragment extends EncryptFragment {

    EditText keyText;
    EditText seedText;
    private TextView keyRemTextView;
    private TextView seedRemTextView;
    private Button generateButton;

    /**
     * Alphabet for generated values; every character is ASCII, so each encodes to one byte and 16
     * of them give 128 bits.
     */
    static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz=+-*!?&";
    static SecureRandom rnd = new SecureRandom();

    public AESCodeEncryptFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_aes, container, false);

        initialize();

        keyText = (EditText) rootView.findViewById(R.id.key_text);
        seedText = (EditText) rootView.findViewById(R.id.seed_text);
        keyRemTextView = (TextView) rootView.findViewById(R.id.key_remaining_size_view);
        seedRemTextView = (TextView) rootView.findViewById(R.id.seed_remaining_size_view);
        generateButton = (Button) rootView.findViewById(R.id.generate_button);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 16 characters from AB become 16 bytes, so the key label shows 0 remaining right
                // after generating.
                final String key = randomString(16);
                final String seed = randomString(16);
                // Setting the text fires the watchers below, which refresh both remaining-bit
                // labels.
                keyText.setText(key);
                seedText.setText(seed);
            }
        });

        keyText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Bits are the byte length in the default charset times eight, so a non-ASCII
                // character counts for more than 8 bits.
                int counter = s.toString().getBytes().length * 8;
                int remaining;
                // Remaining is the gap to the next size reached; for example, 10 characters give
                // 80 bits and 48 remaining, and 20 characters give 160 bits and 192 - 160 = 32.
                if (counter < 128) {
                    remaining = 128 - counter;
                } else if (counter == 128) {
                    remaining = 0;
                } else if (counter < 196) {
                    remaining = 192 - counter;
                } else if (counter == 196) {
                    remaining = 0;
                } else {
                    remaining = 256 - counter;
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

        seedText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int counter = s.toString().getBytes().length * 8;
                // The seed has one 128-bit target; 18 ASCII characters give 144 bits and a
                // remaining of -16.
                int remaining =  128 - counter;
                seedRemTextView.setText(String.valueOf(remaining));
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

    /**
     * Each of the len characters is drawn independently and uniformly from AB; a len of 0 yields
     * an empty string.
     */
    private String randomString(int len){
        StringBuilder sb = new StringBuilder(len);
        for(int i = 0; i < len; i++){
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        }
        return sb.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so keyText is already bound; a null code leaves the key empty.
        Code code = controllerManager.getCode((int) id);

        String key = "";
        if (code != null) {
            key = code.getParameterValue();
        }

        // This also fires the key watcher, so the label matches the loaded key; the seed is not
        // loaded here.
        keyText.setText(key);
    }

    /**
     * Method that prepares the arguments for the encryption.
     * In this case it will put in {@link #arguments} the text
     * values of {@link #keyText} and {@link #seedText}.
     */
    @Override
    protected void addArguments() {
        // A fresh list on each call, so values from earlier calls are not carried over.
        arguments = new ArrayList<>();
        arguments.add(keyText.getText().toString());
        arguments.add(seedText.getText().toString());
    }

    /**
     * Method that create a new fragment.
     *
     * @return The new fragment.
     */
    @Override
    public SuperFragment newInstance() {
        return new AESCodeEncryptFragment();
    }

}
