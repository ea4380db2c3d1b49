/*
 * Stand-in for com.github.mikephil.charting.charts.BarChart of MPAndroidChart 2.x, which no
 * registry serves: only the members the app calls. It draws one bar per entry, its height from the
 * value relative to the largest one, in the data set's colour, with its value as a whole number
 * above it and the x labels under the bars, both in the x axis' text colour.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * A bar chart, built from a layout.
 */
public class BarChart extends View {

    /**
     * Share of a slot that a bar fills, the rest being the space between bars.
     */
    private static final float BAR_WIDTH_RATIO = 0.85f;

    private final Legend legend = new Legend();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BarData data;
    private String description = "";

    /**
     * Share of the bar heights shown, from 0 to 1, raised by animateY.
     */
    private float phaseY = 1f;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    /**
     * @param description The text written in the upper right corner; empty writes nothing.
     */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * Shows this data in place of the former one.
     */
    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Grows the bars from the bottom up to their heights.
     *
     * @param durationMillis The length of the growth.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null || data.getDataSet().getYVals() == null)
            return;
        BarDataSet dataSet = data.getDataSet();
        List<BarEntry> entries = dataSet.getYVals();
        List<String> labels = data.getXVals();

        // One slot per x position: as many as labels, or more if an entry lies further.
        int slots = labels == null ? 0 : labels.size();
        float max = 0f;
        for (BarEntry entry : entries) {
            slots = Math.max(slots, entry.getXIndex() + 1);
            max = Math.max(max, entry.getVal());
        }
        if (slots == 0)
            return;

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float bottom = getHeight() - getPaddingBottom();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float labelBaseline = bottom - metrics.descent;
        if (xAxis.isEnabled() && labels != null)
            bottom -= textHeight * 1.5f;
        // Room above the largest bar for its value.
        top += textHeight;
        float slotWidth = width / slots;
        float barWidth = slotWidth * BAR_WIDTH_RATIO;

        // Bars: the largest value fills the height above the labels, each value written above its
        // bar.
        barPaint.setColor(dataSet.getColor());
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (max > 0f) {
            for (BarEntry entry : entries) {
                if (entry.getVal() <= 0f)
                    continue;
                float center = left + slotWidth * (entry.getXIndex() + 0.5f);
                float barTop = bottom - (bottom - top) * (entry.getVal() / max) * phaseY;
                canvas.drawRect(center - barWidth / 2f, barTop, center + barWidth / 2f, bottom, barPaint);
                canvas.drawText(String.valueOf(Math.round(entry.getVal())), center, barTop - metrics.descent, textPaint);
            }
        }

        // X labels, centred under their bars, one drawn then labelsToSkip left out.
        if (xAxis.isEnabled() && labels != null) {
            int step = xAxis.getLabelsToSkip() + 1;
            for (int i = 0; i < labels.size(); i += step) {
                String label = labels.get(i);
                if (label != null)
                    canvas.drawText(label, left + slotWidth * (i + 0.5f), labelBaseline, textPaint);
            }
        }

        if (description != null && !description.equals("")) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, left + width, top, textPaint);
        }
    }
}
