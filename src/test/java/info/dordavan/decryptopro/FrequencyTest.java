package info.dordavan.decryptopro;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import info.dordavan.decryptopro.ui.fragments.FrequencyAnalysisFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrequencyTest extends AppTest {

    /** Analyze shows a chart with one bar per character of the text, case merged, sorted, with its count. */
    @Test
    public void analyzeChartsTheLetterCounts() throws Exception {
        analyze("Hello World");
        assertEquals(View.VISIBLE, view(R.id.bar_chart).getVisibility());
        assertEquals(View.GONE, view(R.id.analyze_button).getVisibility());
        BarData data = chartData();
        assertEquals(Arrays.asList(" ", "D", "E", "H", "L", "O", "R", "W"), data.getXVals());
        List<Float> counts = new ArrayList<>();
        for (BarEntry entry : data.getDataSet().getYVals()) {
            assertEquals(counts.size(), entry.getXIndex());
            counts.add(entry.getVal());
        }
        assertEquals(Arrays.asList(1f, 1f, 1f, 1f, 3f, 2f, 1f, 1f), counts);
    }

    /** Alphabet pairs English letters with symbols by falling frequency; decrypt swaps them in once each. */
    @Test
    public void alphabetAndDecryptFollowTheFrequencies() {
        analyze("Hello World");
        click(R.id.alphabet_button);
        assertEquals("e = l, t = o, a = d, o = e, i = h, n = r, s = w", text(R.id.alphabet_view));
        click(R.id.decrypt_button);
        assertEquals(View.GONE, view(R.id.alphabet_card_view).getVisibility());
        assertEquals("ioeet stnea", text(R.id.message_decrypted_view));
    }

    /** A single space is not analyzed; retry empties the text and brings the editor back. */
    @Test
    public void blankIsRefusedAndRetryStartsOver() {
        analyze(" ");
        assertEquals(View.VISIBLE, view(R.id.analyze_button).getVisibility());
        assertEquals(View.GONE, view(R.id.buttons_layout).getVisibility());

        analyze("abc");
        click(R.id.retry_button);
        assertEquals("", text(R.id.message_view));
        assertEquals(View.VISIBLE, view(R.id.message_card_view).getVisibility());
        assertEquals(View.GONE, view(R.id.bar_chart).getVisibility());
        assertEquals(View.GONE, view(R.id.buttons_layout).getVisibility());
    }

    private void analyze(String text) {
        if (activity == null) {
            start();
            open(0, new FrequencyAnalysisFragment(), null);
        }
        this.<EditText>view(R.id.message_view).setText(text);
        click(R.id.analyze_button);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** The stand-in chart keeps its data unexposed, as MPAndroidChart's getData is not called by the app. */
    private BarData chartData() throws Exception {
        Field field = BarChart.class.getDeclaredField("data");
        field.setAccessible(true);
        return (BarData) field.get(view(R.id.bar_chart));
    }
}
