/*
 * Offers one on/off switch, labelled with the reverse_words string, as the parameter of a reverse
 * cipher. onActivityCreated sets the switch from the stored code for id, or off when there is
 * none. addArguments passes the switch state as a Boolean.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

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

public class ReverseCodeEncryptFragment extends EncryptFragment {

    private Switch switchButton;
    private TextView keyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_boolean_argument, container, false);
        initialize();
        switchButton = (Switch) rootView.findViewById(R.id.switch_button);
        keyView = (TextView) rootView.findViewById(R.id.key_text);
        keyView.setText(getResources().getString(R.string.reverse_words));
        return rootView;
    }

    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        // The checked state at call time, boxed as a Boolean, is the only argument.
        arguments.add(switchButton.isChecked());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Code code = controllerManager.getCode((int) id);
        boolean switchValue = false;
        if (code != null) {
            // Boolean.valueOf gives true only for the text "true" in any case. Any other stored
            // value, including null, leaves the switch off.
            switchValue = Boolean.valueOf(code.getParameterValue());
        }
        switchButton.setChecked(switchValue);
    }

    @Override
    public SuperFragment newInstance() {
        return new ReverseCodeEncryptFragment();
    }

}
