package info.dordavan.decryptopro.ui.fragments;

public class CodesListDecryptFragment extends CodesListFragment {

    @Override
    public SuperFragment newInstance() {
        return new CodesListDecryptFragment();
    }

    @Override
    public int getAssociatedItem() {
        // Argument-driven file mode selects item 4, otherwise item 2.
        return getArguments().getBoolean("file") ? 4 : 2;
    }
}
