package info.dordavan.decryptopro.ui.drawerItems;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;

/**
 * Menu item.
 */
public class MenuItem extends DrawerItem {

    public MenuItem(MainActivity activity, long id, Class fragmentClass) {
        // The label is resolved once from string resources when the item is built.
        super(activity.getResources().getString(R.string.go_menu), R.drawable.menu, R.drawable.menu_orange, activity, id, fragmentClass);
    }


    /**
     * This method correspond to an action the item has to do. The action happens when
     * the item is clicked for example.
     */
    @Override
    public void execute() {
        if (!this.activity.isFragmentClassDisplayed(this.fragmentClass)) {
            // This differs from the other items: it passes this item's id and TRANSITION_BACK
            // instead of 0 and TRANSITION_START.
            this.activity.replaceMainFragment(this.id,
                    new MenuFragment(), MainActivity.TRANSITION_BACK);
        }
    }
}
