/*
 * Lets the user pick a file, then opens the chosen cipher's encrypt or decrypt screen with that
 * file's text. The base explorer lists directories and calls onFileClick for files. This class
 * reads the file, looks up the cipher by the inherited id and passes the path and content on in a
 * Bundle. The encrypt argument decides which of the cipher's two screens opens.
 */
package info.dordavan.decryptopro.ui.fragments.fileExplorerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.utils.FileHelper;
import info.dordavan.decryptopro.ui.utils.FileItem;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class ChooseFileFragment extends FilesExplorerFragment {

    /**
     * Copied from the "encrypt" argument when the view is created; true opens the cipher's encrypt
     * screen and false its decrypt screen.
     */
    private boolean encrypt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        encrypt = getArguments().getBoolean("encrypt");

        View rootView = inflater.inflate(R.layout.fragment_files_list, container, false);
        initialize(rootView);
        return rootView;
    }

    @Override
    protected boolean onFileClick(FileItem item) {
        try {
            String fileContent = FileHelper.getStringFromFile(item.getPath());
            // A null result counts as a failed read; returning false makes the base class clear
            // the row highlight.
            if (fileContent == null)
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.upload_failure), Toast.LENGTH_SHORT).show();
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("path", item.getPath());
            bundle.putString("fileContent", fileContent);
            // The id comes from the "ID" argument in initialize and is narrowed to int for the
            // lookup.
            Code code = controllerManager.getCode((int) id);

            if (code == null)
            {
                Toast.makeText(getActivity(), "Unknown cipher", Toast.LENGTH_SHORT).show();
                return false;
            }

            SuperFragment fragment = encrypt ? code.getEncryptFragment() : code.getDecryptFragment();
            replaceMainFragment(id, fragment, MainActivity.TRANSITION_START, bundle);
            return true;
        }
        catch (Exception e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.upload_failure), Toast.LENGTH_SHORT).show();
            return false;
        }
        catch (OutOfMemoryError e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.out_of_memory_error), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public SuperFragment newInstance() {
        return new ChooseFileFragment();
    }

    @Override
    public int getAssociatedItem() {
        // Reads the argument directly rather than the field, so the result does not depend on
        // onCreateView having run.
        return getArguments().getBoolean("encrypt") ? MainActivity.ENCRYPT_FILE_ITEM : MainActivity.DECRYPT_FILE_ITEM;
    }
}
