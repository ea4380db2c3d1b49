/*
 * Lets the user set the integer parameter of a rail fence cipher with plus and minus buttons
 * beside the message field. The value lives in offset and is mirrored in offsetView. It starts
 * from the stored code's parameter when a code exists for id, and it is reset to 1 on every edit
 * of the message. addArguments hands offset over as the single argument.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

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

public class RailFenceEncryptFragment extends EncryptFragment {
    private Button incButton;
    private Button decButton;
    private TextView offsetView;
 
    /**
     * The buttons move it only within 1 to the message length. A value loaded in onActivityCreated
     * is taken as stored, without that check.
     */
    private int offset = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_number_argument_code, container, false);

        initialize();
        incButton = (Button) rootView.findViewById(R.id.plus_button);

        decButton = (Button) rootView.findViewById(R.id.minus_button);

        offsetView = (TextView) rootView.findViewById(R.id.offset_view);

        messageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit resets the value, since the buttons' upper bound depends on the message
                // length.
                offset = 1;
                offsetView.setText(Integer.toString(offset));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        incButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments while below the message length. Above the length, for example after
                // loading a large stored value, a press resets it to 1, and at exactly the length
                // nothing happens. With "hello" (length 5), offset 5 stays 5 and offset 7 becomes
                // 1.
                if(offset < messageView.getText().toString().length()) {
                    offset++;
                    offsetView.setText(Integer.toString(offset));
                } else if (offset > messageView.getText().toString().length()) {
                    offset = 1;
                    offsetView.setText(Integer.toString(offset));
                }
            }
        });

        decButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1, so the value never drops below it through this button.
                if (offset > 1) {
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
        Code code = controllerManager.getCode((int) id);
        if (code != null) {
            // The stored parameter is text parsed as an int; non-numeric text would throw
            // NumberFormatException here.
            offset = Integer.valueOf(code.getParameterValue());
        }
        // Runs whether or not a code was found, so a new code shows the default 1.
        offsetView.setText(Integer.toString(offset));
    }

    @Override
    public SuperFragment newInstance() {
        return new RailFenceEncryptFragment();
    }

    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        arguments.add(offset);
    }

}
