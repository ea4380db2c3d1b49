package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;

/**
 * Fragment to decrypt a message from Numeral Code
 */

public class NumeralCodeDecryptFragment extends DecryptFragment {

    private TextView offsetView;
    private Button incButton;
    private Button decButton;
    /**
     * The base is kept within 2 to 36 (Character.MIN_RADIX to MAX_RADIX) by the buttons below, and
     * it starts at 2.
     */
    private int base = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_number_argument_code, container, false);
        initialize();
        incButton = (Button) rootView.findViewById(R.id.plus_button);
        decButton = (Button) rootView.findViewById(R.id.minus_button);
        offsetView = (TextView) rootView.findViewById(R.id.offset_view);
        incButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks at the upper bound of 36 are ignored.
                if (base < 36) {
                    ++base;
                    offsetView.setText(Integer.toString(base));
                }
            }
        });
        decButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks at the lower bound of 2 are ignored.
                if (base > 2) {
                    --base;
                    offsetView.setText(Integer.toString(base));
                }
            }
        });
        return rootView;
    }

    /**
     * Build the arguments list
     */
    @Override
    protected void addArguments() {
        // A new list is built each click, holding only the current base.
        arguments = new ArrayList<>();
        arguments.add(base);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load the code if the Activity created from a saved code

        Code code = controllerManager.getCode((int) id);
        if (code != null) {
            // A saved parameter overrides the default. It must be numeric.
            base = Integer.valueOf(code.getParameterValue());
        }
        // The display is refreshed even without a saved code, so the default of 2 is shown.
        offsetView.setText(Integer.toString(base));
    }

    @Override
    public SuperFragment newInstance() {
        return new NumeralCodeDecryptFragment();
    }
}
