/*
 * Drives code screens as a user would: typing into fields, pressing plus, encrypt or decrypt, then
 * the save menu item and its dialogs. A result is saved either to the message database, read back
 * through onlyMessage, or as a .txt file through the file explorer, which is pointed at a
 * temporary folder. save, press and saveTitled idle the main looper after acting, so the next
 * check sees their effects.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.ChooseFileLocationFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CodeScreensTest extends AppTest {

    /**
     * A fresh folder for each test; decryptScreenSavesFile uses it as external storage so that it
     * can read the saved file back.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The Cesar encrypt screen shifts a typed text by the offset set with plus and saves it as an ENCRYPTED message. */
    @Test
    public void encryptScreenSavesMessage() {
        start();
        open(0, controller().getCode(0).getEncryptFragment(), null);
        type(R.id.message_view, "Hello, World");
        // Three plus presses set the offset to 3, so H shifts to K and W to Z, while the comma and
        // the space stay as they are.
        for (int i = 0; i < 3; i++) click(R.id.plus_button);
        assertEquals("3", text(R.id.offset_view));
        click(R.id.encrypt_button);
        assertEquals("Khoor, Zruog", text(R.id.message_encrypted_view));
        save();
        // The first dialog chooses where to save: positive keeps the result as a message, and the
        // negative button, used in the file test, goes to the file explorer.
        press(DialogInterface.BUTTON_POSITIVE);
        saveTitled("greeting");
        Message m = onlyMessage();
        assertEquals("greeting", m.getName());
        assertEquals("Hello, World", m.getMessage());
        assertEquals("Khoor, Zruog", m.getMessageTranslated());
        assertEquals(Message.Type.ENCRYPTED, m.getType());
        assertEquals(0, m.getCode());
        assertEquals("3", m.getCodeParameter());
        assertTrue(shown() instanceof MenuFragment);
    }

    /** The Cesar decrypt screen's result is saved as a .txt file in the explorer's folder; an empty name is refused. */
    @Test
    public void decryptScreenSavesFile() throws Exception {
        // Points external storage at the temporary folder, where the explorer will save out.txt.
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        start();
        open(0, controller().getCode(0).getDecryptFragment(), null);
        type(R.id.message_view, "Khoor");
        for (int i = 0; i < 3; i++) click(R.id.plus_button);
        click(R.id.decrypt_button);
        assertEquals("Hello", text(R.id.message_decrypted_view));
        save();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown() instanceof ChooseFileLocationFragment);
        click(R.id.save_button);
        assertEquals(activity.getString(R.string.empty_file_name), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof ChooseFileLocationFragment);
        type(R.id.file_name_edit_text, "out");
        click(R.id.save_button);
        // The explorer adds .txt to the typed name, and the file holds the decrypted text as
        // UTF-8.
        byte[] saved = Files.readAllBytes(new File(tmp.getRoot(), "out.txt").toPath());
        assertEquals("Hello", new String(saved, StandardCharsets.UTF_8));
        assertTrue(shown() instanceof MenuFragment);
    }

    /** Keyboard screen: Pigpen letters show as symbols, decrypt shows the letters and saves them as a DECRYPTED message. */
    @Test
    public void pigpenKeyboardSavesDecryptedMessage() {
        start();
        // Id 20 is Pigpen; its decrypt screen takes input from an on-screen keyboard whose keys
        // append symbols to the message view.
        open(20, controller().getCode(20).getDecryptFragment(), null);
        click(R.id.a_button);
        click(R.id.b_button);
        Spanned symbols = (Spanned) this.<TextView>view(R.id.message_view).getText();
        // Two key presses give two image spans, one for each typed letter.
        assertEquals(2, symbols.getSpans(0, 2, ImageSpan.class).length);
        click(R.id.decrypt_button);
        assertEquals("ab", text(R.id.message_encrypted_view));
        assertEquals(View.GONE, view(R.id.keyboard).getVisibility());
        save();
        // No choice dialog appears on this screen: save goes straight to the title dialog.
        saveTitled("pig");
        Message m = onlyMessage();
        assertEquals("ab", m.getMessage());
        assertEquals(Message.Type.DECRYPTED, m.getType());
        assertEquals(20, m.getCode());
    }

    /** Save offers nothing before a result; a failed decryption toasts and clears the old result; the offset stops at 25. */
    @Test
    public void emptySaveFailedDecryptAndOffsetBound() {
        start();
        open(1, controller().getCode(1).getDecryptFragment(), null);
        save();
        // With no result yet, the save item opens no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 1000001 in binary is 65, the code of A.
        type(R.id.message_view, "1000001");
        click(R.id.decrypt_button);
        assertEquals("A", text(R.id.message_decrypted_view));
        type(R.id.message_view, "abc");
        click(R.id.decrypt_button);
        assertEquals(activity.getString(R.string.invalid_character), ShadowToast.getTextOfLatestToast());
        // The failed decryption clears the earlier A instead of leaving it shown.
        assertEquals("", text(R.id.message_decrypted_view));
        open(0, controller().getCode(0).getEncryptFragment(), null);
        // Thirty presses go past the limit on purpose; the offset stops at 25, one less than the
        // number of letters.
        for (int i = 0; i < 30; i++) click(R.id.plus_button);
        assertEquals("25", text(R.id.offset_view));
    }

    private void type(int id, String s) {
        this.<EditText>view(id).setText(s);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    private void save() {
        // Advances the main looper by 100 ms first, so work the screen has posted with a delay
        // runs before the save item is invoked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        activity.getMenu().performIdentifierAction(R.id.save, 0);
        idle();
    }

    private void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    private void saveTitled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_alert_dialog)).setText(title);
        // In the title dialog, the negative button is the one that saves.
        press(DialogInterface.BUTTON_NEGATIVE);
    }

    private Message onlyMessage() {
        List<Message> all = controller().getMessageController().getMessages();
        // Exactly one message is expected, because each test starts from a reset database.
        assertEquals(1, all.size());
        return all.get(0);
    }
}
