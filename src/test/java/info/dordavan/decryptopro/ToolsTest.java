/*
 * Robolectric tests for the tools list and its seven tools, addressed by list position from 0 to
 * 6. tool() starts the app, opens the tools list, scrolls to the row, and taps it with a synthetic
 * touch pair. The checks read widgets by id. The QR test decodes the saved PNG with ZXing and
 * compares each pixel to a fresh encoding. The scanner test hands a hand-built result to
 * ScannerActivity and feeds the intent it starts back into start().
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import info.dordavan.decryptopro.ui.activities.MainActivity;
import info.dordavan.decryptopro.ui.activities.ScannerActivity;
import info.dordavan.decryptopro.ui.fragments.fileExplorerFragments.ChooseQrCodeLocationFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.AnagramFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.AsciiFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.PasswordStrengthFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.PrngFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.QrCodeFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.ScannerResultFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.ToolsFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.VigenereTableFragment;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class ToolsTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the Tools screen from the menu's tools button and taps the tool at this position. */
    private void tool(int position) {
        start();
        click(R.id.tools_button);
        RecyclerView list = view(R.id.tools_list_recycler_view);
        // Scrolling first makes sure the row is laid out, because findViewByPosition returns null
        // for rows that are not attached.
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to the list, so this is the row's centre in the
        // list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap goes to the list as a down and then an up at the same point, 20 ms apart, so it
        // passes through the list's touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** The Tools screen lists the seven tools and asks for the camera permission. */
    @Test
    public void toolsListsSevenAndAsksCamera() {
        start();
        click(R.id.tools_button);
        assertTrue(shown() instanceof ToolsFragment);
        RecyclerView list = view(R.id.tools_list_recycler_view);
        assertEquals(7, list.getAdapter().getItemCount());
        TextView first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tool_name_view);
        assertEquals(activity.getString(R.string.ascii_table), first.getText().toString());
        // Opening the tools screen alone is enough to request the camera permission.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.CAMERA"}, request.requestedPermissions);
    }

    /** The ASCII table shows 128 rows in decimal, hex, octal, binary and as a character. */
    @Test
    public void asciiTableRows() {
        tool(0);
        assertTrue(shown() instanceof AsciiFragment);
        RecyclerView table = view(R.id.ascii_table_recycler_view);
        // One row for each code from 0 to 127. Row 0 shows the control name "NUL" instead of a
        // character.
        assertEquals(128, table.getAdapter().getItemCount());
        View nul = table.getLayoutManager().findViewByPosition(0);
        assertEquals("NUL", ((TextView) nul.findViewById(R.id.char_view)).getText().toString());
        // Row 65 is 'A': 65 is 0x41, 101 in octal (64 + 1), and 1000001 in binary.
        table.scrollToPosition(65);
        idle();
        View a = table.getLayoutManager().findViewByPosition(65);
        assertEquals("41", ((TextView) a.findViewById(R.id.hex_view)).getText().toString());
        assertEquals("101", ((TextView) a.findViewById(R.id.oct_view)).getText().toString());
        assertEquals("1000001", ((TextView) a.findViewById(R.id.bin_view)).getText().toString());
        assertEquals("A", ((TextView) a.findViewById(R.id.char_view)).getText().toString());
    }

    /** The Vigenère table opens. */
    @Test
    public void vigenereTableOpens() {
        tool(1);
        assertTrue(shown() instanceof VigenereTableFragment);
        // The path into the view tree is root, first child, first child. The second child of that
        // group holds the table text.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) shown().getView()).getChildAt(0)).getChildAt(0);
        String table = ((TextView) rows.getChildAt(1)).getText().toString();
        // The 27 lines are a header plus 26 rows. Row Z is the alphabet shifted by 25 letters.
        assertEquals(27, table.split("\n").length);
        assertTrue(table.contains("Z ZABCDEFGHIJKLMNOPQRSTUVWXY"));
        assertEquals(activity.getString(R.string.vigenere_table), activity.getSupportActionBar().getTitle());
    }

    /** Anagrams are other dictionary words of the same letters; a non-letter word is refused. */
    @Test
    public void anagramsFromDictionary() {
        tool(2);
        assertTrue(shown() instanceof AnagramFragment);
        // Mixed-case input. The results are expected in lower case, with the word itself left out.
        type(R.id.anagram_edit_text, "Stop");
        click(R.id.anagram_search_button);
        // Advances the main looper's clock by 300 ms and runs whatever falls due, so results
        // posted with a delay appear.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RecyclerView list = view(R.id.anagram_list_recycler_view);
        List<String> found = new ArrayList<>();
        // getChildCount counts only the attached rows, so only the rows on screen are collected.
        for (int i = 0; i < list.getChildCount(); i++) {
            found.add(((TextView) list.getChildAt(i).findViewById(R.id.anagram_result)).getText().toString());
        }
        Set<String> dictionary = new HashSet<>();
        controller().getDictionnary().getIterator().forEachRemaining(dictionary::add);
        assertTrue(found.toString(), found.containsAll(Arrays.asList("post", "spot")));
        assertFalse(found.contains("stop"));
        for (String word : found) {
            char[] letters = word.toCharArray();
            Arrays.sort(letters);
            assertEquals("opst", new String(letters));
            assertTrue(dictionary.contains(word));
        }
        // The digit makes the word invalid, which should bring up the anagram_error toast.
        type(R.id.anagram_edit_text, "st0p");
        click(R.id.anagram_search_button);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.anagram_error), ShadowToast.getTextOfLatestToast());
    }

    /** Random numbers stay within 0..MAX-2; a seed repeats its number; a bad seed changes nothing. */
    @Test
    public void randomNumbersInBounds() {
        tool(3);
        assertTrue(shown() instanceof PrngFragment);
        click(R.id.prng_button);
        long free = Long.parseLong(text(R.id.number_view));
        // Parsing as a long means a value past the int range would still parse and then fail the
        // bound.
        assertTrue(free >= 0 && free < Integer.MAX_VALUE - 1);
        // A negative seed is accepted. The same seed then gives the same number twice.
        type(R.id.prng_edit_text, "-42");
        click(R.id.prng_button);
        String seeded = text(R.id.number_view);
        long n = Long.parseLong(seeded);
        assertTrue(n >= 0 && n < Integer.MAX_VALUE - 1);
        click(R.id.prng_button);
        assertEquals(seeded, text(R.id.number_view));
        // 99999999999 is above the int maximum of 2147483647. The shown number must stay the
        // seeded one.
        type(R.id.prng_edit_text, "99999999999");
        click(R.id.prng_button);
        assertEquals(seeded, text(R.id.number_view));
    }

    /** Three passwords rate weak, medium and strong, each with its hint. */
    @Test
    public void passwordStrength() {
        tool(4);
        assertTrue(shown() instanceof PasswordStrengthFragment);
        // Lower case alone rates weak, adding a digit and a symbol rates medium, and adding an
        // upper-case letter rates strong.
        String[][] cases = {{"abcdef", "weak"}, {"abc12!", "medium"}, {"Abc12!", "strong"}};
        for (String[] c : cases) {
            type(R.id.password_edit_text, c[0]);
            click(R.id.password_button);
            String key = c[1];
            assertEquals(c[0], string(key), text(R.id.check_view));
            assertEquals(c[0], string(key + "_hint"), text(R.id.hint_view));
        }
    }

    /**
     * Looks up a string resource by name, so each case key selects both its rating and its "_hint"
     * text. getIdentifier returns 0 for an unknown name, and getString(0) then throws.
     */
    private String string(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /** A QR code is drawn from the text and saved as a PNG that decodes back to the text. */
    @Test
    public void qrCodeMadeAndSaved() throws Exception {
        // Storage is redirected before the tool opens, so the saved PNG lands in the temporary
        // folder.
        ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        tool(5);
        assertTrue(shown() instanceof QrCodeFragment);
        // With an empty message the toast shows this literal text and the save button stays
        // hidden.
        click(R.id.qr_button);
        assertEquals("Error when generating QR code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.qr_save_button).getVisibility());
        type(R.id.message_view, "Khoor zruog");
        click(R.id.qr_button);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(R.id.qr_image)).getDrawable()).getBitmap();
        assertEquals(256, bitmap.getWidth());
        assertEquals(View.VISIBLE, view(R.id.qr_save_button).getVisibility());

        click(R.id.qr_save_button);
        assertTrue(shown() instanceof ChooseQrCodeLocationFragment);
        type(R.id.file_name_edit_text, "qr");
        click(R.id.save_button);
        assertEquals(activity.getString(R.string.qr_code_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof QrCodeFragment);
        // getRGB returns ARGB ints in row-major order, so pixel (x, y) sits at y * width + x.
        BufferedImage png = ImageIO.read(new File(folder.getRoot(), "qr.png"));
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)));
        assertEquals("Khoor zruog", new QRCodeReader().decode(binary).getText());
        // Each module stands where the writer put it, not mirrored across the diagonal.
        BitMatrix modules = new QRCodeWriter().encode("Khoor zruog", com.google.zxing.BarcodeFormat.QR_CODE, 256, 256,
                Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H));
        // The index uses 256 as the row width, so the saved PNG must be exactly 256 pixels wide.
        // Each pixel must be opaque black exactly where the matrix, encoded at level H, sets a
        // module.
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                assertEquals(modules.get(x, y), pixels[y * 256 + x] == 0xFF000000);
            }
        }
    }

    /** The scanner entry starts ScannerActivity, whose scan result MainActivity shows with its format. */
    @Test
    public void scanResultShown() {
        tool(6);
        // The scanner entry starts ScannerActivity rather than showing a fragment.
        Intent scan = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        Result result = new Result();
        result.setContents("https://example.org/qr");
        result.setBarcodeFormat(BarcodeFormat.QRCODE);
        scanner.handleResult(result);
        // Handling the result finishes the scanner and starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue(scanner.isFinishing());
        Intent back = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertNotEquals(0, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Relaunching with that intent must show the result screen with the contents and the
        // format name.
        start(back);
        assertTrue(shown() instanceof ScannerResultFragment);
        assertEquals("https://example.org/qr", text(R.id.result));
        assertEquals("QRCODE", text(R.id.result_type));
        // "Scan again" starts ScannerActivity once more.
        click(R.id.scan_again);
        assertEquals(ScannerActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
