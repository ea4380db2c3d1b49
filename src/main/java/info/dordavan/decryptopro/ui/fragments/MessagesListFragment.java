/*
 * Lists every stored message in a RecyclerView and lets the user open, share, delete, modify or
 * search them. The messages field holds the list the adapter shows, so a tapped position or the
 * adapter's selected position indexes straight into it, and each step that replaces the adapter
 * also replaces that list. onActivityCreated loads the messages from the MessageController and
 * either sets the adapter or, for a null or empty result, shows the card saying there are none. A
 * tap records the selection in the adapter and opens MessageFragment beside the list in dual-pane
 * mode, or in its place otherwise.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.MessageController;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.adapters.MessageAdapter;
import info.dordavan.decryptopro.ui.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class MessagesListFragment extends SuperFragment {

    private RecyclerView recyclerView;
    /**
     * Stays null while there are no messages to show; onOptionsItemSelected uses that to skip the
     * selection actions.
     */
    private RecyclerView.Adapter adapter;
    private CardView cardViewNoMessage;
    private RecyclerView.LayoutManager layoutManager;
    private MessageController messageController;
    /**
     * The same list object the current adapter was built from.
     */
    private List<Message> messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        id = getArguments().getLong("ID");

        final View rootView = inflater.inflate(R.layout.fragment_messages, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.messages_list_recycler_view);
        cardViewNoMessage = (CardView) rootView.findViewById(R.id.card_view_no_message);

        // Item taps are caught by a touch listener on the RecyclerView, which reports the tapped
        // position.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ((MessageAdapter) adapter).setItemSelected(position);
                        // The tapped message's id goes to replaceDualFragment or
                        // replaceMainFragment as the id for the new MessageFragment.
                        if (dualPane())
                            replaceDualFragment(messages.get(position).getId(), new MessageFragment(), MainActivity.TRANSITION_START);
                        else
                            replaceMainFragment(messages.get(position).getId(), new MessageFragment(), MainActivity.TRANSITION_START);
                    }
                })
        );

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.messages);

        messageController = controllerManager.getMessageController();
        messages = messageController.getMessages();

        // setHasFixedSize tells the RecyclerView its own size does not change with the adapter's
        // content, so it can skip some layout passes.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        // With no messages the adapter is never created, so adapter stays null.
        if ((messages == null) || (messages.isEmpty())) {
            recyclerView.setVisibility(View.GONE);
            cardViewNoMessage.setVisibility(View.VISIBLE);
        } else {
            cardViewNoMessage.setVisibility(View.GONE);
            adapter = new MessageAdapter(this, messages);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean ret;


        if (adapter == null)
            ret = super.onOptionsItemSelected(item);
        else {
            // -1 means no row is selected; share, delete and modify are then skipped while search
            // still works.
            final int itemSelected = ((MessageAdapter) adapter).getItemSelected();
            if (itemSelected != -1) {
                if (item.getItemId() == R.id.share) {
                    // Share returns right after resetting the menu, skipping the base handler.
                    launchSendAlertDialog(messages.get(itemSelected));
                    resetOptionsMenu();
                    return true;
                } else if (item.getItemId() == R.id.delete) {
                    messageController.deleteMessage(messages.get(itemSelected).getId());
                    // The list is reloaded from the controller, so after a search it holds all
                    // messages again, not only the matches.
                    messages = messageController.getMessages();
                    // A new adapter over the new list keeps positions in step with messages.
                    adapter = new MessageAdapter(this, messages);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // With the last message gone, the card that tells so replaces the list.
                    if (messages.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        cardViewNoMessage.setVisibility(View.VISIBLE);
                    }
                    resetOptionsMenu();
                } else if (item.getItemId() == R.id.modify) {
                    // A new MessageFragment is built only to reuse callTranslatorToModify, which
                    // fetches the ControllerManager itself when unset.
                    MessageFragment messageFragment = new MessageFragment();
                    messageFragment.callTranslatorToModify(messages.get(itemSelected));
                }
            }
            if (item.getItemId() == R.id.search) {
                launchSearchdAlertDialog(this);
            }
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public SuperFragment newInstance() {
        return new MessagesListFragment();
    }

    @Override
    public int getAssociatedItem() {
        return MainActivity.MESSAGES_ITEM;
    }


    /**
     * The fragment is passed in because inside the button listener this refers to the listener,
     * while MessageAdapter needs the fragment.
     */
    private void launchSearchdAlertDialog(final MessagesListFragment messagesListFragment) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        final View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_edit_layout, null);
        alertDialogBuilder.setView(layout);
        final TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.search));
        final EditText editText = (EditText) layout.findViewById(R.id.edit_text_alert_dialog);

        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The match is a case-insensitive substring test on name, stored text and
                // translated text; an empty search matches every message. For example "abc"
                // matches a message named "My ABC", since "my abc" contains "abc".
                final String search = editText.getText().toString().toLowerCase();
                final List<Message> tmpMessages = new ArrayList<Message>();
                // Filtering starts from the current messages, so a second search narrows the first
                // one's result.
                for (Message message : messages){
                    if ((message.getName().toLowerCase().contains(search))
                            || (message.getMessage().toLowerCase().contains(search))
                            || (message.getMessageTranslated().toLowerCase().contains(search))) {
                        tmpMessages.add(message);
                    }
                }
                // keep the list in step with the adapter so positions match the shown items
                messages = tmpMessages;
                adapter = new MessageAdapter(messagesListFragment, tmpMessages);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same share dialog as MessageFragment's, but for the message passed in, that is the selected
     * row.
     */
    private void launchSendAlertDialog(final Message message){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        final View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        alertDialogBuilder.setView(layout);
        final TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_message));
        alertDialogBuilder.setNegativeButton(R.string.message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message.getMessage());
                startActivity(sendIntent);
            }
        });
        int positiveLabel;
        // ENCRYPTED labels the translated-text button as encrypted; DECRYPTED and any other type
        // use the decrypted label.
        switch (message.getType()){
            case ENCRYPTED:
                positiveLabel = R.string.message_encrypted;
                break;
            case DECRYPTED:
                positiveLabel = R.string.message_decrypted;
                break;
            default:
                positiveLabel = R.string.message_decrypted;
                break;
        }
        alertDialogBuilder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message.getMessageTranslated());
                startActivity(sendIntent);
            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
