package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
 * This Fragment represents ScytaleCode panel allowing the user to enter a text
 * that should be decrypted.
 *
 * Must be called with an argument with an id from the position of the code
 * that should be decrypted in the list of controller/current codes.
 *
 */
public class ScytaleCodeDecryptFragment extends DecryptFragment {

    /**
     * Offset used for decryption. The buttons keep it between 1 and the message length, and any
     * edit to the message sets it back to 1.
     */
    private int offset = 1;

    private TextView offsetView;
    private Button incButton;
    private Button decButton;

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *                 any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's
     *                  UI should be attached to.  The fragment should not add
     *                  the view itself, but this can be used to generate the
     *                  LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return View, that was inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_number_argument_code, container, false);
        this.initialize();

        incButton = (Button) rootView.findViewById(R.id.plus_button);
        decButton = (Button) rootView.findViewById(R.id.minus_button);
        offsetView = (TextView) rootView.findViewById(R.id.offset_view);

        // Editing the message resets the offset to 1, so a value chosen for a longer text cannot
        // go past the new length.
        messageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                offset = 1;
                offsetView.setText(Integer.toString(offset)); }

            @Override
            public void afterTextChanged(Editable s) { }
        });


        incButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upper bound is the message length. When the offset equals the length, the
                // press does nothing. When it is above the length (for example with an empty text,
                // length 0), it falls back to 1.
                if( offset < messageView.getText().toString().length() ) {
                    offset++;
                    offsetView.setText(Integer.toString(offset));
                } else if( offset > messageView.getText().toString().length() ){
                    offset = 1;
                    offsetView.setText(Integer.toString(offset));
                }
            }
        });

        decButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower bound is 1, and pressing minus at 1 leaves the offset unchanged.
                if( offset > 1) {
                    offset--;
                    offsetView.setText(Integer.toString(offset));
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the offset of a stored code. Its parameter must be a decimal integer string, or
        // Integer.valueOf throws NumberFormatException. This runs after super.onActivityCreated,
        // so a text-watcher reset during that call cannot replace the stored value.
        Code code = controllerManager.getCode((int)id);
        if(code != null)
            offset = Integer.valueOf(code.getParameterValue());

        offsetView.setText(Integer.toString(offset));

    }

    /**
     *  Returning a new Instance of the fragment
     * @return ScytaleCodeDecryptFragment
     */
    @Override
    public SuperFragment newInstance() {
        return new ScytaleCodeDecryptFragment();
    }

    /**
     * Passes the current offset, boxed as an Integer, as the only argument.
     */
    @Override
    protected void addArguments() {
        arguments = new ArrayList<Object>();
        arguments.add(offset);
    }



}
