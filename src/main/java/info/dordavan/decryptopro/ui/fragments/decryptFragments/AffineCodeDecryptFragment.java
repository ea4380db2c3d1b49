/*
 * Screen for entering the two integers used by the affine code. onCreateView inflates the layout
 * and finds the two fields. onActivityCreated then fills them from the stored code's parameter
 * text, or with 0 and 0 when no code is stored. addArguments parses both fields into the inherited
 * arguments list and falls back to -1 values on bad input.
 */
package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;

public class AffineCodeDecryptFragment extends DecryptFragment {

    /**
     * Default to 0 so the fields show "0" when no stored code exists.
     */
    int multiplier = 0, shift = 0;
    EditText aText, bText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_affine_code, container, false);

        initialize();

        aText = (EditText) rootView.findViewById(R.id.a_edit_text);
        bText = (EditText) rootView.findViewById(R.id.b_edit_text);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Code currentCode = controllerManager.getCode((int) id);
        if (null != currentCode) {
            // The parameter text must hold both numbers joined by " - ", e.g. "5 - 8" gives
            // multiplier 5 and shift 8. Text without the separator throws when params[1] is read,
            // and non-numeric parts throw NumberFormatException, which is not caught here.
            String[] params = currentCode.getParameterValue().split(" - ");
            multiplier = Integer.valueOf(params[0]);
            shift = Integer.valueOf(params[1]);
        }

        aText.setText(Integer.toString(multiplier));
        bText.setText(Integer.toString(shift));

    }

    @Override
    protected void addArguments() {
        arguments = new ArrayList<Object>();
        try {
            // Multiplier first, shift second; empty or non-integer text throws and jumps to the
            // catch.
            arguments.add(Integer.valueOf(aText.getText().toString()));
            arguments.add(Integer.valueOf(bText.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_key), Toast.LENGTH_SHORT).show();
            // The list is rebuilt so a partially filled one is discarded, e.g. a "3" with b "x"
            // yields [-1, -1] rather than [3].
            arguments = new ArrayList<Object>();
            arguments.add(-1);
            arguments.add(-1);
        }
    }

    @Override
    public SuperFragment newInstance() {
        // Returns a new, separate instance.
        return new AffineCodeDecryptFragment();
    }
}
