/*
 * Shows how decrypting one message with each code in a list is going, with one card per code
 * showing its name, its percentage, and a colour and icon for its state. The codes are processed
 * one after another in list order. processPosition marks the code in progress: it starts at 0, and
 * every later code starts as WAITING. notifyCodeProgression redraws just that row as its
 * percentage changes. notifyCodeFinished stores the finished code, moves the marker on and tells
 * the fragment. A selected row is tracked separately and drawn in the click colour.
 */
package info.dordavan.decryptopro.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.DecryptAllFragment;

import java.util.List;

public class CodeDecryptedAdapter extends RecyclerView.Adapter<CodeDecryptedAdapter.ViewHolder> {

    private DecryptAllFragment fragment;
    private List<Code> codes;
    private int itemSelected;
    /**
     * Index of the code being processed; it equals codes.size() once every code has finished.
     */
    private int processPosition;

    /**
     * The list must hold at least one code, because the first one is set IN_PROGRESS without a
     * size check. The states are written into the given Code objects in place.
     */
    public CodeDecryptedAdapter(DecryptAllFragment fragment, List<Code> codes) {
        this.codes = codes;
        this.fragment = fragment;
        itemSelected = -1;
        processPosition = 0; //Il est le premier à etre traité

        /*On le met en IN_PROGRESS, les autres à WAITING*/
        codes.get(processPosition).setProcess(ControllerManager.Process.IN_PROGRESS);
        for (int i = processPosition + 1; i < codes.size(); ++i) {
            codes.get(i).setProcess(ControllerManager.Process.WAITING);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView percentageView;
        public ImageView imageView;
        public CardView top_layout;

        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.text_view_code_name);
            percentageView = v.findViewById(R.id.text_view_percentage);
            imageView = v.findViewById(R.id.image_view_code_check);
            top_layout = v.findViewById(R.id.recycler_card_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_codes_decrypted, parent, false);
        return new ViewHolder(v);
    }

    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
        notifyDataSetChanged();
    }

    public int getIntemSelected() {
        return this.itemSelected;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Code code = codes.get(position);
        holder.titleView.setText(code.getName());
        // A percentage of 42 is shown as "42 %".
        String percentage = code.getPercentage() + " %";
        holder.percentageView.setText(percentage);

        /*couleur et icône selon l'état du traitement*/
        switch (code.getProcess()) {
            case IN_PROGRESS:
                holder.titleView.setTextColor(fragment.getResources().getColor(R.color.in_process_grey));
                holder.percentageView.setTextColor(fragment.getResources().getColor(R.color.in_process_grey));
                holder.imageView.setBackgroundResource(R.drawable.three_dot);
                break;
            case WAITING:
                holder.titleView.setTextColor(fragment.getResources().getColor(R.color.wait_grey));
                holder.percentageView.setTextColor(fragment.getResources().getColor(R.color.wait_grey));
                holder.imageView.setBackgroundResource(R.drawable.wait);
                break;
            case FOUND:
                /*le texte du code passe au vert */
                holder.titleView.setTextColor(fragment.getResources().getColor(R.color.green));
                holder.percentageView.setTextColor(fragment.getResources().getColor(R.color.green));
                holder.imageView.setBackgroundResource(R.drawable.check);
                break;
            case NOT_FOUND:
                holder.titleView.setTextColor(fragment.getResources().getColor(R.color.decrypted));
                holder.percentageView.setTextColor(fragment.getResources().getColor(R.color.decrypted));
                holder.imageView.setBackgroundResource(R.drawable.cancel);
                break;
        }

        // White is set first and replaced only for the selected row, so a recycled card does not
        // keep the click colour.
        holder.top_layout.setCardBackgroundColor(fragment.getResources().getColor(R.color.white));
        if (position == itemSelected) {
            holder.top_layout.setCardBackgroundColor(fragment.getResources().getColor(R.color.click));
        }
    }

    @Override
    public int getItemCount() {
        return codes == null ? 0 : codes.size();
    }

    /**
     * Appelé à chaque fois qu'un code à fini d'etre calculé
     *
     * @param code Le code qui a terminé
     */
    public void notifyCodeFinished(Code code) {
        // Puts the code handed in, with its final state, at the current index and then advances.
        // With 3 codes, finishing the third leaves processPosition at 3, so no code is marked
        // IN_PROGRESS after it.
        codes.set(processPosition, code);
        processPosition++;
        if (processPosition < codes.size())
            codes.get(processPosition).setProcess(ControllerManager.Process.IN_PROGRESS);
        // Every row is redrawn because two have changed, the finished one and the next, before the
        // fragment is told the adapter is up to date.
        notifyDataSetChanged();
        fragment.adapterIsUpdated();
    }

    public void notifyCodeProgression() {
        // Only the current row is rebound, so its percentage refreshes without redrawing the
        // others.
        notifyItemChanged(processPosition);
    }

}
