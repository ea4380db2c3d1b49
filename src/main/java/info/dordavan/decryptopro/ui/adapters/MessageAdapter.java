/*
 * Shows stored messages as cards with a name, a date, the text, a type label and the name of the
 * code used. Encrypted messages show their original text, and decrypted ones show their
 * translation. Tapping a card selects it, redraws the list so that only that card is highlighted,
 * and asks the fragment to update its options menu. The code name is looked up in the shared
 * ControllerManager's codes, using the value stored in each message.
 */
package info.dordavan.decryptopro.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private SuperFragment fragment;
    private List<Message> messages;
    private int itemSelected;
    /**
     * Taken once from the shared instance; its codes are read on every bind.
     */
    private ControllerManager controllerManager;

    public MessageAdapter(SuperFragment fragment, List<Message> messages) {
        this.messages = messages;
        this.fragment = fragment;
        itemSelected = -1;
        controllerManager = ControllerManager.getInstance();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView messageView;
        public TextView dateView;
        public TextView typeView;
        public TextView codeView;
        public CardView globalLayout;

        public ViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.name_view_message);
            messageView = v.findViewById(R.id.message_view);
            dateView = v.findViewById(R.id.date_view);
            typeView = v.findViewById(R.id.type_view);
            codeView = v.findViewById(R.id.code_name_view);
            globalLayout = v.findViewById(R.id.card_view);
        }
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_messages, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The redraw turns every unselected card, the one selected before included, white.
     */
    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
        notifyDataSetChanged();
    }

    public int getItemSelected() {
        return itemSelected;
    }


    @Override
    public void onBindViewHolder(MessageAdapter.ViewHolder holder, final int position) {
        Message message = messages.get(position);
        holder.nameView.setText(message.getName());
        holder.dateView.setText(message.getDateToString());

        // Only the text and the label change with the type: ENCRYPTED shows getMessage in the
        // encrypted colour, and DECRYPTED shows getMessageTranslated in the decrypted colour.
        switch (message.getType()) {
            case ENCRYPTED:
                holder.messageView.setText(message.getMessage());
                holder.typeView.setText(fragment.getResources().getString(R.string.encrypted));
                holder.typeView.setTextColor(fragment.getResources().getColor(R.color.encrypted));
                break;
            case DECRYPTED:
                holder.messageView.setText(message.getMessageTranslated());
                holder.typeView.setText(fragment.getResources().getString(R.string.decrypted));
                holder.typeView.setTextColor(fragment.getResources().getColor(R.color.decrypted));
                break;
        }

        // The value from getCode is passed straight to get on the controller's codes, so it must
        // match an entry there.
        holder.codeView.setText(controllerManager.getCodes().get(message.getCode()).getName());

        // A new listener is attached on every bind and captures this row's position, replacing the
        // listener left from the row's previous content. Because setItemSelected rebinds all rows,
        // the captured positions are refreshed after each selection.
        holder.globalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemSelected(position);
                fragment.modifyOptionsMenu();
            }
        });

        // Rows are recycled, so every row other than the selected one is set back to white.
        if (position == itemSelected) {
            holder.globalLayout.setCardBackgroundColor(fragment.getResources().getColor(R.color.click));
        } else {
            holder.globalLayout.setCardBackgroundColor(fragment.getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        // Reports zero rows when messages is null.
        return messages == null ? 0 : messages.size();
    }

}
