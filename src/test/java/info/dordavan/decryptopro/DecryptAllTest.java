/*
 * Drives the decrypt-all screen end to end: a text is typed, decryption is started, and the
 * helpers poll the main looper until the progress label reads "100 %". Tests then tap a result row
 * to see its translation and save it as a message or as a file, and hold and resume a run across
 * an activity restart. A separate test runs the lock animation on its own thread. awaitEnd and
 * waitMs alternate idle() with 50 ms sleeps, so updates posted from the running work reach the
 * views while the test thread waits.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.ui.fragments.DecryptAllFragment;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.utils.LockUnlockRunnable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class DecryptAllTest extends AppTest {

    /**
     * Gives each test a fresh folder; one test sets it as external storage, so the saved file is
     * found at a known path.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A Cesar-shifted sentence is broken to 100 %, its FOUND row shows the plain text and is saved as a message. */
    @Test
    public void breaksCesarAndSavesTheResultAsMessage() throws Exception {
        start();
        decryptAll("phhw ph dw wkh vhfuhw zruog");
        // The count is taken before saving, so the later check proves exactly one new message,
        // whatever was already stored.
        int saved = controller().getMessageController().getMessages().size();
        tapRow(ControllerManager.CESAR_CODE);
        assertEquals("meet me at the secret world", text(R.id.message_text_view));

        click(R.id.save_button);
        // Positive in the first dialog picks saving as a message; a second dialog then asks for
        // the name, typed into its edit text before its own positive button is pressed.
        press(DialogInterface.BUTTON_POSITIVE);
        AlertDialog title = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) title.findViewById(R.id.edit_text_alert_dialog)).setText("Found");
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(shown() instanceof MenuFragment);
        List<Message> messages = controller().getMessageController().getMessages();
        assertEquals(saved + 1, messages.size());
        // Index 0 is expected to be the newest message, the one just saved.
        Message message = messages.get(0);
        assertEquals("Found", message.getName());
        assertEquals("phhw ph dw wkh vhfuhw zruog", message.getMessage());
        assertEquals("meet me at the secret world", message.getMessageTranslated());
        assertEquals(Message.Type.DECRYPTED, message.getType());
        assertEquals(ControllerManager.CESAR_CODE, message.getCode());
        // The parameter is stored as the string "3", the shift the Cesar row found.
        assertEquals("3", message.getCodeParameter());
    }

    /** Stop holds the run below 100 %, also after the app was left and reopened, and turns into Continue, which resumes it to the end. */
    @Test
    public void stopPausesAndContinueResumes() throws Exception {
        start();
        open(0, new DecryptAllFragment(), null);
        // Text and click are done here rather than through decryptAll, because that helper waits
        // for the end and would leave nothing to stop.
        this.<EditText>view(R.id.message_view).setText("khoor zruog");
        view(R.id.decrypt_button).performClick();
        // Stop is clicked right after the start, so the run is held well below 100 %.
        click(R.id.stop_button);
        assertEquals(activity.getString(R.string.continue_thread), text(R.id.stop_button));
        // The one-second wait lets any update already queued reach the bar, so the value read next
        // is the held one; a further half second must not change it.
        waitMs(1000);
        int held = this.<ProgressBar>view(R.id.progress_bar).getProgress();
        waitMs(500);
        assertEquals(held, this.<ProgressBar>view(R.id.progress_bar).getProgress());
        assertTrue(held < 100);

        // Away and back again, a stopped run stays stopped until Continue.
        lifecycle.pause().stop();
        // Restart, start and resume run the activity lifecycle again; the bar value and the
        // Continue label must come back unchanged.
        lifecycle.restart().start().resume();
        waitMs(500);
        assertEquals(held, this.<ProgressBar>view(R.id.progress_bar).getProgress());
        assertEquals(activity.getString(R.string.continue_thread), text(R.id.stop_button));

        // The same button now acts as Continue; clicking it restores the Stop label, and the run
        // must then reach 100 %.
        click(R.id.stop_button);
        assertEquals(activity.getString(R.string.stop), text(R.id.stop_button));
        awaitEnd();
    }

    /** Save as file writes the chosen row's result (Base64), not Cesar's. */
    @Test
    public void saveAsFileWritesTheChosenCodesResult() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        start();
        decryptAll("aGVsbG8gd29ybGQ=");
        // Choosing the Base64 row rather than the first one shows that the file gets the tapped
        // row's result.
        tapRow(ControllerManager.BASE64_CODE);
        assertEquals("hello world", text(R.id.message_text_view));

        click(R.id.save_button);
        // Negative in the first dialog picks saving to a file, which shows the file name field;
        // the second save click writes that name with ".txt" added.
        press(DialogInterface.BUTTON_NEGATIVE);
        this.<EditText>view(R.id.file_name_edit_text).setText("found");
        click(R.id.save_button);

        File file = new File(folder.getRoot(), "found.txt");
        assertEquals("hello world", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /** With MainActivity created a second time, decrypt-all still fills its bar. */
    @Test
    public void reachesFullBarAfterSecondStart() throws Exception {
        start();
        // start is called twice, so the activity is created a second time; decryptAll then asserts
        // the full bar through awaitEnd.
        start();
        decryptAll("khoor zruog");
    }

    /** The lock animation, stopped while paused, ends its thread on the unlocked frame. */
    @Test
    public void pausedAnimationStopsOnItsEndFrame() throws Exception {
        start();
        ImageView icon = new ImageView(activity);
        // Frames are lock then unlock, with unlock_performed as the frame expected once the
        // animation stops.
        LockUnlockRunnable animation = new LockUnlockRunnable(activity, icon,
                Arrays.asList(R.drawable.lock, R.drawable.unlock), R.drawable.unlock_performed);
        Thread thread = new Thread(animation);
        thread.start();
        // Pausing before the wait and stopping afterwards checks that stop also ends a paused
        // thread.
        animation.pause();
        waitMs(1500);
        animation.stop();
        // The 2 second limit keeps a hung thread from hanging the test; isAlive then shows whether
        // the thread ended.
        thread.join(2000);
        assertFalse(thread.isAlive());
        // idle runs the tasks queued on the main looper, so the background set at the end is in
        // place when it is checked.
        idle();
        assertEquals(R.drawable.unlock_performed, Shadows.shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    private void decryptAll(String text) throws InterruptedException {
        open(0, new DecryptAllFragment(), null);
        this.<EditText>view(R.id.message_view).setText(text);
        click(R.id.decrypt_button);
        awaitEnd();
    }

    private void awaitEnd() throws InterruptedException {
        // At most 1200 rounds of 50 ms, about one minute, before the assertions below fail the
        // test.
        for (int i = 0; i < 1200 && !"100 %".equals(text(R.id.progression_text_view)); i++) {
            idle();
            Thread.sleep(50);
        }
        // Both the label and the bar are checked, so a label reading 100 % over a bar that is not
        // full still fails.
        assertEquals("100 %", text(R.id.progression_text_view));
        assertEquals(100, this.<ProgressBar>view(R.id.progress_bar).getProgress());
    }

    private static void waitMs(int ms) throws InterruptedException {
        // Integer division sets the rounds: 1000 ms gives 20, 75 ms gives 1, anything under 50 ms
        // gives none.
        for (int i = 0; i < ms / 50; i++) {
            idle();
            Thread.sleep(50);
        }
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /**
     * Clicks a button of the most recently shown dialog, then idles so the effects of its handler
     * can be seen.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    /** Taps the decrypt-all row of the code with this id as a finger does. */
    private void tapRow(int codeId) {
        // The position counts only codes whose weight is not zero, as those before the target are
        // taken to have rows; with weights 1, 0, 2 and the target third, position is 1.
        int position = 0;
        for (Code code : controller().getCodes()) {
            if (code.getId() == codeId) break;
            if (code.getWeight() != 0) position++;
        }
        RecyclerView list = view(R.id.recycler_view_codes);
        // Scrolling and laying out first makes the row exist as a child view; findViewByPosition
        // finds only laid-out rows.
        list.scrollToPosition(position);
        laidOut(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        touch(list, row);
        idle();
    }
}
