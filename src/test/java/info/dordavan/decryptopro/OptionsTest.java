/*
 * Robolectric tests for the options screen. Each test rebuilds the screen through options(),
 * clicks a card or button by view id, and checks the effect in one of four places: the app's
 * controller, the latest toast, the latest dialog, or the next started activity intent. The
 * duration test reads the raw word files straight from the source tree. It then polls the
 * controller's dictionary, because the dictionary may reach its new size only after the click has
 * returned.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.fragments.LicenceFragment;
import info.dordavan.decryptopro.ui.fragments.OptionsFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

public class OptionsTest extends AppTest {

    /**
     * Starts the app, then opens OptionsFragment at position 0 with no arguments. Calling it
     * again, as the duration test does, builds a fresh screen whose switch must read back the
     * stored flag.
     */
    private void options() {
        start();
        open(0, new OptionsFragment(), null);
    }

    /** Reset database: every stored message is gone and the toast says so. */
    @Test
    public void resetDatabaseDeletesMessages() {
        options();
        // Two messages of different types, one with a null last argument, so the reset has to
        // remove both whatever their type.
        controller().getMessageController().createMessage("a", "Khoor", "Hello", 1, Message.Type.ENCRYPTED, 0, "3");
        controller().getMessageController().createMessage("b", "01", "A", 2, Message.Type.DECRYPTED, 1, null);
        // Confirms the starting count, so the later drop to 0 shows a real deletion rather than an
        // empty table.
        assertEquals(2, controller().getMessageController().getMessages().size());
        click(R.id.reset_card_view);
        assertEquals(0, controller().getMessageController().getMessages().size());
        assertEquals(activity.getString(R.string.databse_reseted), ShadowToast.getTextOfLatestToast());
    }

    /** The short-duration switch stores the user's flag, which picks the short or the long dictionary. */
    @Test
    public void durationSwitchStoresFlagAndDictionary() throws Exception {
        options();
        // The switch starts checked on a fresh start. One click turns it off, which must store
        // false and load the full word list.
        assertTrue(((Switch) view(R.id.duration_button)).isChecked());
        click(R.id.duration_button);
        awaitDictionary(false, words("dictionary"));
        // Reopening the screen shows whether the unchecked state was stored, rather than just kept
        // by the old switch view.
        options();
        assertFalse(((Switch) view(R.id.duration_button)).isChecked());
        click(R.id.duration_button);
        awaitDictionary(true, words("dictionary_short"));
        // The two files must differ in distinct-word count. If they did not, the two awaits could
        // not tell which dictionary was loaded.
        assertTrue(words("dictionary_short") < words("dictionary"));
    }

    /** The licence card opens the licence screen and its text. */
    @Test
    public void licenceCardOpensLicence() {
        options();
        click(R.id.licence_card_view);
        assertTrue(shown() instanceof LicenceFragment);
        // The licence text is expected in the first child of the fragment's root view.
        TextView text = (TextView) ((ViewGroup) shown().getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.licence_text), text.getText().toString());
    }

    /** The info button opens the fast-mode dialog; OK closes it. */
    @Test
    public void infoButtonShowsDialog() {
        options();
        click(R.id.info_button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.info),
                ((TextView) dialog.findViewById(R.id.title_view_alert_dialog)).getText().toString());
        assertEquals(activity.getString(R.string.fast_info),
                ((TextView) dialog.findViewById(R.id.text_alert_dialog)).getText().toString());
        // The negative button is the one that closes the dialog. idle() runs the posted dismissal
        // before isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /** The mail card starts a chooser over a mail intent; the store and social cards start views. */
    @Test
    public void cardsStartMailAndViewIntents() {
        options();
        click(R.id.mail_card_view);
        // next() removes the oldest started intent, so the clicks and the checks must stay in the
        // same order, one intent per click.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("DecryptoPro", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the recipient count is checked, not the address.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        click(R.id.google_card_view);
        // assertView compares only a prefix. The store link must carry this package name, while
        // the last card's link is checked only up to "id=".
        assertView("market://details?id=" + activity.getPackageName());
        click(R.id.facebook_card_view);
        assertView("https://www.facebook.com/");
        click(R.id.twitter_card_view);
        assertView("https://twitter.com/");
        click(R.id.runtoescape_card_view);
        assertView("https://play.google.com/store/apps/details?id=");
    }

    /**
     * Returns null when no activity was started, so the callers' getAction calls would then throw.
     */
    private Intent next() {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private void assertView(String uriStart) {
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The full URI is the failure message, so a mismatch shows what was actually started.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith(uriStart));
    }

    /**
     * Counts distinct lines in a raw resource file, relative to the working directory. Lines are
     * lowercased with Locale.ROOT so that case variants count once: "Stop", "stop" and "post" give
     * 2.
     */
    private static int words(String raw) throws Exception {
        return (int) Files.readAllLines(Paths.get("src/main/res/raw/" + raw + ".txt"), StandardCharsets.UTF_8)
                .stream().map(w -> w.toLowerCase(Locale.ROOT)).distinct().count();
    }

    /**
     * Polls up to 200 times, running the main looper and sleeping 25 ms each time, until the
     * dictionary size matches. If it times out, the final size assertion fails.
     */
    private void awaitDictionary(boolean shortDuration, int size) throws Exception {
        for (int i = 0; i < 200 && controller().getDictionnary().getSize() != size; i++) {
            idle();
            Thread.sleep(25);
        }
        assertEquals(shortDuration, controller().getUserController().getUser().getShortDuration());
        assertEquals(size, controller().getDictionnary().getSize());
    }
}
