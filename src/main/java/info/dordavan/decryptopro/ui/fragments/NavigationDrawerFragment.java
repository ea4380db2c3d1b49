package info.dordavan.decryptopro.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.adapters.NavigationDrawerAdapter;
import info.dordavan.decryptopro.ui.drawerItems.DrawerItem;

import java.util.ArrayList;

/**
 * Fragment used for managing interactions for and presentation of the navigation drawer.
 * It is declared in the main layout; MainActivity hands it the drawer items and tells it which
 * item to highlight. A tap on a row closes the drawer and runs that item.
 */
public class NavigationDrawerFragment extends Fragment {

    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;
    private NavigationDrawerAdapter adapter;

    /**
     * Last position asked by itemSelected, -1 for none.
     */
    private int selectedPosition = -1;

    public NavigationDrawerFragment() {
        // required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the home button reach onOptionsItemSelected, which hands it to the toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView.setAdapter(getAdapter());
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (drawerLayout != null && fragmentContainerView != null)
                    drawerLayout.closeDrawer(fragmentContainerView);
                // The item navigates itself, and the activity then calls itemSelected.
                getAdapter().itemPressed(position);
            }
        });
        return drawerListView;
    }

    /**
     * The adapter is made on first use, so it exists whichever of the activity's calls comes
     * first. Its context must be the activity, since it inflates rows with it.
     */
    private NavigationDrawerAdapter getAdapter() {
        if (adapter == null)
            adapter = new NavigationDrawerAdapter(getActivity(), R.layout.drawer_list_item);
        return adapter;
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        if (drawerLayout == null)
            return;

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Ties the drawer to the action bar's home button.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        // Syncs the indicator once the layout has restored its state.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    /**
     * Highlights the item at this position. It does not run the item. A position outside the list
     * (-1, or any while no item is there yet) highlights nothing.
     */
    public void itemSelected(int position) {
        selectedPosition = position;
        getAdapter().setSelectedItem(position);
    }

    /**
     * Sets the items of the main pane. The highlight is cleared, as the list is rebuilt.
     */
    public void updateMainItems(ArrayList<DrawerItem> items) {
        selectedPosition = -1;
        getAdapter().updateMainItems(items);
    }

    /**
     * Sets the items of the dual pane. They come after the main ones, so the highlighted main
     * position is kept.
     */
    public void updateDualItems(ArrayList<DrawerItem> items) {
        getAdapter().updateDualItems(items);
        getAdapter().setSelectedItem(selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens or closes the drawer.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    private ActionBar getActionBar() {
        if (getActivity() instanceof AppCompatActivity)
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        return null;
    }
}
