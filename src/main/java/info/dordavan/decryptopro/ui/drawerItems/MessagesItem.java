package info.dordavan.decryptopro.ui.drawerItems;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.fragments.MessagesListFragment;

/**
 * Messages item.
 */
public class MessagesItem extends DrawerItem {

    public MessagesItem(MainActivity activity, long id, Class fragmentClass) {
        // The label is resolved once from string resources when the item is built.
        super(activity.getResources().getString(R.string.messages), R.drawable.message, R.drawable.message_orange, activity, id, fragmentClass);
    }

    /**
     * This method correspond to an action the item has to do. The action happens when
     * the item is clicked for example.
     */
    @Override
    public void execute() {
        // A repeat tap while this fragment class is already on screen does nothing.
        if (!this.activity.isFragmentClassDisplayed(this.fragmentClass)) {
            this.activity.replaceMainFragment(0,
                    new MessagesListFragment(), MainActivity.TRANSITION_START);
        }
    }
}
