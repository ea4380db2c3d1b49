/*
 * Shows code names as cards, each sized to half the fragment's width, with one card highlighted as
 * selected. The list can be swapped through updateData and the selection set through
 * setItemSelected; both redraw every row.
 */
package info.dordavan.decryptopro.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.List;

public class CodeNameAdapter extends RecyclerView.Adapter<CodeNameAdapter.ViewHolder> {
    private SuperFragment fragment;
    private List<Code> codes;
    private int itemSelected;

    public CodeNameAdapter(SuperFragment fragment, List<Code> codes) {
        this.codes = codes;
        this.fragment = fragment;
        // -1 stands for no selection.
        itemSelected = -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public FrameLayout root;
        public CardView globalLayout;

        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.code_name_view);
            root = v.findViewById(R.id.code_root);
            globalLayout = v.findViewById(R.id.card_view_code);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_codes, parent, false);
        return new ViewHolder(v);
    }

    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list itself; the selected index stays as it was.
     */
    public void updateData(List<Code> codes) {
        this.codes = codes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.root.getLayoutParams();
        // The width is set again on every bind from the fragment's current width: 1080 gives 540,
        // and 1081 also gives 540 because the cast drops the fraction.
        params.width = (int) (fragment.getWidth() / 2.0f);
        holder.root.setLayoutParams(params);

        String codeName = codes.get(position).getName();
        holder.titleView.setText(codeName);

        // White is applied first and replaced only for the selected row, which clears any
        // highlight left on a recycled card.
        holder.globalLayout.setCardBackgroundColor(fragment.getResources().getColor(R.color.white));
        if (position == itemSelected) {
            holder.globalLayout.setCardBackgroundColor(fragment.getResources().getColor(R.color.click));
        }

    }

    @Override
    public int getItemCount() {
        return codes == null ? 0 : codes.size();
    }

}
