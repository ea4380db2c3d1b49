/*
 * Lets the user browse to a folder and save the current cipher's decrypted message there as a text
 * file. The base explorer keeps the shown folder path in title, and tapping a file only copies its
 * name into the name box. The save button rejects an empty name. writeFile then joins title and
 * the name, writes the text through FileHelper and returns to the menu on success.
 */
package info.dordavan.decryptopro.ui.fragments.fileExplorerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.utils.FileHelper;
import info.dordavan.decryptopro.ui.utils.FileItem;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class ChooseFileLocationFragment extends FilesExplorerFragment {

    private Button saveButton;
    private EditText fileNameEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_files_location, container, false);

        saveButton = (Button)rootView.findViewById(R.id.save_button);
        fileNameEditText = (EditText)rootView.findViewById(R.id.file_name_edit_text);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileNameEditText.getText().toString().isEmpty())
                    Toast.makeText(getActivity(), getString(R.string.empty_file_name), Toast.LENGTH_SHORT).show();
                else
                    writeFile();
            }
        });

        initialize(rootView);
        return rootView;
    }

    public void writeFile()
    {
        // With no cipher for this id there is nothing to write, so the user is sent back to the
        // menu.
        Code code = controllerManager.getCode((int)id);

        if (code == null)
        {
            Toast.makeText(getActivity(), "Writing in file error", Toast.LENGTH_SHORT).show();
            replaceMainFragment(0, new MenuFragment(), MainActivity.TRANSITION_BACK);
        }
        else
        {
            String fileLocation;

            // A name without a dot gets ".txt". With title "/sdcard/Download", "notes" becomes
            // "/sdcard/Download/notes.txt", while "notes.csv" is kept as typed.
            if (fileNameEditText.getText().toString().contains("."))
                fileLocation = title + "/" + fileNameEditText.getText().toString();
            else
                fileLocation = title + "/" + fileNameEditText.getText().toString() + ".txt";

            // On a failed write the screen stays open, so the user can try another name or folder.
            if (!FileHelper.writeFile(fileLocation, code.getDecryptedMessage().toString()))
                Toast.makeText(getActivity(), "Writing in file error", Toast.LENGTH_SHORT).show();
            else
            {
                Toast.makeText(getActivity(), getString(R.string.file_created), Toast.LENGTH_SHORT).show();
                replaceMainFragment(0, new MenuFragment(), MainActivity.TRANSITION_BACK);
            }
        }
    }

    @Override
    protected boolean onFileClick(FileItem item) {
        // Copies the tapped file's name, so saving would target that file; returning false lets
        // the base class clear the highlight and keeps this screen open.
        fileNameEditText.setText(item.getName());
        return false;
    }

    @Override
    public SuperFragment newInstance() {
        return new ChooseFileLocationFragment();
    }

    @Override
    public int getAssociatedItem() { return 0; }
}
