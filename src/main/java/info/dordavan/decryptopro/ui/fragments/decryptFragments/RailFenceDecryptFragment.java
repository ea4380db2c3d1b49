/*
 * Lets the user pick the rail count for rail fence decryption with plus and minus buttons, and
 * passes it on as the single argument. The count, held in offset, starts at 1. It is preloaded
 * from a stored code's parameter once the activity exists, and any edit of the message resets it
 * to 1, since its upper bound is the message length.
 */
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
 * Fragment in order to decrypt a message with Rail Fence code
 */
public class RailFenceDecryptFragment extends DecryptFragment {

    private Button incButton, decButton;
    /**
     * Rail count shown in offsetView; the buttons keep it between 1 and the message length.
     */
    private int offset = 1;
    private TextView offsetView;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_number_argument_code, container, false);
        initialize();
        incButton = (Button) rootView.findViewById(R.id.plus_button);
        decButton = (Button) rootView.findViewById(R.id.minus_button);
        offsetView = (TextView) rootView.findViewById(R.id.offset_view);

        //Set listener on message to reset offset (depends of message length)
        messageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit resets the count to 1, because the old count may exceed the new length.
                offset = 1;
                offsetView.setText(Integer.toString(offset));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //Set listener on button to increase the offset
        incButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments while the count is below the length. For the five-character message
                // HELLO the count can reach 5, and a further press does nothing.
                if (offset < messageView.getText().toString().length()) {
                    offset++;
                    offsetView.setText(Integer.toString(offset));
                } else if (offset > messageView.getText().toString().length()) {
                    offset = 1;
                    offsetView.setText(Integer.toString(offset));
                }
            }
        });

        //Set listener on button to decrease the offset
        decButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower bound is 1, where minus does nothing.
                if (offset > 1) {
                    offset--;
                    offsetView.setText(Integer.toString(offset));
                }
            }
        });

        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so offsetView is already bound. The stored parameter must be a
        // decimal integer string, or Integer.valueOf throws NumberFormatException.
        Code code = controllerManager.getCode((int) id);
        if (code != null) {
            offset = Integer.valueOf(code.getParameterValue());
        }
        offsetView.setText(Integer.toString(offset));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SuperFragment newInstance() {
        return new RailFenceDecryptFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        arguments.add(offset);
    }
}
