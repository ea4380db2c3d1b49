/*
 * Shows a list of strings as cards in a RecyclerView, one string per row. The list is null until
 * changeAnagrams supplies one, and getItemCount reports zero until then, so no row is bound before
 * that; each later call replaces the whole list and redraws every row.
 */
package info.dordavan.decryptopro.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.List;

public class AnagramAdapter extends RecyclerView.Adapter<AnagramAdapter.ViewHolder> {
    private SuperFragment fragment;
    private List<String> anagrams;


    public AnagramAdapter(SuperFragment fragment) {
        this.fragment = fragment;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CardView globalLayout;

        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.anagram_result);
            globalLayout = v.findViewById(R.id.card_view);

        }
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up at the next
     * redraw.
     */
    public void changeAnagrams(List<String> anagrams) {
        this.anagrams = anagrams;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_anagram, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row position indexes the stored list directly.
        holder.titleView.setText(anagrams.get(position));
    }

    @Override
    public int getItemCount() {
        return anagrams == null ? 0 : anagrams.size();
    }

}
