package info.dordavan.decryptopro.ui.drawerItems;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.CodesListEncryptFragment;

/**
 * Encrypt item.
 */
public class EncryptItem extends DrawerItem {

    public EncryptItem(MainActivity activity, long id, Class fragmentClass) {
        // The label is resolved once from string resources when the item is built.
        super(activity.getResources().getString(R.string.encrypt), R.drawable.lock, R.drawable.lock_orange, activity, id, fragmentClass);
    }

    /**
     * This method correspond to an action the item has to do. The action happens when
     * the item is clicked for example.
     */
    @Override
    public void execute() {
        // Opens the same fragment as EncryptFileItem but without the "file" bundle.
        if (!this.activity.isItemDisplayed(this.fragmentClass, MainActivity.ENCRYPT_ITEM)) {
            this.activity.replaceMainFragment(0,
                    new CodesListEncryptFragment(), MainActivity.TRANSITION_START);
        }
    }
}
