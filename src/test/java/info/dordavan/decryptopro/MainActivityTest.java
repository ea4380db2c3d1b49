/*
 * Checks navigation in the main activity: each drawer row and each menu button must open the
 * expected fragment. A "file" argument tells the file modes of the encrypt and decrypt lists apart
 * from their text modes. setUp starts the activity before each test; tap builds a row view from
 * the drawer ListView's adapter and clicks it, and row 0 returns to the menu between checks. The
 * last test checks that re-tapping the shown screen's row keeps the same fragment instance, and
 * that only that screen's row is orange.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import info.dordavan.decryptopro.ui.fragments.CodesListDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.CodesListDescFragment;
import info.dordavan.decryptopro.ui.fragments.CodesListEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.DecryptAllFragment;
import info.dordavan.decryptopro.ui.fragments.FrequencyAnalysisFragment;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.MessagesListFragment;
import info.dordavan.decryptopro.ui.fragments.OptionsFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.ToolsFragment;

import org.junit.Before;
import org.junit.Test;

public class MainActivityTest extends AppTest {

    /**
     * Entry i is the fragment drawer row i opens; rows 1 and 3 share the encrypt list class and
     * rows 2 and 4 the decrypt list class, told apart by the "file" argument.
     */
    private static final Class<?>[] SCREENS = {MenuFragment.class, CodesListEncryptFragment.class,
            CodesListDecryptFragment.class, CodesListEncryptFragment.class, CodesListDecryptFragment.class,
            DecryptAllFragment.class, CodesListDescFragment.class, FrequencyAnalysisFragment.class,
            MessagesListFragment.class, OptionsFragment.class};

    @Before
    public void setUp() {
        start();
    }

    private ListView drawer() {
        // The drawer fragment's root view is cast to the ListView whose rows are tapped.
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    private void tap(int position) {
        ListView list = drawer();
        // performItemClick needs a row view, so one is built from the adapter; the position is
        // also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private void assertScreen(Class<?> type, boolean file) {
        Fragment f = shown();
        assertEquals(type, f.getClass());
        // getArguments is read without a null check, so every screen checked here must have an
        // arguments bundle; getBoolean gives false when "file" is absent.
        assertEquals(file, f.getArguments().getBoolean("file"));
    }

    /** The app opens on the menu, titled by it. */
    @Test
    public void startsOnMenu() {
        assertTrue(shown() instanceof MenuFragment);
        assertEquals("Menu", activity.getSupportActionBar().getTitle().toString());
    }

    /** Each of the ten drawer rows opens its screen (rows 3 and 4 in file mode). */
    @Test
    public void drawerItemsOpenTheirScreens() {
        ListView list = drawer();
        assertEquals(10, list.getAdapter().getCount());
        // Row 3's label is the file encryption string, tying index 3 to file mode.
        TextView label = list.getAdapter().getView(3, null, list).findViewById(R.id.item_name_view);
        assertEquals(activity.getString(R.string.file_encryption), label.getText().toString());
        // The loop starts at 1 because row 0 is the menu itself.
        for (int i = 1; i < SCREENS.length; i++) {
            tap(i);
            assertScreen(SCREENS[i], i == 3 || i == 4);
            tap(0);
            assertScreen(MenuFragment.class, false);
        }
    }

    /** Each menu button, and its twin image, opens its screen. */
    @Test
    public void menuButtonsOpenTheirScreens() {
        // Each pair is a button and its image, and both must open the same screen.
        int[][] targets = {{R.id.encrypt_button, R.id.encrypt_image}, {R.id.decrypt_button, R.id.decrypt_image},
                {R.id.encrypt_file_button, R.id.encrypt_file_image}, {R.id.decrypt_file_button, R.id.decrypt_file_image},
                {R.id.frequency_button, R.id.frequency_image}, {R.id.tools_button, R.id.tools_image}};
        Class<?>[] screens = {CodesListEncryptFragment.class, CodesListDecryptFragment.class,
                CodesListEncryptFragment.class, CodesListDecryptFragment.class,
                FrequencyAnalysisFragment.class, ToolsFragment.class};
        for (int i = 0; i < targets.length; i++) {
            for (int id : targets[i]) {
                click(id);
                // Pairs 2 and 3 are the file buttons, so only their screens carry file set to
                // true.
                assertScreen(screens[i], i == 2 || i == 3);
                tap(0);
                assertScreen(MenuFragment.class, false);
            }
        }
    }

    /**
     * A drawer row for the screen already shown in the same mode keeps that screen, the other mode's
     * row opens its list; the shown screen's row is highlighted.
     */
    @Test
    public void drawerKeepsShownScreenAndHighlightsIt() {
        tap(2);
        Fragment list = shown();
        tap(2);
        // assertSame, not assertEquals: the second tap must not replace the fragment with a new
        // one.
        assertSame(list, shown());
        tap(4);
        assertScreen(CodesListDecryptFragment.class, true);
        Fragment fileList = shown();
        tap(4);
        assertSame(fileList, shown());
        int orange = activity.getResources().getColor(R.color.orange);
        for (int i = 0; i < 10; i++) {
            TextView name = drawer().getAdapter().getView(i, null, drawer()).findViewById(R.id.item_name_view);
            // Only row 4 is orange while the file-decrypt list is shown, although row 2 opens the
            // same class.
            assertEquals(i == 4, name.getCurrentTextColor() == orange);
        }
        tap(2);
        assertScreen(CodesListDecryptFragment.class, false);
        tap(0);
        // After returning to the menu no decrypt list is displayed, and the menu row takes the
        // highlight.
        assertFalse(activity.isFragmentClassDisplayed(CodesListDecryptFragment.class));
        TextView menuRow = drawer().getAdapter().getView(0, null, drawer()).findViewById(R.id.item_name_view);
        assertEquals(orange, menuRow.getCurrentTextColor());
    }
}
