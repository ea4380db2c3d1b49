package info.dordavan.decryptopro.ui.drawerItems;

import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * Super class for an item contained in the drawer
 */
public abstract class DrawerItem {
    /**
     * NavigationDrawerAdapter merges its two lists by this name. Items with equal names collapse
     * into one, and a null name on a main item makes that comparison throw.
     */
    protected String itemName;
    protected int imgResID;
    /**
     * This icon is shown while the item sits at the drawer's selected position; imgResID is shown
     * otherwise.
     */
    protected int imgClickResID;
    protected MainActivity activity;
    protected long id;
    /**
     * This is compared by subclasses with the class on screen to skip redundant replacements.
     */
    protected Class fragmentClass;

    /**
     * Constructor
     *
     * @param itemName      The name of the item.
     * @param imgResID      The id resource of the icon associated to the item.
     * @param imgClickResID The id resource of the icon associated to the item once clicked.
     * @param activity      The activity using this item.
     * @param id            The id of the item.
     */
    public DrawerItem(String itemName, int imgResID, int imgClickResID, MainActivity activity, long id) {
        // This constructor leaves fragmentClass null.
        this(itemName, imgResID, imgClickResID, activity, id, null);
    }

    public DrawerItem(String itemName, int imgResID, int imgClickResID, MainActivity activity, long id, Class fragmentClass) {
        this.itemName = itemName;
        this.imgResID = imgResID;
        this.imgClickResID = imgClickResID;
        this.activity = activity;
        this.id = id;
        this.fragmentClass = fragmentClass;
    }

    public String getItemName() {
        return itemName;
    }

    public int getImgResID() {
        return imgResID;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }

    public int getImgClickResID() {
        return imgClickResID;
    }

    public void setImgClickResID(int imgClickResID) {
        this.imgClickResID = imgClickResID;
    }

    /**
     * This method correspond to an action the item has to do. The action happens when
     * the item is clicked for example.
     */
    public abstract void execute();

    public Class getFragmentClass() {
        return fragmentClass;
    }
}
