package info.dordavan.decryptopro.ui.drawerItems;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.CodesListDecryptFragment;

/**
 * Decrypt item.
 */
public class DecryptItem extends DrawerItem {

    public DecryptItem(MainActivity activity, long id, Class fragmentClass) {
        // The label is resolved once from string resources when the item is built.
        super(activity.getResources().getString(R.string.decrypt), R.drawable.unlock, R.drawable.unlock_orange, activity, id, fragmentClass);
    }

    /**
     * This method correspond to an action the item has to do. The action happens when
     * the item is clicked for example.
     */
    @Override
    public void execute() {
        // Opens the same fragment as DecryptFileItem but passes no "file" bundle.
        if (!this.activity.isItemDisplayed(this.fragmentClass, MainActivity.DECRYPT_ITEM)) {
            this.activity.replaceMainFragment(0, new CodesListDecryptFragment(), MainActivity.TRANSITION_START);
        }
    }
}
