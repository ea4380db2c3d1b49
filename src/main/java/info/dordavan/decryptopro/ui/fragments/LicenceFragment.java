package info.dordavan.decryptopro.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * Fragment for Licence to use in this application.
 */
public class LicenceFragment extends SuperFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Getting the id given in the arguments.
        this.id = getArguments().getLong("ID");

        View rootView = inflater.inflate(R.layout.fragment_licence, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.title = getResources().getString(R.string.licence_commons);
    }

    @Override
    public SuperFragment newInstance() {
        // No arguments are set here, so the caller must add the "ID" Bundle before display.
        return new LicenceFragment();
    }

    /**
     * Method to return the associated Navigation Drawer Item.
     */
    @Override
    public int getAssociatedItem() {
        return MainActivity.OPTIONS_ITEM;
    }
}
