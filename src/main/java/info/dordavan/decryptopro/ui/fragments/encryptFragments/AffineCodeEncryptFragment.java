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

/**
 * Fragment of the component responsible for encryption
 * for all the Affine codes.
 */
public class AffineCodeEncryptFragment extends EncryptFragment{

    EditText aText;
    EditText bText;

    /**
     * Both default to 0, which the fields show when no stored code is found.
     */
    int a = 0;
    int b = 0;

    public AffineCodeEncryptFragment() {
        // required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_encrypt_affine_code, container,
        false);

        initialize();

        aText = (EditText) rootView.findViewById(R.id.a_edit_text);
        bText = (EditText) rootView.findViewById(R.id.b_edit_text);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Code code = controllerManager.getCode((int) id);

        if (code != null) {
            // The stored parameter holds both values as "a - b". For "5 - 8" this gives a = 5 and
            // b = 8.
            String[] values = code.getParameterValue().split(" - ");
            this.a = Integer.valueOf(values[0]);
            this.b = Integer.valueOf(values[1]);
        }

        aText.setText(Integer.toString(a));
        bText.setText(Integer.toString(b));
    }
    /**
     * Method that prepares the arguments for the encryption.
     * In this case, it is a couple of integer containing all
     * the valid values taking them from the views.
     */
    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        // If either field is empty or not an integer, a toast is shown and the arguments become -1
        // and -1.
        try {
            arguments.add(Integer.valueOf(aText.getText().toString()));
            arguments.add(Integer.valueOf(bText.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_key),
            Toast.LENGTH_SHORT).show();
            // The first value may already be in the list when the second fails, so the list is
            // rebuilt to hold exactly two entries.
            arguments = new ArrayList<>();
            arguments.add(-1);
            arguments.add(-1);
        }
    }

    /**
     * Method that create a new fragment.
     *
     * @return The new fragment.
     */
    @Override
    public SuperFragment newInstance() {
        return new AffineCodeEncryptFragment();
    }

}
