/*
 * Encrypts a text file in a subfolder with the first code at offset 3 through the file screens,
 * then decrypts the result back, checking both saved files in a temporary folder set as external
 * storage. tap finds a visible list row by its text and touches it, idling the looper before and
 * after. saveAs goes through the Save menu item, the file choice in the dialog and the file name
 * field.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.ui.fragments.MenuFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FileTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A file in a subfolder is encrypted whole (preview read-only, 200 chars) into a new file, which decrypts back to the original. */
    @Test
    public void encryptFileThenDecryptItBack() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        StringBuilder b = new StringBuilder();
        // 30 copies of the 12-character phrase plus the 8-character "\nthe end" give 368
        // characters, more than the 200 the preview shows, so the preview is cut while the saved
        // file must hold everything.
        for (int i = 0; i < 30; i++) b.append("Hello world ");
        String plain = b.append("\nthe end").toString();
        Files.write(new File(tmp.newFolder("docs"), "plain.txt").toPath(), plain.getBytes(StandardCharsets.UTF_8));
        start();
        // The row is found by the name of code 0, so the test follows whatever that name string
        // holds.
        String cesar = controller().getCode(0).getName();

        click(R.id.encrypt_file_button);
        tap(view(R.id.codes_list_recycler_view), cesar);
        tap(view(R.id.files_list_recycler_view), "docs");
        tap(view(R.id.files_list_recycler_view), "plain.txt");
        EditText preview = view(R.id.message_view);
        assertEquals(plain.substring(0, 200), preview.getText().toString());
        // A null key listener means the preview cannot be edited.
        assertNull(preview.getKeyListener());
        // Three plus taps give the shift of 3 that the encrypted text checked below shows.
        for (int i = 0; i < 3; i++) click(R.id.plus_button);
        click(R.id.encrypt_button);
        saveAs("enc");
        String enc = read("enc.txt");
        // Equal length plus the checked start and end show the whole file was encrypted, not just
        // the preview, with the newline kept.
        assertEquals(plain.length(), enc.length());
        assertTrue(enc.startsWith("Khoor zruog") && enc.endsWith("\nwkh hqg"));
        assertTrue(shown() instanceof MenuFragment);

        click(R.id.decrypt_file_button);
        tap(view(R.id.codes_list_recycler_view), cesar);
        tap(view(R.id.files_list_recycler_view), "enc.txt");
        // The decrypt screen already shows offset 3 once the encrypted file is chosen, so
        // decrypting needs no parameter change.
        assertEquals("3", this.<TextView>view(R.id.offset_view).getText().toString());
        click(R.id.decrypt_button);
        saveAs("dec");
        assertEquals(plain, read("dec.txt"));
    }

    /** Taps the row of the list that shows this text, as a finger does. */
    static void tap(RecyclerView list, String name) {
        // Idling up to half a second lets the list lay out its rows; only children present at that
        // moment are searched.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> hits = new ArrayList<>();
            row.findViewsWithText(hits, name, View.FIND_VIEWS_WITH_TEXT);
            if (hits.isEmpty()) continue;
            // A row counts as a hit when any view inside it shows the text; the first such row is
            // touched.
            touch(list, row);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return;
        }
        fail("no row " + name);
    }

    private void saveAs(String name) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Save is reached through the activity's options menu by its item id.
        activity.getMenu().performIdentifierAction(R.id.save, 0);
        idle();
        // Negative in the dialog picks saving to a file, which brings up the file name field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        this.<EditText>view(R.id.file_name_edit_text).setText(name);
        click(R.id.save_button);
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }
}
