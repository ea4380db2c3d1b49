/*
 * Hash encryption screen whose four checkboxes behave as a single choice. Checking one records its
 * index in algo and unchecks the other three. Unchecking the selected box checks it again, so a
 * selection always remains. addArguments passes that index as the only argument to the shared
 * encode flow in EncryptFragment.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;

/**
 * Fragment to encrypt a message into Hash Code
 */

public class HashCodeEncryptFragment extends EncryptFragment {

    private CheckBox MD5Box;
    private CheckBox SHA1Box;
    private CheckBox SHA256Box;
    private CheckBox WhirlpoolBox;
    /**
     * Index of the chosen hash: 0 for the MD5 box, 1 for SHA1, 2 for SHA256 and 3 for Whirlpool;
     * it starts at 0.
     */
    private int algo=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hash_encrypt, container, false);
        MD5Box = (CheckBox)rootView.findViewById(R.id.md5_box);
        SHA1Box=(CheckBox)rootView.findViewById(R.id.sha1_box);
        SHA256Box=(CheckBox)rootView.findViewById(R.id.sha256_box);
        WhirlpoolBox = (CheckBox)rootView.findViewById(R.id.whirlpool_box);
        // By the time the click listener runs the box has already toggled, so isChecked reports
        // the new state; the else branch undoes a click that would leave this box unchecked.
        MD5Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    algo=0;
                    SHA1Box.setChecked(false);
                    SHA256Box.setChecked(false);
                    WhirlpoolBox.setChecked(false);
                }
                else{
                    MD5Box.setChecked(true);
                }
            }
        });
        SHA1Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    algo=1;
                    MD5Box.setChecked(false);
                    SHA256Box.setChecked(false);
                    WhirlpoolBox.setChecked(false);
                }
                else{
                    SHA1Box.setChecked(true);
                }
            }
        });
        SHA256Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    algo=2;
                    MD5Box.setChecked(false);
                    SHA1Box.setChecked(false);
                    WhirlpoolBox.setChecked(false);
                }
                else{
                    SHA256Box.setChecked(true);
                }
            }
        });
        WhirlpoolBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    algo=3;
                    MD5Box.setChecked(false);
                    SHA1Box.setChecked(false);
                    SHA256Box.setChecked(false);
                }
                else{
                    WhirlpoolBox.setChecked(true);
                }
            }
        });
        // initialize comes after rootView is inflated because it looks up the shared views through
        // it.
        initialize();
        return rootView;
    }


    @Override
    protected void addArguments() {
        // A new one-element list each time, for example [2] when the SHA256 box is selected.
        arguments = new ArrayList<>();
        arguments.add(algo);
    }
    @Override
    public SuperFragment newInstance() {
        return new HashCodeEncryptFragment();
    }
}
