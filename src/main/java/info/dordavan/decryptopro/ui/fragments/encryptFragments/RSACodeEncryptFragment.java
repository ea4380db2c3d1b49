/*
 * Lets the user choose the RSA public key to encrypt with, either by loading a key file or by
 * generating a new key pair into a chosen folder. onCreateView picks the path from the fragment
 * arguments. With neither filePath nor folderPath it shows the load and generate buttons. With
 * filePath it reads the file's bytes as the key. With folderPath it asks for a key size, then
 * generates a pair and saves both halves there. Whichever path succeeds leaves the encoded public
 * key in key, and addArguments puts it into arguments as the only element.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.LoadFileFragment;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.LoadFolderFragment;
import info.dordavan.decryptopro.ui.utils.FileHelper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class RSACodeEncryptFragment extends EncryptFragment {

    private Button loadKeyButton;
    private Button generateKeyButton;
    private LinearLayout keyLayout;
    private FrameLayout buttonLayout;
    /**
     * Encoded public key bytes. It is null until a key file is read or a pair is generated, and
     * addArguments adds it as it is at call time.
     */
    private byte[] key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rsa_encrypt, container, false);
        initialize();
        loadKeyButton = (Button) rootView.findViewById(R.id.load_key_button);
        generateKeyButton = (Button) rootView.findViewById(R.id.generate_keys_button);
        keyLayout = (LinearLayout) rootView.findViewById(R.id.key_layout);
        buttonLayout = (FrameLayout) rootView.findViewById(R.id.button_layout);

        // Neither argument present: key_layout is shown and button_layout hidden. Either argument
        // swaps the two, and a failed file read below falls back to this same state.
        if (!getArguments().containsKey("filePath") && !getArguments().containsKey("folderPath")) {
            buttonLayout.setVisibility(View.GONE);
            keyLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            keyLayout.setVisibility(View.GONE);
            if (getArguments().containsKey("filePath")) {
                String path = getArguments().getString("filePath");
                key = FileHelper.getBytesFromFile(path);
                // A null result means the file could not be read. After the toast the view returns
                // to the no-path state, and key stays null.
                if (key == null) {
                    Toast.makeText(getActivity(), "Cannot read file " + path, Toast.LENGTH_SHORT).show();
                    buttonLayout.setVisibility(View.GONE);
                    keyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A folder path opens the key size dialog at once. key is set only when a size
                // button is pressed, so dismissing the dialog leaves key unchanged.
                final String folder = getArguments().getString("folderPath");
                launchKeyDialog(folder);
            }
        }

        loadKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadKey();
            }
        });

        generateKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFilesLocation();
            }
        });
        return rootView;
    }

    /**
     * The dialog's three buttons choose the RSA modulus size: negative gives 2048 bits, neutral
     * 1024 and positive 4096. Each handler stores the encoded public key in key before writing the
     * files, so key is set even if saving then fails.
     */
    private void launchKeyDialog(final String folder) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        alertDialogBuilder.setView(layout);
        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_key_size));
        alertDialogBuilder.setNegativeButton("2048", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                KeyPair keyPair = generateKeys(2048);
                if (keyPair == null) {
                    Toast.makeText(getActivity(), "Cannot generate keys", Toast.LENGTH_SHORT).show();
                } else {
                    key = keyPair.getPublic().getEncoded();
                    writeKeysInFiles(keyPair, folder);
                }
            }
        });

        alertDialogBuilder.setNeutralButton("1024", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                KeyPair keyPair = generateKeys(1024);
                if (keyPair == null) {
                    Toast.makeText(getActivity(), "Cannot generate keys", Toast.LENGTH_SHORT).show();
                } else {
                    key = keyPair.getPublic().getEncoded();
                    writeKeysInFiles(keyPair, folder);
                }
            }
        });

        alertDialogBuilder.setPositiveButton("4096", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                KeyPair keyPair = generateKeys(4096);
                if (keyPair == null) {
                    Toast.makeText(getActivity(), "Cannot generate keys", Toast.LENGTH_SHORT).show();
                } else {
                    key = keyPair.getPublic().getEncoded();
                    writeKeysInFiles(keyPair, folder);
                }
            }
        });

        // Showing Alert Message
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Replaces the main fragment with a file browser for picking an existing key file.
     */
    private void loadKey() {
        replaceMainFragment(0L, new LoadFileFragment(), MainActivity.TRANSITION_START);
    }

    /**
     * Replaces the main fragment with a folder browser for choosing where generated keys go.
     */
    private void chooseFilesLocation() {
        replaceMainFragment(0L, new LoadFolderFragment(), MainActivity.TRANSITION_START);
    }

    /**
     * Writes the public key, then the private key, each to the first unused name in folder. The
     * search tries the bare name first, then appends 1, 2 and so on. For example, if publicKey and
     * publicKey1 exist, n reaches 2 and the file is publicKey2. The two searches count separately,
     * so the two files can get different suffixes. The private key is written only if the public
     * key write succeeded, and each failure has its own toast.
     */
    private void writeKeysInFiles(KeyPair keyPair, String folder) {
        String finalPath = folder + "/publicKey";
        int n = 1;
        while(FileHelper.fileExist(finalPath)) {
            finalPath = folder + "/publicKey" + n;
            n++;
        }
        if(!FileHelper.writeFile(finalPath, keyPair.getPublic().getEncoded())) {
            Toast.makeText(getActivity(), "Cannot write keys in file", Toast.LENGTH_SHORT).show();
        } else {
            finalPath = folder + "/privateKey";
            n = 1;
            while(FileHelper.fileExist(finalPath)) {
                finalPath = folder + "/privateKey" + n;
                n++;
            }
            if(!FileHelper.writeFile(finalPath, keyPair.getPrivate().getEncoded())) {
                Toast.makeText(getActivity(), "Cannot write private fey in file", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.key_generated), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a fresh RSA pair of keySize bits, or null when no RSA provider is available. Every
     * caller checks for null and shows a toast.
     */
    private KeyPair generateKeys(int keySize) {
        KeyPair pair = null;
        KeyPairGenerator kpg;
        try {
            kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(keySize);
            pair = kpg.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return pair;
    }

    @Override
    protected void addArguments() {
        // A new list on each call, so nothing from an earlier call carries over; the key bytes are
        // its sole element.
        arguments = new ArrayList<>();
        arguments.add(key);
    }

    @Override
    public SuperFragment newInstance() {
        return new RSACodeEncryptFragment();
    }

}
