/*
 * Lets the user pick a file and hands its path back to the previous screen under the "filePath"
 * key through back.
 */
package info.dordavan.decryptopro.ui.fragments.fileExplorerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.utils.FileItem;

public class LoadFileFragment extends FilesExplorerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_files_list, container, false);

        initialize(rootView);
        return rootView;
    }

    @Override
    protected boolean onFileClick(FileItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", item.getPath());
        // Returning true keeps the row highlighted while this screen is left; folder rows never
        // reach here, so only file paths are returned.
        back(bundle);
        return true;
    }

    @Override
    public SuperFragment newInstance() {
        return new LoadFileFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }
}
