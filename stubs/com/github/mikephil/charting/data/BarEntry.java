/*
 * Stand-in for com.github.mikephil.charting.data.BarEntry of MPAndroidChart 2.x, which no
 * registry serves: only the members the app calls and the chart's drawing reads.
 */
package com.github.mikephil.charting.data;

/**
 * One bar: its value and its position on the x axis.
 */
public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
