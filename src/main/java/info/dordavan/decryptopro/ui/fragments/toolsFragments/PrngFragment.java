/*
 * Shows one pseudo-random integer per button press from java.util.Random. The generator is seeded
 * with the number typed in the field, or left unseeded when the field is empty.
 */
package info.dordavan.decryptopro.ui.fragments.toolsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.Random;

/**
 * Fragment used to create random numbers from a seed
 */
public class PrngFragment extends SuperFragment {
    private TextView textView;
    private EditText seedView;
    private Button generateButton;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        id = getArguments().getLong("ID");

        final View rootView = inflater.inflate(R.layout.fragment_prng, container, false);

        seedView = (EditText) rootView.findViewById(R.id.prng_edit_text);
        generateButton = (Button) rootView.findViewById(R.id.prng_button);
        textView = (TextView) rootView.findViewById(R.id.number_view);

        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty field gives an unseeded Random, so each press shows a different
                    // value.
                    if (seedView.getText().toString().equals("")) {
                        Random r = new Random();
                        // nextInt(bound) excludes the bound, so results run from 0 to 2147483645.
                        textView.setText(String.valueOf(r.nextInt(Integer.MAX_VALUE - 1)));
                    } else {
                        // Integer.valueOf accepts only decimal int text. Input such as "abc" or
                        // "3000000000" throws NumberFormatException, which is caught below, and
                        // the previous number stays on screen.
                        int seed = Integer.valueOf(seedView.getText().toString());
                        // Random with a fixed seed repeats its sequence, so pressing twice with
                        // seed 42 shows the same number both times.
                        Random r = new Random(seed);
                        textView.setText(String.valueOf(r.nextInt(Integer.MAX_VALUE - 1)));
                    }
                } catch (Exception e) {
                    // Any failure only prints a stack trace, and the user sees no message.
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.prng);
    }

    @Override
    public SuperFragment newInstance() {
        return new PrngFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }
}
