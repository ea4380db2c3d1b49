/*
 * Collects an integer shift for a rotation cipher from a text field. The field is prefilled from
 * the stored code for id, or with 0 when there is none. addArguments parses the field each time it
 * is called, so the text present at that moment is what counts.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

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

public class RotationCodeEncryptFragment extends EncryptFragment {

    EditText shiftText;

    /**
     * Only the value first written into the field. addArguments reads the field, not this
     * variable.
     */
    int shift = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_rotation_code, container, false);
        initialize();
        shiftText = (EditText) rootView.findViewById(R.id.a_edit_text);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Code code = controllerManager.getCode((int) id);
        if (code != null) {
            // The stored parameter is parsed as an int; non-numeric text would throw
            // NumberFormatException here.
            shift = Integer.valueOf(code.getParameterValue());
        }
        shiftText.setText(Integer.toString(shift));
    }

    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        try {

            arguments.add(Integer.valueOf(shiftText.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_key), Toast.LENGTH_SHORT).show();
            arguments = new ArrayList<>();
            arguments.add(-1);
        }
    }

    @Override
    public SuperFragment newInstance() {
        return new RotationCodeEncryptFragment();
    }

}
