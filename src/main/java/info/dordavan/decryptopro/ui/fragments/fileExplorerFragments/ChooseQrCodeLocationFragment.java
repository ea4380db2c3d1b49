/*
 * Lets the user browse to a folder and save the QR code image held by QrCodeGeneratorTool there.
 * Folder navigation comes from the base explorer, which keeps the shown path in title; tapping a
 * file only copies its name into the name box. The save button rejects an empty name. writeFile
 * then builds the path and asks the tool to save, returning to the QR code screen on success.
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
import info.dordavan.decryptopro.controller.tools.QrCodeGeneratorTool;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.QrCodeFragment;
import info.dordavan.decryptopro.ui.utils.FileItem;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class ChooseQrCodeLocationFragment extends FilesExplorerFragment {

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
        // A missing cipher for this id aborts the save and returns to the menu instead of the QR
        // code screen.
        Code code = controllerManager.getCode((int)id);

        if (code == null)
        {
            Toast.makeText(getActivity(), "Writing in file error", Toast.LENGTH_SHORT).show();
            replaceMainFragment(0, new MenuFragment(), MainActivity.TRANSITION_BACK);
        }
        else
        {
            String fileLocation;

            // A name without a dot gets ".png". In "/sdcard/Pictures", "qr" becomes
            // "/sdcard/Pictures/qr.png", while "qr.jpg" is kept unchanged, extension included.
            if (fileNameEditText.getText().toString().contains("."))
                fileLocation = title + "/" + fileNameEditText.getText().toString();
            else
                fileLocation = title + "/" + fileNameEditText.getText().toString() + ".png";

            if (QrCodeGeneratorTool.save(fileLocation)) {

                Toast.makeText(getActivity(), getString(R.string.qr_code_saved), Toast.LENGTH_SHORT).show();
                replaceMainFragment(0, new QrCodeFragment(), MainActivity.TRANSITION_BACK);
            }
            else
            {
                // On failure the user stays here to retry with another name or folder.
                Toast.makeText(getActivity(), getString(R.string.qr_code_write_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected boolean onFileClick(FileItem item) {
        // Fills the name box with the tapped file's name; returning false clears the row highlight
        // and leaves this screen up.
        fileNameEditText.setText(item.getName());
        return false;
    }

    @Override
    public SuperFragment newInstance() {
        return new ChooseQrCodeLocationFragment();
    }

    @Override
    public int getAssociatedItem() { return 0; }
}
