package info.dordavan.decryptopro.ui.adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.tools.Tool;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for a list of tools.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {
    private List<Tool> tools;
    private SuperFragment fragment;
    private List<Drawable> drawables;
    /**
     * -1 means no card is highlighted; this is also the initial value.
     */
    private int itemSelected;

    /**
     * Constructor.
     *
     * @param fragment The fragement using this adapter. We need it to load images.
     */
    public ToolsAdapter(SuperFragment fragment, List<Tool> tools) {
        this.tools = tools;
        this.fragment = fragment;
        drawables = new ArrayList<>();
        itemSelected = -1;
        // Drawables are loaded once, one per tool at the same index, so "tools" must be non-null
        // here. A later change to the tool list does not reload them.
        loadImages();
    }

    /**
     * When a new view is created by the adapter.
     *
     * @param parent The parent in which the new view will be laid out.
     * @param type   The viewType of the new View.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_tools, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Sets the position of the item selected item by a click from the user.
     *
     * @param itemSelected The position of the selected item.
     */
    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
        // Every row is rebound, so the previously selected card gets its white background back.
        notifyDataSetChanged();
    }

    /**
     * Loads all the tool images for our tool items.
     */
    private void loadImages() {
        for (Tool tool : tools) {
            drawables.add(ContextCompat.getDrawable(fragment.getContext(), tool.getResImg()));
        }
    }

    /**
     * Method that decorates the view given a position in the list.
     *
     * @param holder   The view that needs to be binded to real data related to the position in the list.
     * @param position The position of the view that needs to be binded.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tool tool = tools.get(position);
        // set name
        holder.titleView.setText(tool.getName());
        // set icon
        holder.iconView.setImageDrawable(drawables.get(position));
        // change background color accordingly
        holder.globalLayout.setCardBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.white));
        if (position == itemSelected) {
            holder.globalLayout.setCardBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.click));
        }
    }

    /**
     * Returns the number of tools managed by this adapter.
     */
    @Override
    public int getItemCount() {
        // Returns 0 for a null list, although the constructor iterates "tools".
        return (tools == null ? 0 : tools.size());
    }

    /**
     * View holder with all the information to display a tool line with the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public CardView globalLayout;

        public ViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tool_name_view);
            iconView = (ImageView) v.findViewById(R.id.tool_image_view);
            globalLayout = (CardView) v.findViewById(R.id.card_view);
        }
    }
}
