package info.dordavan.decryptopro.ui.drawerItems;

import android.os.Bundle;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.CodesListEncryptFragment;

/**
 * EncryptFile item.
 */
public class EncryptFileItem extends DrawerItem {

    public EncryptFileItem(MainActivity activity, long id, Class fragmentClass) {
        // The label and icons are read once at construction.
        super(activity.getResources().getString(R.string.file_encryption), R.drawable.file_lock, R.drawable.file_lock_click, activity, id, fragmentClass);
    }

    /**
     * This method correspond to an action the item has to do. The action happens when
     * the item is clicked for example.
     */
    @Override
    public void execute() {
        // The fragment is replaced only when not displayed in file mode. The "file" flag set to
        // true separates this from EncryptItem, which uses the same fragment with no bundle.
        if (!this.activity.isItemDisplayed(this.fragmentClass, MainActivity.ENCRYPT_FILE_ITEM)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("file", true);
            this.activity.replaceMainFragment(0,
                    new CodesListEncryptFragment(), MainActivity.TRANSITION_START, bundle);
        }
    }
}
