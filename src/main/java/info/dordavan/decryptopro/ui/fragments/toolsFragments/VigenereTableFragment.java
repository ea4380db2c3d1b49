/*
 * Shows the vigenere_table_fragment layout as-is, with no view references or listeners. It only
 * reads its id from the arguments and sets its title.
 */
package info.dordavan.decryptopro.ui.fragments.toolsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

/**
 * Fragment used to display the Vigenere table
 */
public class VigenereTableFragment extends SuperFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // getArguments() must be non-null here. A bundle without "ID" gives 0.
        id = getArguments().getLong("ID");

        final View rootView = inflater.inflate(R.layout.vigenere_table_fragment, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is set after super.onActivityCreated returns, when getResources() is
        // available.
        title = getResources().getString(R.string.vigenere_table);
    }

    @Override
    public SuperFragment newInstance() {
        return new VigenereTableFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }
}
