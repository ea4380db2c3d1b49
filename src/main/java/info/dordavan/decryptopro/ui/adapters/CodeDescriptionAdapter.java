/*
 * Shows a catalogue of codes as cards, each with its name, localized labels for its type and
 * difficulty, a colour for the difficulty, and an icon. The icons are loaded once in the
 * constructor into a list parallel to the codes, so the codes list must keep the same order and
 * size while the adapter uses it. Selecting a row stores its index and redraws all rows; binding
 * then paints that card in the click colour and every other card white.
 */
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
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;
import java.util.List;

public class CodeDescriptionAdapter extends RecyclerView.Adapter<CodeDescriptionAdapter.ViewHolder> {
    private SuperFragment fragment;
    private List<Code> codes;
    /**
     * One Drawable per code, at the same index as in codes.
     */
    private List<Drawable> drawables;
    private int itemSelected;

    /**
     * loadImages runs here and asks the fragment for its Context, so that Context must be
     * available when the adapter is built.
     */
    public CodeDescriptionAdapter(SuperFragment fragment, List<Code> codes) {
        this.codes = codes;
        this.fragment = fragment;
        drawables = new ArrayList<>();
        itemSelected = -1;

        loadImages();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView typeView;
        public ImageView iconView;
        public TextView difficultyView;
        public CardView globalLayout;

        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.code_text_view);
            typeView = v.findViewById(R.id.type_text_view);
            iconView = v.findViewById(R.id.image_circle);
            difficultyView = v.findViewById(R.id.difficulty_view);
            globalLayout = v.findViewById(R.id.card_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_codes_description, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Every row is redrawn because the card that was selected before must also go back to white.
     */
    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
        notifyDataSetChanged();
    }


    /**
     * Iterates the codes in order, so drawables.get(i) is the icon for codes.get(i); each Code
     * supplies its own drawable resource id.
     */
    private void loadImages() {
        for (Code code:codes) {
            drawables.add(ContextCompat.getDrawable(fragment.getContext(), code.getRessourceId()));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Code code = codes.get(position);
        holder.titleView.setText(code.getName());

        // Maps each type value to its localized label from the string resources.
        switch (code.getType()) {
            case SUBSTITUTION:
                holder.typeView.setText(fragment.getResources().getString(R.string.substitution));
                break;
            case NUMBERS:
                holder.typeView.setText(fragment.getResources().getString(R.string.numbers));
                break;
            case WORDS:
                holder.typeView.setText(fragment.getResources().getString(R.string.words));
                break;
            case TRANSPOSITION:
                holder.typeView.setText(fragment.getResources().getString(R.string.transposition));
                break;
            case SYMMETRIC_KEY:
                holder.typeView.setText(fragment.getResources().getString(R.string.symmetric_key));
                break;
            case ASYMMETRIC_KEY:
                holder.typeView.setText(fragment.getResources().getString(R.string.asymmetric_key));
                break;
            case HASH:
                holder.typeView.setText(fragment.getResources().getString(R.string.hash));
                break;
        }

        // The difficulty sets both the label and its colour: green for easy, orange for medium,
        // red for hard.
        switch (code.getDifficulty()) {
            case EASY:
                holder.difficultyView.setText(fragment.getResources().getString(R.string.easy));
                holder.difficultyView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.green));
                break;
            case MEDIUM:
                holder.difficultyView.setText(fragment.getResources().getString(R.string.medium));
                holder.difficultyView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.orange));
                break;
            case HARD:
                holder.difficultyView.setText(fragment.getResources().getString(R.string.hard));
                holder.difficultyView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.red));
                break;
        }

        // The icons follow the list's order, so the row's position indexes them.
        holder.iconView.setImageDrawable(drawables.get(position));

        // White is applied first and then the click colour for the selected row, so a recycled
        // card never keeps an old highlight.
        holder.globalLayout.setCardBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.white));
        if (position == itemSelected) {
            holder.globalLayout.setCardBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.click));
        }

    }

    @Override
    public int getItemCount() {
        // Reports zero rows when codes is null.
        return codes == null ? 0 : codes.size();
    }

}
