/*
 * Tests the key-pair flow of the code at index 24. External storage is pointed at a fresh
 * temporary folder before each test, so generated key files land there and can be checked on disk.
 * generate() drives the folder picker and the key-size dialog, and the dialog button decides the
 * key size and the file names. The cipher text is either read from the encrypt screen or produced
 * with controller().encode from the public key bytes, and is then pasted into the decrypt screen.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.LoadFileFragment;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.LoadFolderFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class RsaTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Storage is redirected before start(), so the app is already running against the temporary
     * folder when it first looks for files.
     */
    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        start();
    }

    /** A 1024-bit pair generated on the encrypt screen into a chosen folder encrypts; its private key file, loaded on the decrypt screen, decrypts. */
    @Test
    public void generateEncryptLoadDecrypt() {
        open(24, controller().getCode(24).getEncryptFragment(), null);
        // The encrypt and decrypt buttons stay hidden until a key pair exists.
        assertEquals(View.GONE, view(R.id.button_layout).getVisibility());
        // The neutral button makes the 1024-bit pair, written as publicKey and privateKey without
        // an extension.
        generate(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(new File(tmp.getRoot(), "publicKey").isFile() && new File(tmp.getRoot(), "privateKey").isFile());
        assertEquals(View.VISIBLE, view(R.id.button_layout).getVisibility());
        this.<EditText>view(R.id.message_view).setText("Attack at dawn");
        click(R.id.encrypt_button);
        String cipher = text(R.id.message_encrypted_view);
        // A usable cipher is non-empty and does not contain the plain text.
        assertFalse(cipher.isEmpty() || cipher.contains("Attack"));

        open(24, controller().getCode(24).getDecryptFragment(), null);
        click(R.id.load_key_button);
        assertTrue(shown() instanceof LoadFileFragment);
        // Selecting the private key file in the explorer loads it into the decrypt screen.
        FileTest.tap(view(R.id.files_list_recycler_view), "privateKey");
        this.<EditText>view(R.id.message_view).setText(cipher);
        click(R.id.decrypt_button);
        assertEquals("Attack at dawn", text(R.id.message_decrypted_view));
    }

    /** The decrypt screen decrypts right after generating a 2048-bit pair (.key files); a bad cipher text toasts. */
    @Test
    public void decryptRightAfterGenerating2048() throws Exception {
        open(24, controller().getCode(24).getDecryptFragment(), null);
        // The negative button makes the 2048-bit pair, whose files end in ".key".
        generate(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(tmp.getRoot(), "privateKey.key").isFile());
        byte[] publicKey = Files.readAllBytes(new File(tmp.getRoot(), "publicKey.key").toPath());
        // Encoding directly with the public key bytes gives a cipher without going through the
        // encrypt screen.
        String cipher = controller().encode("Meet me", 24, Collections.<Object>singletonList(publicKey)).toString();
        // "abc" is refused with the invalid_character toast first, which shows the screen still
        // decrypts after an error.
        this.<EditText>view(R.id.message_view).setText("abc");
        click(R.id.decrypt_button);
        assertEquals(activity.getString(R.string.invalid_character), ShadowToast.getTextOfLatestToast());
        this.<EditText>view(R.id.message_view).setText(cipher);
        click(R.id.decrypt_button);
        assertEquals("Meet me", text(R.id.message_decrypted_view));
    }

    /**
     * The order matters: the generate button opens the folder picker, load_button chooses the
     * folder, and only then does the size dialog appear. idle() lets generation finish before the
     * toast is read.
     */
    private void generate(int sizeButton) {
        click(R.id.generate_keys_button);
        assertTrue(shown() instanceof LoadFolderFragment);
        click(R.id.load_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(sizeButton).performClick();
        idle();
        assertEquals(activity.getString(R.string.key_generated), ShadowToast.getTextOfLatestToast());
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }
}
