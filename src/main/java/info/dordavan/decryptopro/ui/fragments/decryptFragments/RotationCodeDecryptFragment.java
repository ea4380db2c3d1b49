/*
 * Reads an integer shift for rotation-code decryption from a text field. The field is prefilled
 * with a stored code's parameter, or with 0 when none exists. Its text is parsed only when the
 * arguments are built; text that cannot be parsed shows a toast and sends -1 instead.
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

/**
 * Fragment in order to decrypt a message with Rotation code
 */
public class RotationCodeDecryptFragment extends DecryptFragment {

    EditText shiftText;
    /**
     * Used only to prefill the field; addArguments reads the text, not this value.
     */
    int shift = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_rotation_code, container, false);
        initialize();
        shiftText = (EditText) rootView.findViewById(R.id.a_edit_text);
        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Code code = controllerManager.getCode((int) id);
        if (code != null) {
            shift = Integer.valueOf(code.getParameterValue());
        }
        shiftText.setText(Integer.toString(shift));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        try {
            // Integer.valueOf accepts a leading sign, so -3 passes as -3, while empty text or
            // letters throw NumberFormatException.
            arguments.add(Integer.valueOf(shiftText.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_key), Toast.LENGTH_SHORT).show();
            arguments = new ArrayList<>();
            // The list then holds -1 rather than a parsed shift.
            arguments.add(-1);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SuperFragment newInstance() {
        return new RotationCodeDecryptFragment();
    }
}
