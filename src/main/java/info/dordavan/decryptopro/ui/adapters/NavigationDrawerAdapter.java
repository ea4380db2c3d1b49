package info.dordavan.decryptopro.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.drawerItems.DrawerItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An adapter for the navigation drawer using "DrawerItem" objects.
 * This adapter is used to handle requests from and to the activity (like for the selected item that needs to be decorated).
 * This adapter handles two items list and is able to ignore common items between the two lists.
 */
public class NavigationDrawerAdapter extends ArrayAdapter<DrawerItem> {

    Context context;
    int layoutResID;
    ArrayList<DrawerItem> items;
    ArrayList<DrawerItem> mainItems;
    ArrayList<DrawerItem> dualItems;
    private int selectedItem;

    /**
     * Constructor.
     *
     * @param context  The activity context in which the navigation drawer containing this adapter is created.
     * @param resource The layout id of an item view in the drawer.
     */
    public NavigationDrawerAdapter(Context context, int resource) {
        super(context, resource, new ArrayList<DrawerItem>());
        this.context = context;
        layoutResID = resource;
        selectedItem = 0;
        items = new ArrayList<>();
        mainItems = new ArrayList<>();
        dualItems = new ArrayList<>();
    }

    /**
     * Our private update method which is in charge to update the items list which is managed by this adapter.
     */
    private void update() {
        // Positions shift when the list is rebuilt, so the highlight is cleared first; -1 never
        // equals a position. This also notifies once before the list is rebuilt.
        this.setSelectedItem(-1);
        // The superclass list and "items" are kept in step: getView and getCount read "items",
        // while clear and addAll keep the ArrayAdapter's own list matching.
        this.clear();
        items.clear();

        // get the main items
        items.addAll(mainItems);

        // then get dual items without duplicates
        for (DrawerItem dualItem : dualItems) {
            boolean nodouble = true;
            for (DrawerItem mainItem : mainItems) {
                // Matching is by name, not by identity, so every main item needs a non-null name.
                if (mainItem.getItemName().equals(dualItem.getItemName())) {
                    nodouble = false;
                    break;
                }
            }
            if (nodouble) {
                items.add(dualItem);
            }
        }
        // addAll notifies the view of the rebuilt list.
        this.addAll(items);
    }

    /**
     * Method to get the view of an item.
     *
     * @param position This is the position of the item in the items list which is managed by our adapter.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;
        View view = convertView;
        if (view == null) {
            // The context passed to the constructor must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();
            view = inflater.inflate(layoutResID, parent, false);
            drawerHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            drawerHolder.itemName = (TextView) view.findViewById(R.id.item_name_view);
            drawerHolder.icon = (ImageView) view.findViewById(R.id.icon_view);
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }
        // Position indexes the merged list: main items first, then the non-duplicate dual items.
        DrawerItem dItem = this.items.get(position);
        drawerHolder.itemName.setText(dItem.getItemName());
        if (position == this.selectedItem) {
            // set text to orange color and change icon
            drawerHolder.itemName.setTextColor(this.getContext().getResources().getColor(R.color.orange));
            drawerHolder.icon.setImageDrawable(this.context.getResources().getDrawable(this.items.get(position).getImgClickResID()));
        } else {
            // set text to white color and restore icon
            drawerHolder.itemName.setTextColor(this.getContext().getResources().getColor(R.color.white));
            drawerHolder.icon.setImageDrawable(view.getResources().getDrawable(dItem.getImgResID()));
        }
        return view;
    }


    /**
     * When an item is pressed by the user.
     *
     * @param position The position of the item in our item list.
     */
    public void itemPressed(int position) {
        // Position must be valid in the merged list built by update().
        items.get(position).execute();
    }


    /**
     * Called by the activity. The activity is able to tell us which fragment is displayed and
     * then the corresponding item is selected in the drawer.
     *
     * @param selectedItem The currently selected item.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        this.notifyDataSetChanged();
    }


    /**
     * Class that only maintains references to views in a view.
     */
    private static class DrawerItemHolder {
        LinearLayout itemLayout;
        TextView itemName;
        ImageView icon;
    }


    /**
     * Method that returns the number of items in our items list.
     */
    @Override
    public int getCount() {
        // Counts the merged list rather than the superclass list.
        return (items == null ? 0 : items.size());
    }

    /**
     * The caller's list is kept by reference and merged straight away; the selection is reset to
     * -1.
     */
    public void updateMainItems(ArrayList<DrawerItem> items) {
        this.mainItems = items;
        update();
    }

    /**
     * Same as updateMainItems: the list is kept by reference, the merged list is rebuilt and the
     * selection is reset.
     */
    public void updateDualItems(ArrayList<DrawerItem> items) {
        this.dualItems = items;
        update();
    }
}
