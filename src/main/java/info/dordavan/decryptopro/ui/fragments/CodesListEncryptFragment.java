package info.dordavan.decryptopro.ui.fragments;

import info.dordavan.decryptopro.ui.activities.MainActivity;

public class CodesListEncryptFragment extends CodesListFragment{

    @Override
    public SuperFragment newInstance() {
        return new CodesListEncryptFragment();
    }

    @Override
    public int getAssociatedItem() {
        // Argument-driven file mode selects the file item, otherwise the text item. Each list
        // and mode gets its own item. The arguments are read, as the drawer asks before
        // onCreateView runs.
        return getArguments().getBoolean("file") ? MainActivity.ENCRYPT_FILE_ITEM : MainActivity.ENCRYPT_ITEM;
    }
}
