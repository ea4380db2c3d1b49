package info.dordavan.decryptopro.ui.fragments.decryptFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.MessageController;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.ChooseFileLocationFragment;

import java.util.List;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * An abstract class to decrypt messages fragment.
 * This gives the basics to decrypt a message; it mirrors EncryptFragment.
 */
public abstract class DecryptFragment extends SuperFragment {
    protected long messageId;
    protected String sendMessage;
    private boolean file = false;
    private String path;
    private String fileContent;
    /**
     * Left null by default: the screens without parameters (and the keyboard screens) pass it
     * unset to the controller.
     */
    protected List<Object> arguments;
    protected Message modifiedMessage;
    protected MessageController messageController;
    protected Button decryptButton;
    protected EditText messageView;
    protected TextView messageDecryptedView;
    protected View rootView;

    /**
     * Subclasses must inflate rootView before calling this, because the views are looked up on it.
     * Arguments are read first so that file mode is known before the input field is set up.
     * The keyboard screens (PigPen, SGA, Braille, Templar) do not call it.
     */
    protected void initialize() {
        id = getArguments().getLong("ID");
        messageId = getArguments().getLong("message_id");
        sendMessage = getArguments().getString("send_message");
        // File mode depends only on whether "fileContent" is present. "path" is read alongside it
        // but is not used for the decoding itself.
        file = getArguments().containsKey("fileContent");
        if (file) {
            path = getArguments().getString("path");
            fileContent = getArguments().getString("fileContent");
        }
        messageView = (EditText) rootView.findViewById(R.id.message_view);
        messageDecryptedView = (TextView) rootView.findViewById(R.id.message_decrypted_view);
        decryptButton = (Button) rootView.findViewById(R.id.decrypt_button);
        if (file) {
            // In file mode the input is read-only, since the field only shows a preview of the
            // file: its first 200 characters.
            messageView.setKeyListener(null);
            if (fileContent.length() < 200) {
                messageView.setText(fileContent);
            } else {
                messageView.setText(fileContent.substring(0, 200));
            }
        }
        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                if (file) {
                    // The full file content is decoded, not the truncated preview.
                    message = fileContent;
                } else {
                    message = messageView.getText().toString();
                }
                CharSequence decryptedMessage = null;
                try {
                    // Run at click time so the arguments reflect the widgets' current state.
                    addArguments();
                    decryptedMessage = controllerManager.decode(message, (int) id, arguments);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure leaves decryptedMessage null, so the old result is cleared.
                    Toast.makeText(getActivity(), getResources().getString(R.string.invalid_character), Toast.LENGTH_SHORT).show();
                }
                messageDecryptedView.setText(decryptedMessage);
            }
        });
    }

    /**
     * Build the arguments list
     */
    protected abstract void addArguments();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs whether or not initialize() was called, since the keyboard screens rely on
        // messageController and modifiedMessage without it.
        title = getResources().getString(R.string.decrypt_message);
        messageController = controllerManager.getMessageController();
        // A messageId of 0 means no saved message was passed.
        if (messageId != 0) {
            modifiedMessage = messageController.get(messageId);
            if (modifiedMessage != null && messageView != null)
                messageView.setText(modifiedMessage.getMessage());
        }
        // This runs after the saved message is loaded, so a passed "send_message" text wins.
        if (sendMessage != null && messageView != null)
            messageView.setText(sendMessage);
    }

    /**
     * The decrypt item of the navigation drawer.
     */
    @Override
    public int getAssociatedItem() {
        return MainActivity.DECRYPT_ITEM;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.save) {
            // The save choice is offered only once a decrypted result is shown.
            if (messageDecryptedView != null) {
                String message = messageDecryptedView.getText().toString();
                if (!message.equals(""))
                    launchAlertDialog((int) id);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks where to store the decrypted message: in a file or as a saved message.
     * The code id is passed on unchanged to the title dialog.
     */
    protected void launchAlertDialog(final int codeId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        alertDialogBuilder.setView(layout);
        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.where_store_message));
        alertDialogBuilder.setNegativeButton(R.string.save_as_file, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Qualified because the callback parameter "id" shadows the field.
                replaceMainFragment(DecryptFragment.this.id, new ChooseFileLocationFragment(), MainActivity.TRANSITION_START);
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.save_as_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchMessageAlertDialog(codeId);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Asks for a title, then stores the input and its decryption as a DECRYPTED message.
     */
    protected void launchMessageAlertDialog(final int codeId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_edit_layout, null);
        alertDialogBuilder.setView(layout);
        TextView textView = (TextView) layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_title));
        final EditText editText = (EditText) layout.findViewById(R.id.edit_text_alert_dialog);
        alertDialogBuilder.setNegativeButton(R.string.save, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Code code = controllerManager.getCodes().get(codeId);
                String message;
                if (file) {
                    message = fileContent;
                } else {
                    message = messageView.getText().toString();
                }
                // A message opened from the saved list is updated in place; otherwise a new one
                // is created.
                if (modifiedMessage != null) {
                    messageController.updateMessage(messageId, editText.getText().toString(), message, code.getDecryptedMessage(), System.currentTimeMillis(), Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                } else {
                    messageController.createMessage(editText.getText().toString(), message, code.getDecryptedMessage(), System.currentTimeMillis(), Message.Type.DECRYPTED, code.getId(), code.getParameterValue());
                }
                // After saving, navigation returns to the menu.
                replaceMainFragment(0, new MenuFragment(), MainActivity.TRANSITION_START);
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
