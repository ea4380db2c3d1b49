/*
 * Lets the user browse to a folder and returns the folder being shown when the load button is
 * pressed. File taps do nothing here; the result comes only from the load button.
 */
package info.dordavan.decryptopro.ui.fragments.fileExplorerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.utils.FileItem;

public class LoadFolderFragment extends FilesExplorerFragment {

    private Button loadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file_load, container, false);

        loadButton = (Button) rootView.findViewById(R.id.load_button);

        initialize(rootView);

        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the listed folder, not a tapped row, as "folderPath". For example, after
                // opening Download from external storage, it is that Download path.
                bundle.putString("folderPath", currentDir.getPath());
                back(bundle);
            }
        });

        return rootView;
    }

    @Override
    protected boolean onFileClick(FileItem item) {

        // Returning false just clears the tap highlight and leaves the listing as it is.
        return false;
    }

    @Override
    public SuperFragment newInstance() {
        return new LoadFolderFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }
}
