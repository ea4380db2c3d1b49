package info.dordavan.decryptopro.ui.drawerItems;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.CodesListDescFragment;

/**
 * Code item.
 */
public class CodeItem extends DrawerItem {

    public CodeItem(MainActivity activity, long id, Class fragmentClass) {
        // The name is read from resources once at construction and then stays fixed.
        super(activity.getResources().getString(R.string.codes_list), R.drawable.code, R.drawable.code_orange, activity, id, fragmentClass);
    }

    /**
     * This method correspond to an action the item has to do. The action happens when
     * the item is clicked for example.
     */
    @Override
    public void execute() {
        // The fragment is replaced only when this class is not already displayed, so a repeat tap
        // does not reload the screen.
        if (!this.activity.isFragmentClassDisplayed(this.fragmentClass)) {
            this.activity.replaceMainFragment(0, new CodesListDescFragment(), MainActivity.TRANSITION_START);
        }
    }
}
