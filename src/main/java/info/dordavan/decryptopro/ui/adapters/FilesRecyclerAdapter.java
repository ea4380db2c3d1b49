/*
 * Shows a list of file entries, each with a name, a data line and an icon taken from its FileItem.
 * Rows can be inserted or removed one at a time with a per-row notification, or the whole list can
 * be replaced through update, which also clears the selection. add and remove change the list
 * object that was passed in, so its owner sees those changes.
 */
package info.dordavan.decryptopro.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.utils.FileItem;

import java.util.List;

/**
 * Adapteur pour la liste de fichiers
 */
public class FilesRecyclerAdapter extends RecyclerView.Adapter<FilesRecyclerAdapter.ViewHolder> {
    private SuperFragment fragment;
    private List<FileItem> files;
    private int previousItem;
    private int itemSelected;

    public FilesRecyclerAdapter(SuperFragment fragment, List<FileItem> files) {
        this.fragment = fragment;
        previousItem = -1;
        itemSelected = -1;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_files, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FileItem file = files.get(position);
        holder.fileNameView.setText(file.getName());
        holder.dataView.setText(file.getData());
        // getImage gives a drawable resource id that is resolved through the fragment's activity,
        // so the fragment must be attached while rows are bound.
        holder.icon.setImageDrawable(fragment.getActivity().getResources().getDrawable(file.getImage()));
        // Every row is reset to a white background on bind.
        holder.globalLayout.setBackgroundResource(R.color.white);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    /**
     * The position must lie between 0 and the list size inclusive, as List.add requires;
     * notifyItemInserted then updates just that row.
     */
    public void add(int position, FileItem item) {
        files.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(FileItem item) {
        // indexOf finds the item by equals before it is removed, so that the same index can be
        // passed to notifyItemRemoved.
        int position = files.indexOf(item);
        files.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Saves the old index in previousItem before storing the new one; nothing is redrawn here.
     */
    public void setItemSelected(int itemSelected) {
        previousItem = this.itemSelected;
        this.itemSelected = itemSelected;
    }

    public void update(List<FileItem> files) {
        // The selection is cleared first because indices from the old list do not apply to the new
        // one.
        setItemSelected(-1);
        this.files = files;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fileNameView;
        public TextView dataView;
        public TextView dateView;
        public ImageView icon;
        public LinearLayout globalLayout;

        public ViewHolder(View v) {
            super(v);
            fileNameView = v.findViewById(R.id.file_name_text_view);
            dataView = v.findViewById(R.id.data_view);
            dateView = v.findViewById(R.id.date_view);
            icon = v.findViewById(R.id.file_icon);
            globalLayout = v.findViewById(R.id.global_layout);

        }
    }
}
