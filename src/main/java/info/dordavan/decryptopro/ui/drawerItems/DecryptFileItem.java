package info.dordavan.decryptopro.ui.drawerItems;

import android.os.Bundle;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.CodesListDecryptFragment;

/**
 * DecryptFile item.
 */
public class DecryptFileItem extends DrawerItem {

    public DecryptFileItem(MainActivity activity, long id, Class fragmentClass) {
        // The name and both icons are fixed for the item's lifetime.
        super(activity.getResources().getString(R.string.file_decryption), R.drawable.file_unlock, R.drawable.file_unlock_click, activity, id, fragmentClass);
    }

    /**
     * This method correspond to an action the item has to do. The action happens when
     * the item is clicked for example.
     */
    @Override
    public void execute() {
        // The fragment is replaced only when this list is not displayed in file mode. The "file"
        // flag set to true is what separates this from DecryptItem, which opens the same fragment
        // with no bundle.
        if (!this.activity.isItemDisplayed(this.fragmentClass, MainActivity.DECRYPT_FILE_ITEM)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("file", true);
            this.activity.replaceMainFragment(0, new CodesListDecryptFragment(), MainActivity.TRANSITION_START, bundle);
        }
    }
}
