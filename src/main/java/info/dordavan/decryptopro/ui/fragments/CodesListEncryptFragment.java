package info.dordavan.decryptopro.ui.fragments;

public class CodesListEncryptFragment extends CodesListFragment{

    @Override
    public SuperFragment newInstance() {
        return new CodesListEncryptFragment();
    }

    @Override
    public int getAssociatedItem() {
        // Argument-driven file mode selects item 3, otherwise item 1. Each list and mode gets its
        // own item. The arguments are read, as the drawer asks before onCreateView runs.
        return getArguments().getBoolean("file") ? 3 : 1;
    }
}
