/*
 * Builds the charset conversion screen with two spinners, a source and a target, both listing
 * CharsetCode.CHARSETSTRINGS. A stored code can preselect both once the activity is ready.
 * addArguments then passes the two selected positions, source first.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.CharsetCode;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment of the component responsible for encryption
 * for all the Charset codes.
 */
public class CharsetCodeEncryptFragment extends EncryptFragment {

    private Spinner fromSpinner;
    private Spinner toSpinner;

    /**
     * Positions in CHARSETSTRINGS; both default to 0, the first entry of each spinner.
     */
    private int from = 0;
    private int to = 0;

    public CharsetCodeEncryptFragment() {
        // required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_charset, container, false);

        initialize();

        fromSpinner = (Spinner) rootView.findViewById(R.id.from_spinner);
        toSpinner = (Spinner) rootView.findViewById(R.id.to_spinner);

        // Each spinner gets its own adapter over the same names, so both lists show the same
        // entries in the same order.
        ArrayAdapter<String> fromAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_view, Arrays.asList(CharsetCode.CHARSETSTRINGS));

        fromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fromSpinner.setAdapter(fromAdapter);

        ArrayAdapter<String> toAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_view,
                Arrays.asList(CharsetCode.CHARSETSTRINGS));

        toAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toSpinner.setAdapter(toAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Code code = controllerManager.getCode((int) id);

        if (code != null) {
            // The stored parameter holds two integers joined by " - "; for "2 - 5", the split
            // gives from 2 and to 5.
            String[] values = code.getParameterValue().split(" - ");
            this.from = Integer.valueOf(values[0]);
            this.to = Integer.valueOf(values[1]);
        }

        // Runs after the adapters were set in onCreateView, so the indices select from the loaded
        // lists.
        fromSpinner.setSelection(from);
        toSpinner.setSelection(to);
    }

    /**
     * Method that prepares the arguments for the encryption.
     * In this case, it will store the two integer that are
     * the positions of the selected charsets in the two
     * spinners.
     */
    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        // Reads the live spinner positions rather than the from and to fields, so choices the user
        // made after loading are included.
        arguments.add(fromSpinner.getSelectedItemPosition());
        arguments.add(toSpinner.getSelectedItemPosition());
    }

    /**
     * Method that create a new fragment.
     *
     * @return The new fragment.
     */
    @Override
    public SuperFragment newInstance() {
        return new CharsetCodeEncryptFragment();
    }

}
