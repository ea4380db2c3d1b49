package info.dordavan.decryptopro.ui.fragments;

import info.dordavan.decryptopro.ui.activities.MainActivity;

public class CodesListDecryptFragment extends CodesListFragment {

    @Override
    public SuperFragment newInstance() {
        return new CodesListDecryptFragment();
    }

    @Override
    public int getAssociatedItem() {
        // Argument-driven file mode selects the file item, otherwise the text item.
        return getArguments().getBoolean("file") ? MainActivity.DECRYPT_FILE_ITEM : MainActivity.DECRYPT_ITEM;
    }
}
