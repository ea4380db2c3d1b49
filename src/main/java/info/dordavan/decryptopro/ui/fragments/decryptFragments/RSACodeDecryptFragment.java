/*
 * Sets up the RSA decryption screen and decides where the key bytes come from, based on the
 * fragment's arguments bundle. A "filePath" entry is read as raw key bytes. A "folderPath" entry
 * opens a key-size dialog that generates a fresh RSA pair, keeps the encoded private key and
 * writes both halves into that folder. With neither entry, the user sees buttons that open the
 * file or folder explorer. The key field is shared state: onCreateView or a dialog callback fills
 * it, and addArguments later passes it on as the only argument.
 */
package info.dordavan.decryptopro.ui.fragments.decryptFragments;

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

/**
 * Fragment in order to decrypt a message with RSA code
 */
public class RSACodeDecryptFragment extends DecryptFragment {

    private Button loadKeyButton, generateKeyButton;
    /**
     * Encoded key bytes handed to addArguments; null until a file is read or a key pair is
     * generated.
     */
    private byte key[];
    private LinearLayout keyLayout;
    private FrameLayout buttonLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rsa_decrypt, container, false);
        initialize();
        loadKeyButton = (Button) rootView.findViewById(R.id.load_key_button);
        generateKeyButton = (Button) rootView.findViewById(R.id.generate_keys_button);
        keyLayout = (LinearLayout) rootView.findViewById(R.id.key_layout);
        buttonLayout = (FrameLayout) rootView.findViewById(R.id.button_layout);

        // The bundle is used without a null check, so this fragment must be created with
        // arguments. Either path entry shows the button layout and hides the key picker.
        if (getArguments().containsKey("filePath") || getArguments().containsKey("folderPath")) {
            buttonLayout.setVisibility(View.VISIBLE);
            keyLayout.setVisibility(View.GONE);
            // If both entries are present, the file path wins and no keys are generated.
            if (getArguments().containsKey("filePath")) {
                String path = getArguments().getString("filePath");
                key = FileHelper.getBytesFromFile(path);
                // A null result means the file could not be read, so the picker layout comes back
                // and the user can choose another source.
                if (key == null) {
                    Toast.makeText(getActivity(), "Cannot read file " + path, Toast.LENGTH_SHORT).show();
                    buttonLayout.setVisibility(View.GONE);
                    keyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                final String folder = getArguments().getString("folderPath");
                // The dialog does not block, so key is still unset when onCreateView returns; it
                // is filled only once a size button is pressed.
                launchKeyDialog(folder);
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
            keyLayout.setVisibility(View.VISIBLE);
        }

        // Loading a key and generating keys both hand control to an explorer fragment rather than
        // acting here.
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
     * Launch a dialog containing key size selection
     * @param folder containing the generate keys
     */
    private void launchKeyDialog(final String folder) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.alert_dialog_layout, null);
        alertDialogBuilder.setView(view);
        TextView text = (TextView) view.findViewById(R.id.text_view_alert_dialog);
        text.setText(getResources().getString(R.string.choose_key_size));
        // The button slots map to sizes: negative is 2048, neutral is 1024 and positive is 4096
        // bits. All three callbacks run the same generate, keep and write steps.
        alertDialogBuilder.setNegativeButton("2048", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int ID) {
                KeyPair keyPair = generateKeys(2048);
                if (keyPair == null) {
                    Toast.makeText(getActivity(), "Cannot generate keys", Toast.LENGTH_SHORT).show();
                } else {
                    // The private key is kept before any file is written, so a failed write still
                    // leaves a key for addArguments.
                    key = keyPair.getPrivate().getEncoded();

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
                    key = keyPair.getPrivate().getEncoded();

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
                    key = keyPair.getPrivate().getEncoded();

                    writeKeysInFiles(keyPair, folder);
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Open the file explorer to pick the key file
     */
    private void loadKey() {
        replaceMainFragment(0, new LoadFileFragment(), MainActivity.TRANSITION_START);
    }

    /**
     * Open the folder explorer to pick the path of generated files
     */
    private void chooseFilesLocation() {
        replaceMainFragment(0, new LoadFolderFragment(), MainActivity.TRANSITION_START);
    }

    /**
     * Save generated keys in files with no overriding the existing files
     * @param keyPair pair of key to save
     * @param folder directory to write the keys inside
     */
    private void writeKeysInFiles(KeyPair keyPair, String folder) {
        //Writing public key
        String finalPath = folder + "/publicKey.key";
        // Suffix counter for a free file name. If publicKey.key and publicKey1.key both exist, the
        // loop moves to publicKey1.key and then to publicKey2.key, and writes there.
        int n = 1;
        //avoid override existing files
        while (FileHelper.fileExist(finalPath)) {
            finalPath = folder + "/publicKey" + n + ".key";
            n++;
        }
        // The private key is written only after the public key write succeeds. The two names are
        // numbered separately, so their suffixes can differ.
        if (!FileHelper.writeFile(finalPath, keyPair.getPublic().getEncoded())) {
            Toast.makeText(getActivity(), "Cannot write keys in file", Toast.LENGTH_SHORT).show();
        } else {
            //Writing private key
            finalPath = folder + "/privateKey.key";
            // The counter restarts, so the search for a private key name begins again at
            // privateKey1.key.
            n = 1;
            while (FileHelper.fileExist(finalPath)) {
                finalPath = folder + "/privateKey" + n + ".key";
                n++;
            }
            if (!FileHelper.writeFile(finalPath, keyPair.getPrivate().getEncoded())) {
                Toast.makeText(getActivity(), "Cannot write private fey in file", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.key_generated), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates a pair of RSA generated keys
     * @param size of the key to generate
     * @return the keyPair
     */
    private KeyPair generateKeys(int size) {
        KeyPairGenerator keyGen;
        KeyPair pair = null;
        try {
            // Returns null when no RSA provider is available, and every caller here checks for
            // that. The size is the modulus length in bits.
            keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(size);
            pair = keyGen.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return pair;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addArguments() {
        arguments = new ArrayList<>();
        // Single-element list holding the key bytes, which are still null if no source succeeded.
        arguments.add(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SuperFragment newInstance() {
        return new RSACodeDecryptFragment();
    }
}
