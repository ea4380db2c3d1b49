/*
 * Base class for the app's fragments. Once the host activity exists, it fetches the shared
 * ControllerManager and turns on options-menu callbacks. It routes the options menu item to a
 * ParametersItem and forwards navigation and layout queries to one static MainActivity. That
 * reference is set through initializeMainActivity and shared by all subclasses, so it must be set
 * before any helper is called.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.drawerItems.DrawerItem;
import info.dordavan.decryptopro.ui.drawerItems.ParametersItem;

import java.util.ArrayList;

/**
 * Abstract class that all the application fragments must implement. It specifies which methods
 * must be implemented by the fragments
 */
public abstract class SuperFragment extends Fragment {

    /**
     * Set by subclasses, as OptionsFragment does from its "ID" argument.
     */
    protected long id;
    /**
     * Static and shared by every fragment. It is null until initializeMainActivity runs,
     * and each of the utility methods below dereferences it.
     */
    private static MainActivity mainActivity;
    /**
     * Assigned only in onActivityCreated, so subclasses can use it from then on but not during
     * onCreateView.
     */
    protected ControllerManager controllerManager;
    protected String title;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controllerManager = ControllerManager.getInstance();
        // Without this call, onOptionsItemSelected would not be invoked for this fragment's action
        // bar items.
        setHasOptionsMenu(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean toReturn;
        // The options item opens the settings screen through a ParametersItem pointing at
        // OptionsFragment, and the cast requires the host activity to be a MainActivity. Any other
        // item falls through to the default handling, which returns false unless a subclass
        // overrides it.
        if (item.getItemId() == R.id.options) {
            ParametersItem parametersItem = new ParametersItem(((MainActivity) getActivity()), 0, OptionsFragment.class);
            parametersItem.execute();
            toReturn = true;
        } else {
            toReturn = super.onOptionsItemSelected(item);
        }
        return toReturn;
    }


    //------------------------UTILS

    public static void initializeMainActivity(MainActivity activity) {
        SuperFragment.mainActivity = activity;
    }

    /**
     * This helper and the ones after it add no logic of their own. Each one forwards its
     * arguments, plus this fragment where shown, to a MainActivity method and returns that
     * method's result, so the pane and back-stack rules live in the activity.
     */
    public void replaceMainFragment(long mMainID, SuperFragment fragment, int transition) {
        mainActivity.replaceMainFragment(mMainID, fragment, transition);
    }

    public void replaceMainFragment(long mMainID, SuperFragment fragment, int transition, Bundle bundle) {
        mainActivity.replaceMainFragment(mMainID, fragment, transition, bundle);
    }

    public void replaceDualFragment(long mDualPaneID, SuperFragment fragment, int transition) {
        mainActivity.replaceDualFragment(mDualPaneID, fragment, transition);
    }

    public void replaceDualFragment(long mDualPaneID, SuperFragment fragment, int transition, Bundle bundle) {
        mainActivity.replaceDualFragment(mDualPaneID, fragment, transition, bundle);
    }

    public void hideDualFragment() {
        mainActivity.hideDualFragment();
    }

    public void modifyOptionsMenu() {
        mainActivity.modifyOptionsMenu();
    }

    public void resetOptionsMenu() {
        mainActivity.resetOptionsMenu();
    }

    protected void updateItems(ArrayList<DrawerItem> items) {
        mainActivity.updateNavigationDrawer(items, this);
    }

    protected void restoreActionBar() {
        mainActivity.restoreActionBar();
    }

    protected void back() {
        mainActivity.back();
    }

    protected void back(Bundle bundle) {
        mainActivity.back(bundle);
    }

    public boolean dualPane() {
        return mainActivity.dualPane();
    }

    public boolean isMainFragment() {
        return mainActivity.isMainFragment(this);
    }

    public boolean isFragmentClassDisplayed(Class fragment) {
        return mainActivity.isFragmentClassDisplayed(fragment);
    }

    public boolean isDualFragment() {
        return mainActivity.isDualFragment(this);
    }

    public int getWidth() {
        return mainActivity.getWidth();
    }

    public int getHeight() {
        return mainActivity.getHeight();
    }

    //--------------GETTERS AND SETTERS

    public abstract SuperFragment newInstance();

    /**
     * Each subclass returns the MainActivity item constant it is tied to.
     */
    public abstract int getAssociatedItem();

    /**
     * Gets the title of the fragment. If not set returns "Title"
     */

    public String getTitle() {
        return (title == null) ? "Title" : title;
    }

}
