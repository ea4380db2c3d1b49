/*
 * Shows an empty layout and clears the drawer entries by passing an empty list to updateItems when
 * its view is created.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.drawerItems.DrawerItem;

import java.util.ArrayList;

public class EmptyFragment extends SuperFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // We update the items with an empty list
        updateItems(new ArrayList<DrawerItem>());

        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

    @Override
    public SuperFragment newInstance() {
        return new EmptyFragment();
    }

    @Override
    public int getAssociatedItem() {
        // Returns -1 instead of an item constant from MainActivity, unlike screens such as
        // DecryptAllFragment.
        return -1;
    }
}
