/*
 * Offers one on/off option, labelled with the reverse-words string, for reverse-code decryption.
 * The switch starts from a stored code's parameter when one exists, and its state is sent as the
 * single Boolean argument.
 */
package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;

/**
 * Fragment in order to decrypt a message with Reverse code
 */
public class ReverseCodeDecryptFragment extends DecryptFragment {

    private Switch switchButton;
    private TextView keyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decrypt_boolean_argument, container, false);
        initialize();

        switchButton = (Switch) rootView.findViewById(R.id.switch_button);
        keyView = (TextView) rootView.findViewById(R.id.key_text);
        // The shared boolean layout gets its label here.
        keyView.setText(getResources().getString(R.string.reverse_words));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Code code = controllerManager.getCode((int) id);
        boolean switchValue = false;
        if (code != null) {
            // Boolean.valueOf yields true only for the text true in any letter case; any other
            // value, including null, leaves the switch off.
            switchValue = Boolean.valueOf(code.getParameterValue());
        }
        switchButton.setChecked(switchValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        // Reads the switch at the moment the arguments are built, so later toggles are picked up.
        arguments.add(switchButton.isChecked());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SuperFragment newInstance() {
        return new ReverseCodeDecryptFragment();
    }
}
