package info.dordavan.decryptopro.ui.fragments;

public class CodesListEncryptFragment extends CodesListFragment{

    @Override
    public SuperFragment newInstance() {
        return new CodesListEncryptFragment();
    }

    @Override
    public int getAssociatedItem() {
        // Argument-driven file mode selects item 3, otherwise item 1. Each list and mode gets its
        // own item.
        return file ? 3 : 1;
    }
}
