/*
 * Base fragment for the encryption screens. A subclass inflates its layout into rootView and then
 * calls initialize, which reads the bundle arguments, binds the input, output and button views,
 * and wires the encrypt button. Each press rebuilds the subclass's arguments through addArguments
 * and passes the input text to controllerManager.encode, showing either the result or a toast.
 * onActivityCreated then fills the input from a saved message or a sent text. The save menu item
 * opens two chained dialogs that either store the input through the MessageController or move to a
 * file location chooser.
 */
package info.dordavan.decryptopro.ui.fragments.encryptFragments;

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
 * An abstract class to encrypt messages fragment.
 * This gives the basics to encrypt a message
 */
public abstract class EncryptFragment extends SuperFragment {
    /**
     * Zero means no saved message was passed in; onActivityCreated loads one only when this is
     * non-zero, and saving then updates that entry instead of creating a new one.
     */
    protected long messageId;
    protected String sendMessage;
    /**
     * Set when the arguments carry fileContent; the input then comes from that text instead of
     * from the editor.
     */
    private boolean file =false;
    private String path;
    private String fileContent;
    /**
     * Filled by the subclass in addArguments just before each encode call.
     */
    protected List<Object> arguments;
    protected Message modifiedMessage;
    protected MessageController messageController;
    protected Button encryptButton;
    protected EditText messageView;
    protected TextView messageEncryptedView;
    protected View rootView;
    /**
     * Must run after the subclass has assigned rootView, since every view lookup below goes
     * through it.
     */
    protected void initialize(){
        id=getArguments().getLong("ID");
        messageId=getArguments().getLong("message_id");
        sendMessage = getArguments().getString("send_message");
        file = getArguments().containsKey("fileContent");
        if(file){
            path=getArguments().getString("path");
            fileContent = getArguments().getString("fileContent");
        }
        messageView=(EditText)rootView.findViewById(R.id.message_view);
        messageEncryptedView=(TextView)rootView.findViewById(R.id.message_encrypted_view);
        encryptButton=(Button)rootView.findViewById(R.id.encrypt_button);
        if(file){
            // Removing the key listener stops typing, so file content can only be shown, not
            // edited.
            messageView.setKeyListener(null);
            // Only a preview of at most 200 characters is shown: a 350-character file displays
            // characters 0 to 199, while encoding and saving still use the whole fileContent.
            if(fileContent.length()<200){
                messageView.setText(fileContent.substring(0,fileContent.length()));
            }
            else{
                messageView.setText(fileContent.substring(0,200));
            }
        }
        encryptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message;
                    if(file){
                        message = fileContent;
                    }
                    else{
                        message = messageView.getText().toString();
                    }
                    // If encode throws, this stays null and the setText below clears the output
                    // rather than keeping an older result.
                    CharSequence encryptedMessage = null;
                    try {
                        // Arguments are rebuilt on every press so that the current state of the
                        // subclass's controls, such as a base or a key, is used.
                        addArguments();
                        encryptedMessage = controllerManager.encode(message,(int)id, arguments);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getResources().getString(R.string.invalid_character), Toast.LENGTH_SHORT).show();
                    }
                    messageEncryptedView.setText(encryptedMessage);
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
        /* -------------------------------------- Initialize ------------------------------------ */
        /* -------------------------------------------------------------------------------------- */
        // Load the message if the fragment was opened from a saved message
        title=getResources().getString(R.string.encrypt_message);
        messageController=controllerManager.getMessageController();
        // The saved message is loaded first and the sent text is set afterwards, so when both
        // exist the sent text wins; each is set only when messageView is bound.
        if(messageId!=0) {
            modifiedMessage = messageController.get(messageId);
            if (messageView != null)
                messageView.setText(modifiedMessage.getMessage());
        }
        if(sendMessage!=null  && messageView!=null)
            messageView.setText(sendMessage);
    }

    @Override
    public int getAssociatedItem() {
        return MainActivity.ENCRYPT_ITEM;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /* ------------------------------------ Menu Item Action -------------------------------- */
        /* -------------------------------------------------------------------------------------- */
        int itemId = item.getItemId();
        if(itemId==R.id.save){
            // Save the encrypted message
            String message = messageEncryptedView.getText().toString();
            // Saving is offered only when an encrypted result is shown, yet the item is reported
            // as handled either way.
            if(message!=null && !message.equals(""))
                launchAlertDialog((int) id);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The code id is passed on unchanged to the title dialog.
     */
    protected void launchAlertDialog(final int codeId){
        // First dialog: choose whether to save as a file or as a stored message.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View layout=getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_layout,null);
        alertDialogBuilder.setView(layout);
        TextView textView = (TextView)layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.where_store_message));
        alertDialogBuilder.setNegativeButton(R.string.save_as_file, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // EncryptFragment.this is needed because the listener's own id parameter hides the
                // inherited field.
                replaceMainFragment(EncryptFragment.this.id,new ChooseFileLocationFragment(),MainActivity.TRANSITION_START);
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
     * Asks for a title and then stores the message; here the save button is the negative one and
     * cancel is the positive one.
     */
    protected void launchMessageAlertDialog(final int codeId){
        /* -------------------------------------- Alert dialog ------------------------------------ */
        /* -------------------------------------------------------------------------------------- */
        // Launch an alert dialog to ask for a title before saving the message
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View layout=getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_edit_layout,null);
        alertDialogBuilder.setView(layout);
        TextView textView = (TextView)layout.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.choose_title));
        final EditText editText=(EditText)layout.findViewById(R.id.edit_text_alert_dialog);
        alertDialogBuilder.setNegativeButton(R.string.save, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The code is looked up by codeId in controllerManager.getCodes(); its id, its
                // parameter value and getDecryptedMessage() are stored with the entry.
                Code code = controllerManager.getCodes().get(codeId);
                String message;
                // The stored text is the plain input, which is the full file content when a file
                // was opened, not the encrypted output shown on screen.
                if(file){
                    message = fileContent;
                }
                else{
                    message = messageView.getText().toString();
                }
                // A message loaded in onActivityCreated is overwritten under messageId; otherwise
                // a new one is created. Both get the current time and the ENCRYPTED type.
                if(modifiedMessage!=null){
                    messageController.updateMessage(messageId,editText.getText().toString(),message,code.getDecryptedMessage(), System.currentTimeMillis(), Message.Type.ENCRYPTED,code.getId(),code.getParameterValue());
                }
                else{
                    messageController.createMessage(editText.getText().toString(),message,code.getDecryptedMessage(), System.currentTimeMillis(), Message.Type.ENCRYPTED,code.getId(),code.getParameterValue());
                }
                // After saving, navigation returns to MenuFragment with 0 passed as the first
                // value.
                replaceMainFragment(0,new MenuFragment(),MainActivity.TRANSITION_START);
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // create alert dialog and show it
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
