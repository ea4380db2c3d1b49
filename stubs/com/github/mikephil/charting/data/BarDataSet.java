/*
 * Stand-in for com.github.mikephil.charting.data.BarDataSet of MPAndroidChart 2.x, which no
 * registry serves: only the members the app calls and the chart's drawing reads.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * The bars of a chart, drawn in one colour.
 */
public class BarDataSet {

    private final List<BarEntry> yVals;
    private int color = Color.rgb(140, 234, 255);

    /**
     * @param yVals The bars, kept by reference.
     * @param label The name of the set in a legend, which this stand-in does not draw.
     */
    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }
}
