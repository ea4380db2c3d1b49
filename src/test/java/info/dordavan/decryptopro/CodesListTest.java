/*
 * Checks the encrypt and decrypt code lists reached from the main menu. Each category button must
 * filter the list to the controller's codes for that category and be the only button shown in
 * orange. A tap on a filtered row must open the code at that filtered position. Rows are read by
 * binding each adapter position into a new view holder, so the checks do not depend on which rows
 * have been laid out.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.controller.codes.Code;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CodesListTest extends AppTest {

    /**
     * Parallel to CATEGORIES: button i filters to category i.
     */
    private static final int[] BUTTONS = {R.id.old_button, R.id.modern_button, R.id.secure_button, R.id.encoding_button};
    private static final Code.Category[] CATEGORIES = {Code.Category.HISTORICAL, Code.Category.MODERN,
            Code.Category.SECURE, Code.Category.ENCODING};

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> shownNames() {
        RecyclerView list = view(R.id.codes_list_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder for every position reads all rows, including rows the
            // laid-out list would not show.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.code_name_view)).getText().toString());
        }
        return names;
    }

    private static List<String> names(List<Code> codes) {
        List<String> names = new ArrayList<>();
        for (Code code : codes) names.add(code.getName());
        return names;
    }

    /**
     * Only the given button may have the orange text colour; every other filter button must have a
     * different colour.
     */
    private void assertOnlyOrange(int button) {
        int orange = activity.getResources().getColor(R.color.orange);
        for (int id : new int[]{R.id.all_button, R.id.old_button, R.id.modern_button, R.id.secure_button, R.id.encoding_button})
            assertEquals(id == button, ((Button) view(id)).getCurrentTextColor() == orange);
    }

    /** Each category button of the encrypt list shows that category's codes; "all" shows the 28. */
    @Test
    public void encryptListFiltersByCategory() {
        start();
        click(R.id.encrypt_button);
        assertEquals(names(controller().getEncryptCodes()), shownNames());
        // With no filter chosen, encrypt shows all 28 codes, Hash included.
        assertEquals(28, shownNames().size());
        for (int i = 0; i < BUTTONS.length; i++) {
            click(BUTTONS[i]);
            assertOnlyOrange(BUTTONS[i]);
            assertEquals(names(controller().getEncryptCodesForCategory(CATEGORIES[i])), shownNames());
        }
        click(R.id.all_button);
        assertOnlyOrange(R.id.all_button);
        assertEquals(28, shownNames().size());
    }

    /** The decrypt list filters the same way and never holds the Hash code. */
    @Test
    public void decryptListFiltersByCategoryWithoutHash() {
        start();
        click(R.id.decrypt_button);
        String hash = controller().getCode(ControllerManager.HASH_CODE).getName();
        List<String> all = shownNames();
        // 27 is the 28 codes minus Hash.
        assertEquals(27, all.size());
        assertFalse(all.contains(hash));
        assertEquals(names(controller().getDecryptCodes()), all);
        for (int i = 0; i < BUTTONS.length; i++) {
            click(BUTTONS[i]);
            List<String> shown = shownNames();
            assertEquals(names(controller().getDecryptCodesForCategory(CATEGORIES[i])), shown);
            assertFalse(shown.contains(hash));
        }
        // The text decrypt list has the unknown-code card; in file mode it is absent, as checked
        // below.
        assertNotNull(view(R.id.card_view_unknown_code));
    }

    /** A tap on a filtered list opens the code at that place in the filtered list. */
    @Test
    public void tapOnFilteredListOpensThatCode() {
        start();
        click(R.id.encrypt_button);
        click(R.id.secure_button);
        List<Code> secure = controller().getEncryptCodesForCategory(Code.Category.SECURE);
        // The last row of the secure list is tapped, and the ID check below shows that the tap was
        // resolved through the filtered list.
        Code last = secure.get(secure.size() - 1);
        tapRow(view(R.id.codes_list_recycler_view), secure.size() - 1);
        assertEquals(last.getEncryptFragment().getClass(), shown().getClass());
        // The opened screen carries the code id as a long under "ID".
        assertEquals(last.getId(), shown().getArguments().getLong("ID"));
    }

    /** The decrypt list in file mode has no unknown-code card. */
    @Test
    public void fileDecryptListHasNoUnknownCard() {
        start();
        click(R.id.decrypt_file_button);
        assertNull(view(R.id.card_view_unknown_code));
        assertEquals(names(controller().getDecryptCodes()), shownNames());
    }
}
