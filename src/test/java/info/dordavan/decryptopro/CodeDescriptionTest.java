/*
 * Drives the code description screens: the list of every code, and the detail screen each row
 * opens. Both tests compare the shown text with the matching Code from the controller. Enum
 * ordinals are mapped to string and colour resources through parallel arrays, so the order of
 * those arrays must follow the Type and Difficulty enums.
 */
package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.fragments.CodeFragment;
import info.dordavan.decryptopro.ui.fragments.CodesListDescFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class CodeDescriptionTest extends AppTest {

    /**
     * Indexed by Code.Type ordinal: a code whose type has ordinal 2 must show R.string.words.
     */
    private static final int[] TYPES = {R.string.numbers, R.string.substitution, R.string.words,
            R.string.transposition, R.string.symmetric_key, R.string.asymmetric_key, R.string.hash};
    private static final int[] LEVELS = {R.string.easy, R.string.medium, R.string.hard};
    /**
     * Parallel to LEVELS: one difficulty ordinal picks both the label and its colour, so index 0
     * pairs easy with green.
     */
    private static final int[] COLOURS = {R.color.green, R.color.orange, R.color.red};

    @Before
    public void setUp() {
        start();
        open(0, new CodesListDescFragment(), null);
    }

    /**
     * Looked up from whichever fragment is shown at the moment of the call, so it still finds the
     * list after back has returned to it.
     */
    private RecyclerView list() {
        return view(R.id.codes_list_recycler_view);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The list shows the 28 codes by name, difficulty and type, in the controller's order. */
    @Test
    public void listShowsAllCodes() {
        List<Code> codes = controller().getCodes();
        RecyclerView list = list();
        assertEquals(28, list.getAdapter().getItemCount());
        for (int i = 0; i < 28; i++) {
            // A RecyclerView keeps view holders only for rows near the visible area, so row i is
            // scrolled to first; otherwise findViewHolderForAdapterPosition could give null.
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(codes.get(i).getName(), ((TextView) row.findViewById(R.id.code_text_view)).getText().toString());
            assertEquals(activity.getString(LEVELS[codes.get(i).getDifficulty().ordinal()]),
                    ((TextView) row.findViewById(R.id.difficulty_view)).getText().toString());
            assertEquals(activity.getString(TYPES[codes.get(i).getType().ordinal()]),
                    ((TextView) row.findViewById(R.id.type_text_view)).getText().toString());
        }
    }

    /** Each row opens its code's detail: name as title, texts, type and difficulty labels. */
    @Test
    public void eachDetailShowsItsTexts() {
        List<Code> codes = controller().getCodes();
        for (int i = 0; i < codes.size(); i++) {
            Code code = codes.get(i);
            tapRow(list(), i);
            assertEquals(CodeFragment.class, shown().getClass());
            assertEquals(code.getName(), activity.getSupportActionBar().getTitle().toString());
            assertEquals(code.getOperation(), text(R.id.operation_view));
            assertEquals(code.getDescription(), text(R.id.description_view));
            assertEquals(code.getAuthor(), text(R.id.invented_by_view));
            assertEquals(code.getCreation(), text(R.id.invented_in_view));
            assertEquals(code.getLink(), text(R.id.link_view));
            // The equality checks alone would pass for a code with an empty description or link,
            // because the views would simply be empty too.
            assertFalse(code.getDescription().isEmpty() || code.getLink().isEmpty());
            assertEquals(activity.getString(TYPES[code.getType().ordinal()]), text(R.id.type_view));
            int level = code.getDifficulty().ordinal();
            assertEquals(activity.getString(LEVELS[level]), text(R.id.difficulty_view));
            assertEquals(activity.getResources().getColor(COLOURS[level]),
                    ((TextView) view(R.id.difficulty_view)).getCurrentTextColor());
            // Row 0 is also checked against fixed texts, so wrong data that appears the same way
            // in the controller and on screen is still caught.
            if (i == 0) {
                assertEquals("Julius Caesar", text(R.id.invented_by_view));
                assertEquals(activity.getString(R.string.cesar_description), text(R.id.description_view));
            }
            // Back must return to the list so that the next tapRow finds its rows.
            activity.back();
            idle();
            assertEquals(CodesListDescFragment.class, shown().getClass());
        }
    }
}
