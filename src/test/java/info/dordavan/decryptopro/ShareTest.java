/*
 * Tests starting the app from another app's share. share() starts MainActivity with ACTION_SEND of
 * a given MIME type carrying TEXT and returns the latest dialog. choose() checks the dialog's
 * question, presses a button, and checks that the shown fragment received TEXT under
 * "send_message". The two text/plain tests then follow the text through a code list into a code
 * screen.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import info.dordavan.decryptopro.ui.fragments.CodesListDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.CodesListEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.DecryptAllFragment;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.CesarCodeDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.ReverseCodeEncryptFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    private static final String TEXT = "Khoor zruog";

    /**
     * Returns null when no dialog was shown, which otherTypeRefused relies on.
     */
    private AlertDialog share(String type) {
        start(new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, TEXT));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void choose(AlertDialog dialog, int button) {
        TextView question = dialog.findViewById(R.id.text_view_alert_dialog);
        assertEquals(activity.getString(R.string.what_to_do), question.getText().toString());
        dialog.getButton(button).performClick();
        idle();
        assertEquals(TEXT, shown().getArguments().getString("send_message"));
    }

    private String message() {
        return ((TextView) view(R.id.message_view)).getText().toString();
    }

    /** Encrypt: the shared text reaches the encrypt list, then the tapped code's message field. */
    @Test
    public void encryptChoiceCarriesText() {
        // The negative button picks encryption; the positive one, in the next test, picks
        // decryption.
        choose(share("text/plain"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown() instanceof CodesListEncryptFragment);
        // Row 5 of the encrypt list leads to ReverseCodeEncryptFragment.
        tapRow(view(R.id.codes_list_recycler_view), 5);
        assertTrue(shown() instanceof ReverseCodeEncryptFragment);
        assertEquals(TEXT, message());
        // Two backs go from the code screen to the list and then to the menu.
        activity.back();
        idle();
        activity.back();
        idle();
        assertTrue(shown() instanceof MenuFragment);
    }

    /** Decrypt: the shared text reaches the decrypt list, a code screen and the unknown-code screen. */
    @Test
    public void decryptChoiceCarriesText() {
        choose(share("text/plain"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown() instanceof CodesListDecryptFragment);
        tapRow(view(R.id.codes_list_recycler_view), 0);
        assertTrue(shown() instanceof CesarCodeDecryptFragment);
        assertEquals(TEXT, message());
        // One back returns to the decrypt list, whose unknown-code card must still pass the text
        // on.
        activity.back();
        idle();
        click(R.id.card_view_unknown_code);
        assertTrue(shown() instanceof DecryptAllFragment);
        assertEquals(TEXT, message());
    }

    /** A share of another type opens no dialog and says the type is not supported. */
    @Test
    public void otherTypeRefused() {
        assertNull(share("image/png"));
        assertEquals(activity.getString(R.string.type_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof MenuFragment);
    }
}
