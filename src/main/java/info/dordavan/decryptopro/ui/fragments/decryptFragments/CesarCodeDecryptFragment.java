/*
 * Lets the user pick an integer offset with plus and minus buttons and hands it as the only
 * argument for decryption. The layout is inflated in onCreateView. Then onActivityCreated loads
 * the offset stored in the code with this fragment's id, and addArguments packs whatever value is
 * held when it is called.
 */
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
 * Fragment of the component responsible for decryption
 * for all the Cesar codes.
 */
public class CesarCodeDecryptFragment extends DecryptFragment {

    /**
     * Stays 0 until onActivityCreated reads the code's parameter.
     */
    private int offset;
    private TextView offsetView;
    private Button incButton;
    private Button decButton;

    public CesarCodeDecryptFragment() {
        // required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_number_argument_code, container, false);

        initialize();

        incButton = (Button) rootView.findViewById(R.id.plus_button);
        decButton = (Button) rootView.findViewById(R.id.minus_button);

        offsetView = (TextView) rootView.findViewById(R.id.offset_view);

        offsetView.setText(Integer.toString(offset));

        incButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons keep the offset within -25 to 25, one step per tap; a stored value
                // outside that range can only move back toward it.
                if (offset < 25) {
                    offset++;
                    offsetView.setText(Integer.toString(offset));
                }
            }
        });

        decButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (offset > -25) {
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

        // controllerManager and id come from the parent fragment; this runs after onCreateView, so
        // offsetView already exists here.
        Code code = controllerManager.getCode((int) id);

        if (code != null) {
            // The parameter must be an integer string, since Integer.valueOf throws
            // NumberFormatException otherwise.
            this.offset = Integer.valueOf(code.getParameterValue());
        }

        offsetView.setText(Integer.toString(offset));
    }

    /**
     * Method that create a new fragment.
     *
     * @return The new fragment.
     */
    @Override
    public SuperFragment newInstance() {
        return new CesarCodeDecryptFragment();
    }

    /**
     * Method that prepares the arguments for the decryption.
     * In this case, it is the integer offset value on the view.
     */
    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        // Boxed to an Integer as the list's only element.
        arguments.add(offset);
    }

}
