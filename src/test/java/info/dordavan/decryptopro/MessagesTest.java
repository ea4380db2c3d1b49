/*
 * Tests the stored messages and their screens, starting from two messages saved before each test:
 * an encrypted Cesar one with time value 1000 and a decrypted Base64 one with 2000. The list,
 * search, opening a row, sharing, deleting, modifying and the card highlight are driven through
 * the options menu and dialogs. MessageController is also called directly to check what is stored.
 * laidOutList lays the RecyclerView out before rows are read, because findViewByPosition only
 * finds laid-out rows.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.MessageController;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.MessageFragment;
import info.dordavan.decryptopro.ui.fragments.MessagesListFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.CesarCodeEncryptFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

public class MessagesTest extends AppTest {

    /**
     * Controller taken in setUp, used to create, read, update and delete messages beside the UI.
     */
    private MessageController messages;

    @Before
    public void saveTwoMessages() {
        start();
        messages = controller().getMessageController();
        // Arguments run: name, original text, translated text, a time value that orders the list,
        // type, code id and code parameter; Base64 gets null as it has no parameter.
        messages.createMessage("Greeting", "hello", "mjqqt", 1000L, Message.Type.ENCRYPTED, ControllerManager.CESAR_CODE, "5");
        messages.createMessage("Secret", "aGk=", "hi", 2000L, Message.Type.DECRYPTED, ControllerManager.BASE64_CODE, null);
        // The list is opened after both saves, so it starts with both messages.
        open(0, new MessagesListFragment(), null);
    }

    /** The list shows the stored messages newest first, with name, shown text, type and code. */
    @Test
    public void listShowsMessagesNewestFirst() {
        RecyclerView list = laidOutList();
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 holds Secret, whose value 2000 is above Greeting's 1000, so rows run from the
        // highest value down.
        View secret = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Secret", text(secret, R.id.name_view_message));
        assertEquals("hi", text(secret, R.id.message_view));
        // Type and code name are shown through string resources, so they are compared with the
        // same strings.
        assertEquals(activity.getString(R.string.decrypted), text(secret, R.id.type_view));
        assertEquals(activity.getString(R.string.base64), text(secret, R.id.code_name_view));
        View greeting = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Greeting", text(greeting, R.id.name_view_message));
        assertEquals("hello", text(greeting, R.id.message_view));
        assertEquals(activity.getString(R.string.encrypted), text(greeting, R.id.type_view));
        assertEquals(activity.getString(R.string.cesar_code), text(greeting, R.id.code_name_view));
    }

    /** A message saved after a new start joins those stored before it, in the list. */
    @Test
    public void newMessageJoinsThoseStoredBefore() {
        // The second start creates the activity again; both earlier messages must still be listed
        // beside the new one, three in all.
        start();
        controller().getMessageController().createMessage("Later", "abc", "def", 3000L, Message.Type.ENCRYPTED, ControllerManager.CESAR_CODE, "3");
        open(0, new MessagesListFragment(), null);
        assertEquals(3, laidOutList().getAdapter().getItemCount());
    }

    /** Search keeps the messages whose name or texts hold the words, ignoring case. */
    @Test
    public void searchKeepsMatchingMessages() {
        // "MJQ" matches only Greeting's translated text "mjqqt", in lower case, so the match
        // ignores case and covers the translated text.
        search("MJQ");
        RecyclerView list = laidOutList();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Greeting", text(list.getLayoutManager().findViewByPosition(0), R.id.name_view_message));
    }

    /** Tapping a row opens the message with both texts, its code and its parameter. */
    @Test
    public void tappedRowOpensTheMessage() {
        // Row 1 is Greeting, as rows run newest first.
        tapRow(1);
        assertTrue(shown() instanceof MessageFragment);
        assertEquals("hello", text(shown().getView(), R.id.message_view));
        assertEquals("mjqqt", text(shown().getView(), R.id.message_decrypted_view));
        assertEquals(activity.getString(R.string.cesar_code), text(shown().getView(), R.id.code_name_view));
        // The parameter label is the offset string followed by a colon.
        assertEquals(activity.getString(R.string.offset) + ":", text(shown().getView(), R.id.code_parameter_name));
        assertEquals("5", text(shown().getView(), R.id.code_parameter_value));
    }

    /** Share sends the original text or the translated one, as chosen in the dialog. */
    @Test
    public void shareSendsTheChosenText() {
        tapRow(1);
        // Negative shares the original text and positive the translated one; each call opens the
        // dialog again through the menu.
        assertEquals("hello", share(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("mjqqt", share(DialogInterface.BUTTON_POSITIVE));
    }

    /** Delete removes the selected message from the list, and the opened one with a return to the menu. */
    @Test
    public void deleteRemovesTheMessage() {
        // A plain click selects the row for the delete menu item, where tapRow's touch opens it;
        // position 0 is Secret.
        laidOutList().getLayoutManager().findViewByPosition(0).performClick();
        Shadows.shadowOf(activity).clickMenuItem(R.id.delete);
        idle();
        assertEquals(1, laidOutList().getAdapter().getItemCount());
        assertEquals(1, messages.getMessages().size());

        // Greeting, now the only row, sits at position 0; deleting it from its own screen returns
        // to the menu.
        tapRow(0);
        Shadows.shadowOf(activity).clickMenuItem(R.id.delete);
        idle();
        assertTrue(shown() instanceof MenuFragment);
        assertTrue(messages.getMessages().isEmpty());
    }

    /** Back onto a message deleted from the list shows the error screen, whose delete and modify do nothing. */
    @Test
    public void deletedMessageScreenIgnoresItsMenu() {
        // Secret is opened, then a new list is pushed on top, where Secret is selected and
        // deleted; back returns to Secret's screen, now titled "Error".
        tapRow(0);
        open(0, new MessagesListFragment(), null);
        laidOutList().getLayoutManager().findViewByPosition(0).performClick();
        Shadows.shadowOf(activity).clickMenuItem(R.id.delete);
        idle();
        activity.back();
        idle();
        assertTrue(shown() instanceof MessageFragment);
        assertEquals("Error", ((MessageFragment) shown()).getTitle());

        // Neither item may leave the screen or delete Greeting, the one message left.
        Shadows.shadowOf(activity).clickMenuItem(R.id.delete);
        Shadows.shadowOf(activity).clickMenuItem(R.id.modify);
        idle();
        assertTrue(shown() instanceof MessageFragment);
        assertEquals(1, messages.getMessages().size());
    }

    /** A message changed right after another was deleted is stored, and the list keeps it. */
    @Test
    public void updateAfterDeleteKeepsTheOthers() {
        Message secret = messages.getMessages().get(0);
        // Index 1 is Greeting; Secret, taken earlier from index 0, is updated right after with
        // time value 3000.
        messages.deleteMessage(messages.getMessages().get(1).getId());
        messages.updateMessage(secret.getId(), "Renamed", "aGk=", "hi", 3000L, Message.Type.DECRYPTED, ControllerManager.BASE64_CODE, null);
        assertEquals(1, messages.getMessages().size());
        assertEquals("Renamed", messages.getMessages().get(0).getName());
    }

    /** Once the selected card scrolls away, the cards reused for other rows are white again. */
    @Test
    public void selectionLeavesRecycledCards() {
        // Twenty more rows make a list long enough for scrolling to reuse card views for other
        // rows.
        for (int i = 0; i < 20; i++) {
            messages.createMessage("Note " + i, "hello", "mjqqt", 3000L + i, Message.Type.ENCRYPTED, ControllerManager.CESAR_CODE, "5");
        }
        open(0, new MessagesListFragment(), null);
        RecyclerView list = laidOutList();
        // Position 0 is Note 19, whose value 3019 is the highest, and it becomes the selected
        // card.
        list.getLayoutManager().findViewByPosition(0).performClick();
        // Laying out again lets the selection take effect before scrolling starts.
        laidOutList();
        int white = activity.getResources().getColor(R.color.white);
        for (int step = 0; step < 20; step++) {
            // Twenty scrolls of 200 pixels; after each, every visible card not bound to position 0
            // must have the plain white background.
            list.scrollBy(0, 200);
            for (int i = 0; i < list.getChildCount(); i++) {
                CardView card = (CardView) list.getChildAt(i);
                if (list.getChildAdapterPosition(card) != 0) {
                    assertEquals(white, card.getCardBackgroundColor().getDefaultColor());
                }
            }
        }
    }

    /** Modify reopens Cesar's encrypt screen with the message text and offset 5 restored. */
    @Test
    public void modifyReopensTheCodeWithTextAndParameter() {
        tapRow(1);
        Shadows.shadowOf(activity).clickMenuItem(R.id.modify);
        idle();
        assertTrue(shown() instanceof CesarCodeEncryptFragment);
        assertEquals("hello", text(shown().getView(), R.id.message_view));
        assertEquals("5", text(shown().getView(), R.id.offset_view));
    }

    private void search(String words) {
        Shadows.shadowOf(activity).clickMenuItem(R.id.search);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_alert_dialog)).setText(words);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String share(int button) {
        Shadows.shadowOf(activity).clickMenuItem(R.id.share);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
        // The share choice starts an activity; its intent must be ACTION_SEND with type
        // text/plain, and its text extra is returned.
        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView laidOutList() {
        RecyclerView list = view(R.id.messages_list_recycler_view);
        // Lays the list out so its rows exist as child views before they are read.
        laidOut(list);
        return list;
    }

    /** Taps a row of the list as a finger does. */
    private void tapRow(int position) {
        RecyclerView list = laidOutList();
        View row = list.getLayoutManager().findViewByPosition(position);
        touch(list, row);
        idle();
    }
}
