/*
 * Shows one stored message: the text as saved, its translation, the name of the code used and,
 * when the code has one, its parameter. onCreateView only finds the views; onActivityCreated then
 * looks up the message by the fragment's id through the MessageController and fills them, so it
 * must run after the views exist. The message is kept in a field that the share dialog, the menu
 * handler and callTranslatorToModify read. Sharing offers either text through an ACTION_SEND
 * intent, deleting goes back to the menu, and modifying reopens the code's encrypt or decrypt
 * screen with the message's id and parameter.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.MessageController;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class MessageFragment extends SuperFragment {

    private Button shareButton;
    private Button modifyButton;
    private TextView messageView;
    private TextView messageDecryptedView;
    private TextView codeTextView;
    private TextView parameterNameTextView;
    private TextView parameterValueTextView;
    private LinearLayout parameterLayout;
    private Message message;
    private MessageController messageController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments with "ID" are required; that id is the key for the message lookup in
        // onActivityCreated.
        id = getArguments().getLong("ID");

        final View rootView = inflater.inflate(R.layout.fragment_message, container, false);

        modifyButton = (Button) rootView.findViewById(R.id.modify_button);
        shareButton = (Button) rootView.findViewById(R.id.share_button);
        messageView = (TextView) rootView.findViewById(R.id.message_view);
        messageDecryptedView = (TextView) rootView.findViewById(R.id.message_decrypted_view);
        codeTextView = (TextView) rootView.findViewById(R.id.code_name_view);
        parameterLayout = (LinearLayout) rootView.findViewById(R.id.code_parameter_layout);
        parameterNameTextView = (TextView) rootView.findViewById(R.id.code_parameter_name);
        parameterValueTextView = (TextView) rootView.findViewById(R.id.code_parameter_value);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        messageController = controllerManager.getMessageController();
        // A null result leaves every view as inflated and sets no click listener, so both buttons
        // do nothing.
        message = messageController.get(id);
        if (message == null)
            title = "Error";
        else {
            title = message.getName();

            messageView.setText(message.getMessage());
            messageDecryptedView.setText(message.getMessageTranslated());
            // The code name is looked up through getCodes() using the message's code value,
            // outside the try below.
            codeTextView.setText(controllerManager.getCodes().get(message.getCode()).getName());
            modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callTranslatorToModify(message);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAlertDialog();
                }
            });

            // If getCode throws IllegalStateException, the parameter row stays visible with the
            // generic label "Param:" and the stored parameter value.
            try {
                final Code code = controllerManager.getCode(message.getCode());
                // A null code leaves the parameter row as the layout defines it, with its texts
                // unset.
                if (code != null){
                    if (!code.hasParameter())
                        parameterLayout.setVisibility(View.GONE);
                    else {
                        // The label is the code's parameter name plus a colon, e.g. "Key:" for a
                        // parameter named Key.
                        parameterNameTextView.setText(code.getParameterName() + ":");
                        parameterValueTextView.setText(message.getCodeParameter());
                    }
                }
            } catch (IllegalStateException e) {
                parameterNameTextView.setText("Param:");
                parameterValueTextView.setText(message.getCodeParameter());
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean ret;
        // Share is consumed here and returns true. Delete and modify run their action and then
        // still fall through to the base handler.
        // With no message found, the menu's items do nothing, as the buttons do.
        if (message == null) {
            ret = super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.share){
            launchAlertDialog();
            ret = true;
        } else {
            if (item.getItemId() == R.id.delete) {
                // After deleting by id, the menu replaces this screen using the back transition.
                messageController.deleteMessage(message.getId());
                replaceMainFragment(0, new MenuFragment(), MainActivity.TRANSITION_BACK);
            }
            else if (item.getItemId() == R.id.modify){
                callTranslatorToModify(message);
            }
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Builds the share chooser: the negative button sends the text as stored, the positive one the
     * translated text. It is reached only when message is non-null, from the share button set in
     * the non-null branch or from the menu after its null check.
     */
    private void launchAlertDialog(){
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
        // The positive label names what the translated text is: ENCRYPTED uses the encrypted
        // label, DECRYPTED and any other type the decrypted label.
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

    @Override
    public SuperFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public int getAssociatedItem() {
        // Returns 0, where the menu and list fragments return a MainActivity item constant.
        return 0;
    }

    /**
     * Public so MessagesListFragment can call it on a newly built instance; it passes the message
     * id as "message_id" and writes the stored parameter into the Code object before opening that
     * code's screen.
     */
    public void callTranslatorToModify(final Message message) {

        Bundle bundle = new Bundle();
        bundle.putLong("message_id", message.getId());

        // A newly built instance may not have controllerManager set yet, so the singleton is
        // fetched here.
        if (controllerManager == null)
            controllerManager = ControllerManager.getInstance();

        final Code code = controllerManager.getCode(message.getCode());

        if (code != null) {
            // The parameter is set on the Code object that getCode returns, so the value is in
            // place before the code's fragment is obtained.
            code.setParameterValue(message.getCodeParameter());
            // ENCRYPTED opens the code's encrypt fragment and DECRYPTED its decrypt fragment,
            // under the code's id; any other type opens nothing.
            switch (message.getType()) {
                case ENCRYPTED:
                    replaceMainFragment(code.getId(), code.getEncryptFragment(), MainActivity.TRANSITION_START, bundle);
                    break;
                case DECRYPTED:
                    replaceMainFragment(code.getId(), code.getDecryptFragment(), MainActivity.TRANSITION_START, bundle);
                    break;
            }
        } else {
            // Shown when no Code matches the message's code value.
            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
